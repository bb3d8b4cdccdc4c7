/*
 * Shows a list of dosage forms and, when a row is tapped, opens prescription-template creation for
 * that form using the pharmacy of the first entry in its pharmacy list, then closes the hosting
 * selection activity. setData swaps in a new list and redraws every row. onBindViewHolder stores
 * each row's entity as its view tag, and the adapter itself, as the one shared click listener,
 * reads it back in onClick.
 */
package com.jd.dh.app.ui.prescription.template.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.yz.bean.response.DosageFromEntity;
import com.jd.dh.app.api.yz.bean.response.YzPharmaryEntity;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

public class DosageFormAdapter extends RecyclerView.Adapter<DosageFormAdapter.DosageViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<DosageFromEntity> mItems;

    public DosageFormAdapter(Context context){
        mContext = context;
        mItems = new ArrayList<>();
    }

    /**
     * The passed list becomes the backing list itself, with no copy made here, and since no diff
     * is computed every visible row is rebound.
     */
    public void setData(List<DosageFromEntity> data){
        mItems = data;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DosageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.dosage_form_item, parent, false);
        DosageViewHolder viewHolder = new DosageViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DosageViewHolder holder, int position) {
        DosageFromEntity item = mItems.get(position);
        holder.textView.setText(item.dosageForm);
        // Tagging the entity lets the single listener serve all rows without looking up positions,
        // which may have shifted by click time.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof DosageFromEntity){
            DosageFromEntity item = (DosageFromEntity) tag;
            List<YzPharmaryEntity> entities = item.pharmacyBiolSettingVOList;
            // A form whose pharmacy list is null or empty, or whose first entry is null, does
            // nothing on tap.
            if (entities != null && !entities.isEmpty()){
                YzPharmaryEntity entity = entities.get(0);
                if (entity != null){
                    // Only the first pharmacy's id is used, narrowed to int. The context is then
                    // cast to SelectTemplateTypeActivity and finished, so the adapter must be
                    // built with that activity as its context.
                    Navigater.gotoCreatePrescriptionTemplate(mContext,(int) entity.pharmacyId, item.dosageFormId);
                    ((SelectTemplateTypeActivity)mContext).finish();
                }
            }
        }

    }

    class  DosageViewHolder extends  RecyclerView.ViewHolder{
        TextView textView;
        public DosageViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.dosage_item_name);
        }
    }
}
