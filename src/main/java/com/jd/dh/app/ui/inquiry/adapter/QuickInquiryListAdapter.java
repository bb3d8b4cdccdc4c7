/*
 * Shows the waiting-inquiry list as one row per QuickInquiryBean, plus one footer row after them
 * that appears only when the list has data. setDataList swaps the list reference and redraws
 * everything. getItemCount and getItemViewType together place the footer at the last position, and
 * onBindViewHolder binds only normal rows. Row clicks are handled in the inner holder, which reads
 * the adapter's list and listener directly, so it is a non-static inner class.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.Bean.DiagLabelEntity;
import com.jd.dh.app.Bean.QuickInquiryBean;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

import java.util.List;

/**
 * 待接诊adapter
 */

public class QuickInquiryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the only two values getItemViewType returns; onCreateViewHolder treats anything
     * other than NORMAL as the footer.
     */
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_TIPS = 2;//提示数据已经刷完

    public interface OnQuickInquiryClickListener {

        /**
         * The callback receives this adapter as well as the clicked position and its bean.
         */
        void onQuickInquiryClick(RecyclerView.Adapter recyclerviewAdapter, int position, QuickInquiryBean item);
    }

    private List<QuickInquiryBean> mDataList;

    private OnQuickInquiryClickListener mOnInquiryClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            return new QuickInquiryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_inquiry_recycler, parent, false));
        } else {
            return new NotMoreDataItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_inquiry_recycler_footer, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind, and skipping it keeps position from indexing past
        // the end of mDataList.
        if (holder instanceof QuickInquiryItemViewHolder) {
            QuickInquiryBean item = mDataList.get(position);
            ((QuickInquiryItemViewHolder) holder).setQuickInquiryEntity(item);
        }

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as 0 rows, so an empty list shows no footer. Otherwise
        // one extra row is added: 3 beans give 4 rows, with positions 0 to 2 normal and position 3
        // the footer.
        int dataSize = mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
        if (dataSize > 0) {
            ++dataSize;
        }
        return dataSize;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return ITEM_TYPE_TIPS;
        }
        return ITEM_TYPE_NORMAL;
    }

    public void setDataList(List<QuickInquiryBean> dataList) {
        // The list is kept by reference, not copied, so later changes made to it by the caller
        // need another notify.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnInquiryClickListener(OnQuickInquiryClickListener onInquiryClickListener) {
        this.mOnInquiryClickListener = onInquiryClickListener;
    }


    public class QuickInquiryItemViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_emergency)
        ImageView mEmergency;
        @BindView(R.id.tv_age)
        TextView mAgeView;
        @BindView(R.id.tv_name)
        TextView mNameView;
        @BindView(R.id.tv_desc)
        TextView mDescView;
        @BindView(R.id.tv_gender)
        TextView mGenderView;
        @BindView(R.id.iv_unread_flag)
        ImageView mUnreadFlagView;
        @BindView(R.id.tv_order_time)
        TextView mOrderTimeView;
        @BindView(R.id.ll_label_list)
        LinearLayout labelListView;

        public QuickInquiryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows moves. NO_POSITION and any index at or beyond the list size are
                    // ignored.
                    int pos = getLayoutPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnInquiryClickListener != null && pos < mDataList.size()) {
                        mOnInquiryClickListener.onQuickInquiryClick(QuickInquiryListAdapter.this, pos, mDataList.get(pos));
                    }
                }
            });
        }

        void setQuickInquiryEntity(QuickInquiryBean item) {

            // The icon is reset first because holders are recycled. The loop then shows it if any
            // label has style 1, stopping at the first match.
            mEmergency.setVisibility(View.GONE);

            for (DiagLabelEntity labelBean : item.specialLabels) {
                if (labelBean.style == 1) {
                    mEmergency.setVisibility(View.VISIBLE);
                    break;
                }
            }

            mNameView.setText(item != null ? item.patientName : itemView.getContext().getString(R.string.app_num_placeholder));
            // patientSex 1 gives the male string and every other value gives the female string; a
            // null item gives the placeholder.
            mGenderView.setText(item != null ? (item.patientSex == 1 ? itemView.getContext().getString(R.string.ddtl_male) : itemView.getContext().getString(R.string.ddtl_female)) : itemView.getContext().getString(R.string.app_num_placeholder));
            mAgeView.setText(item != null ? item.patientAgeString : itemView.getContext().getString(R.string.app_num_placeholder));
            mUnreadFlagView.setVisibility(item == null || !item.readed ? View.VISIBLE : View.GONE);
            mOrderTimeView.setText(item != null ? item.orderTime : itemView.getContext().getString(R.string.app_time_placeholder));

            SpannableString spannableString = new SpannableString(itemView.getContext().getString(R.string.illness_desc_format, (item == null || TextUtils.isEmpty(item.diseaseDesc)) ? itemView.getContext().getString(R.string.app_num_placeholder) : item.diseaseDesc));
            // The span colours characters 0 to 4, the first five, of the formatted text. It is
            // inclusive at both ends, so text inserted at those edges also takes the colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999BAA")), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mDescView.setText(spannableString);
            labelListView.setVisibility(View.VISIBLE);
            // Old label views are removed so that rebinding a recycled row does not stack labels.
            // Exactly one label view is then inflated, filled and added.
            labelListView.removeAllViews();

            //标签布局
            labelListView.setVisibility(View.VISIBLE);
            View labelView = LayoutInflater.from(labelListView.getContext()).inflate(R.layout.list_item_quick_inquiry_label, null, false);
            TextView labelTextView = (TextView) labelView.findViewById(R.id.tv_label);

            InquiryConstants.setInquiryLabeContent(labelTextView, item.diagType, 2, "");
            labelListView.addView(labelView);
        }
    }

    /**
     * Footer holder that marks the end of the list; it binds no data.
     */
    public class NotMoreDataItemViewHolder extends BaseViewHolder {

        public NotMoreDataItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
