/*
 * Read-only counterpart of YzWmOpenRxItem for reviewing a prescription. On every bind, convert
 * looks up the dosage-form text, the pharmacy text and the drug container. bindData2View then
 * writes the two texts as given and rebuilds one drug view per non-null drug, using the same
 * layout but bound with false. There is no click handling and no add button.
 */
package com.jd.dh.app.ui.rx.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxRxDetailEntity;
import com.jd.dh.app.ui.view.YzRxWmItemView;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import java.util.List;

public class YzWmReviewRxItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzReviewRxRxDetailEntity> {

    private TextView reviewRxReagentTv;

    private TextView reviewRxPharmacyTv;

    private LinearLayout mWmContainer;

    public YzWmReviewRxItem(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, YzReviewRxRxDetailEntity item, int adapterPosition, boolean selectState) {
        reviewRxReagentTv = (TextView) helper.getView(R.id.review_rx_reagent_tv);
        reviewRxPharmacyTv = (TextView) helper.getView(R.id.review_rx_pharmacy_tv);
        mWmContainer = (LinearLayout) helper.getView(R.id.review_rx_medical_container);
        bindData2View(helper.getContext(), item);
    }

    private void bindData2View(Context context, YzReviewRxRxDetailEntity rxObject) {
        showMedicalStore(rxObject.chineseHerbalTypeDesc, rxObject.drugStoreName);

        List<YzRxDrugEntity> rxListEntity = rxObject.rxItemVOS;
        // Unlike the open holder, a null drug list is not handled here, so rxItemVOS must be
        // non-null.
        int size = rxListEntity.size();
        // Both branches come down to hidden for 0 drugs and visible otherwise; for example, 3 or 7
        // drugs both show the container.
        if (size >= 5) {
            mWmContainer.setVisibility(View.VISIBLE);
        } else {
            mWmContainer.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        }

        // Clearing first keeps a recycled row from showing drugs from its previous bind.
        if (mWmContainer != null && mWmContainer.getChildCount() != 0) {
            mWmContainer.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            YzRxDrugEntity mRxListItem = rxListEntity.get(i);
            // Null entries are skipped, and each added view gets a 10 dp bottom gap.
            if (mRxListItem != null) {
                View medicialView = getOpenRxItemView(context, mRxListItem);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = DpiUtils.dpToPx(10.0F);
                //Add this medicalView to the parent
                mWmContainer.addView(medicialView, params);
            }
        }
    }

    private void showMedicalStore(String chineseHerbalTypeDesc, String drugStoreName) {
        // Values are shown as given, with no prompt for empty ones.
        reviewRxPharmacyTv.setText(drugStoreName);
        reviewRxReagentTv.setText(chineseHerbalTypeDesc);
    }

    private View getOpenRxItemView(Context context, YzRxDrugEntity mRxListItem) {
        YzRxWmItemView YzRxWmItemView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.item_western_medical, null);
        if (inflate instanceof YzRxWmItemView) {
            YzRxWmItemView = (YzRxWmItemView) inflate;
            // false selects the display mode used for review, where the open holder passes true.
            YzRxWmItemView.bindData2View(mRxListItem, false);
        }
        return YzRxWmItemView;
    }
}
