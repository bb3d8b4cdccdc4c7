/*
 * Shows a list of options in which at most one row is marked as selected. setNewData replaces the
 * rows and sets the selected index and a type code. Each bind compares the row's position with
 * that index to pick the text color and show or hide the check mark. A click first reports the
 * row's position and the type code to the listener, then moves the selection to that row and
 * redraws every row.
 */
package com.jd.dh.app.ui.rx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 医嘱用法弹框adapter
 */
public class YzMedicalPropertyAdapter extends RecyclerView.Adapter<YzMedicalPropertyAdapter.MedicalPropertyItemHolder> {

    /**
     * One list instance is kept for the adapter's whole life; setNewData clears it and copies the
     * caller's entries in, so the caller's list object itself is not held.
     */
    private List<YzMedicalPropertyEntity> mItems = new ArrayList<>();
    /**
     * Never read here; it is handed back unchanged in every click callback so the listener can
     * tell which option set the click came from.
     */
    private int propertyType;
    /**
     * Index of the highlighted row; a value that matches no position (for example -1) leaves every
     * row unhighlighted.
     */
    private int curSelected;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MedicalPropertyItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wm_usage_bottom_dialog_item, parent, false);
        return new MedicalPropertyItemHolder(view);
    }

    /**
     * Nothing is shown until this is called. usageList must not be null, because addAll throws a
     * NullPointerException on a null collection.
     */
    public void setNewData(List<YzMedicalPropertyEntity> usageList, int type, int itemSelect) {
        propertyType = type;
        curSelected = itemSelect;
        if (!mItems.isEmpty()) {
            mItems.clear();
        }
        mItems.addAll(usageList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MedicalPropertyItemHolder holder, int position) {
        // A row counts as selected only when its bound position equals curSelected.
        holder.bindData2View(mItems.get(position), position == curSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener runs before curSelected changes, so during the callback the
                    // adapter still holds the old selection.
                    mListener.onItemClick(v, position, propertyType);
                }
                curSelected = position;
                // A full refresh is needed because the previously selected row must also be
                // redrawn to lose its color and check mark.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class MedicalPropertyItemHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView mPropertyName;
        private ImageView mCheckView;

        public MedicalPropertyItemHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mPropertyName = itemView.findViewById(R.id.wm_medical_usage_title);
            mCheckView = itemView.findViewById(R.id.wm_medical_usage_check);
        }

        public void bindData2View(YzMedicalPropertyEntity usageEntity, boolean isSelect) {
            mPropertyName.setText(usageEntity.name);
            // The selected row gets one color resource and a visible check. Every other row gets
            // the other color, and its check is GONE, so it takes no space.
            mPropertyName.setTextColor(ContextCompat.getColor(mContext, isSelect ? R.color.FFA0674B : R.color.FF262626));
            mCheckView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int propertyType);
    }
}
