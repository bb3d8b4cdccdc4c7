/*
 * Single-select list of diagnosis types shown as tappable labels. The caller supplies the entries
 * and an optional starting selection. Each row is highlighted when its option type matches the
 * current selection, ignoring case. A tap toggles that selection, reports the new selection or
 * null to the listener, and redraws every row.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.Bean.DiagTypeEntity;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

public class InquireTypeAdapter extends RecyclerView.Adapter<InquireTypeAdapter.InquireTypeViewHolder> implements View.OnClickListener {
    /**
     * Never null: setList replaces a null argument with an empty list.
     */
    private List<DiagTypeEntity> list = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Context mContext;
    /**
     * Matched to rows by option type, not by object identity, so an equal-typed entry from another
     * list still highlights.
     */
    private DiagTypeEntity currentSelect;

    public InquireTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<DiagTypeEntity> list) {
        this.list = list;
        if( this.list == null ){
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * The whole list is redrawn because the previously highlighted row's position is not tracked.
     */
    public void setCurrentSelect(DiagTypeEntity currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DiagTypeEntity getCurrentSelect() {
        return currentSelect;
    }

    @Override
    public InquireTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ddtl_item_inquire_list, parent, false);
        InquireTypeViewHolder holder = new InquireTypeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(InquireTypeViewHolder holder, int position) {
        holder.mInquire.setOnClickListener(this);
        // The position tag lets onClick find the tapped entry without keeping per-holder state.
        holder.mInquire.setTag(position);
        fillItem(holder, list.get(position));
    }

    private void fillItem(InquireTypeViewHolder holder, DiagTypeEntity diagTypeEntity) {
        holder.inquire_name.setText(diagTypeEntity.getOptionName());
        // Both option types are compared case-insensitively; the selection's type must be non-null
        // here or equalsIgnoreCase throws.
        if (currentSelect != null && currentSelect.getOptionType().equalsIgnoreCase(diagTypeEntity.getOptionType())) {
            holder.inquire_name.setTextColor(mContext.getResources().getColor(R.color.blueColor));
            holder.inquire_name.setBackground(mContext.getResources().getDrawable(R.drawable.ddtl_selector_inquire_fitter_selected));
        } else {
            holder.inquire_name.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.inquire_name.setBackground(mContext.getResources().getDrawable(R.drawable.ddtl_selector_inquire_fitter_no_selected));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        DiagTypeEntity diagTypeEntity = list.get(position);
        // Tapping the selected type clears the selection, so the listener receives null; tapping
        // any other type selects it.
        if (currentSelect != null && currentSelect.getOptionType().equalsIgnoreCase(diagTypeEntity.getOptionType())) {
            currentSelect = null;
        } else {
            currentSelect = diagTypeEntity;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(currentSelect);
        }
        // Redraw afterwards so both the old and the new highlighted rows update.
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(DiagTypeEntity diagTypeEntity);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the generated view binding.
     */
    static class InquireTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.inquire_item)
        public View mInquire;
        @BindView(R.id.inquire_name)
        public TextView inquire_name;

        public InquireTypeViewHolder(View item) {
            super(item);

            ButterKnife.bind(this, item);
        }
    }
}
