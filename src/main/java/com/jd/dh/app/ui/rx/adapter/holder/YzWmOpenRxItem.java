/*
 * Renders the Western-medicine section of a prescription being opened: a dosage-form and pharmacy
 * line, a stack of drug rows and an add button. On each bind, convert looks up the views and
 * attaches this holder as their click listener. Unless the item is null or of category 0, it fills
 * them through bindData2View. The bound entity is stored as the tag of the tappable views so that
 * onClick can read it later. Tapping the dosage-form line posts a SelectPharmacyEvent; tapping add
 * posts a GoToEvent only once both the dosage form and the pharmacy are set.
 */
package com.jd.dh.app.ui.rx.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.api.yz.entity.SelectDosageFromEntity;
import com.jd.dh.app.api.yz.event.GoToEvent;
import com.jd.dh.app.api.yz.event.SelectPharmacyEvent;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrRxDetailEntity;
import com.jd.dh.app.ui.view.YzRxWmItemView;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class YzWmOpenRxItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzOpenOrRxDetailEntity>
        implements View.OnClickListener {

    private TextView openRxReagentTv;

    private LinearLayout openRxMedicalInfo;

    private LinearLayout openRxReagentContainer;

    /**
     * Holds one inflated drug view per non-null drug and is cleared before every rebuild.
     */
    private LinearLayout mWmContainer;

    private FrameLayout mWmAddView;

    public YzWmOpenRxItem(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, YzOpenOrRxDetailEntity item, int adapterPosition, boolean selectState) {

        // The fields are reassigned from helper on every bind, so they always point at the views
        // of the row currently being bound.
        this.mWmContainer = (LinearLayout) helper.getView(R.id.western_medical_container);
        this.mWmAddView = (FrameLayout) helper.getView(R.id.western_medical_add_layout);
        openRxReagentTv = (TextView) helper.getView(R.id.open_rx_reagent_tv);
        this.openRxMedicalInfo = (LinearLayout) helper.getView(R.id.open_rx_medical_info_layout);
        this.openRxReagentContainer =
                (LinearLayout) helper.getView(R.id.open_rx_reagent_container);
        openRxReagentContainer.setOnClickListener(this);
        mWmAddView.setOnClickListener(this);
        // For a null item the tag becomes null, and onClick's instanceof check then ignores taps
        // on the container.
        if (item == null || item.rxCategory == 0) {
            openRxMedicalInfo.setVisibility(View.GONE);
            openRxReagentContainer.setTag(item);
        } else {
            openRxMedicalInfo.setVisibility(View.VISIBLE);
            bindData2View(helper.getContext(), item);
        }
    }


    /**
     * Shows the dosage-form and pharmacy text, tags both clickable views with the entity for
     * onClick, then rebuilds the drug views.
     */
    private void bindData2View(Context context, YzOpenOrRxDetailEntity rxObject) {
        showMedicalStore(rxObject.chineseHerbalTypeDesc, rxObject.drugStoreName);
        //设置附带的值
        openRxReagentContainer.setTag(rxObject);
        mWmAddView.setTag(rxObject);

        List<YzRxDrugEntity> rxListEntity = rxObject.rxItemVOS;
        if (null != rxListEntity) {
            int size = rxListEntity.size();
            // With 5 or more drugs the add button is hidden. For example, 3 drugs show both the
            // list and the add button, and 0 drugs hide the list but keep the add button.
            if (size >= 5) {
                mWmAddView.setVisibility(View.GONE);
                mWmContainer.setVisibility(View.VISIBLE);
            } else {
                mWmContainer.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
                mWmAddView.setVisibility(View.VISIBLE);
            }

            // Old children must go first, or a recycled row would show its previous drugs
            // alongside the new ones.
            if (mWmContainer != null && mWmContainer.getChildCount() != 0) {
                mWmContainer.removeAllViews();
            }
            for (int i = 0; i < size; i++) {
                YzRxDrugEntity mRxListItem = rxListEntity.get(i);
                // Null entries are skipped, so fewer views than size may be added.
                if (mRxListItem != null) {
                    View medicialView = getOpenRxItemView(context, mRxListItem);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Leaves a 10 dp gap below each drug view, converted to pixels for the screen
                    // density.
                    params.bottomMargin = DpiUtils.dpToPx(10.0F);
                    //Add this medicalView to the parent
                    mWmContainer.addView(medicialView, params);
                }
            }
        } else {
            // A null drug list is treated like an empty one: no drug views, list hidden, add
            // button shown.
            mWmContainer.removeAllViews();
            mWmContainer.setVisibility(View.GONE);
            mWmAddView.setVisibility(View.VISIBLE);
        }
    }

    private void showMedicalStore(String chineseHerbalTypeDesc, String drugStoreName) {
        // If either value is empty, the prompt asking to choose a dosage form and pharmacy is
        // shown in the accent color. Otherwise both are joined with a middle dot, e.g. "A" and "B"
        // give "A·B".
        if (TextUtils.isEmpty(chineseHerbalTypeDesc) || TextUtils.isEmpty(drugStoreName)) {
            openRxReagentTv.setText("请选择剂型和药房");
            openRxReagentTv.setTextColor(Color.parseColor("#FFCEB894"));
        } else {
            String desc = String.format(Locale.CHINA, "%s·%s", chineseHerbalTypeDesc,
                    drugStoreName);
            openRxReagentTv.setText(desc);
            openRxReagentTv.setTextColor(Color.parseColor("#FF262626"));
        }
    }

    private View getOpenRxItemView(Context context, YzRxDrugEntity mRxListItem) {
        YzRxWmItemView YzRxWmItemView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a parent, so its layout params come from the caller's
        // addView.
        View inflate = inflater.inflate(R.layout.item_western_medical, null);
        if (inflate instanceof YzRxWmItemView) {
            YzRxWmItemView = (YzRxWmItemView) inflate;
            // Bound with true here, where the review holder passes false.
            YzRxWmItemView.bindData2View(mRxListItem, true);
        }
        return YzRxWmItemView;
    }

    @Override
    public void onClick(View v) {
        // Taps that KeyBoardUtils.isFastDoubleClick judges too close together are ignored, so one
        // tap posts at most one event.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.open_rx_reagent_container) {
            if (v.getTag() instanceof YzOpenOrRxDetailEntity) {
                YzOpenOrRxDetailEntity tag = (YzOpenOrRxDetailEntity) v.getTag();
                SelectPharmacyEvent selectMedicalAreaEvent = new SelectPharmacyEvent();
                SelectDosageFromEntity entity = new SelectDosageFromEntity();
                selectMedicalAreaEvent.entity = entity;
                selectMedicalAreaEvent.entity.rxId = tag.rxId;
                // The current dosage form and pharmacy are copied only when a dosage form exists;
                // otherwise the event carries only rxId.
                if (!TextUtils.isEmpty(tag.chineseHerbalTypeDesc)) {
                    selectMedicalAreaEvent.entity.dosageFrom = tag.chineseHerbalTypeDesc;
                    selectMedicalAreaEvent.entity.pharmacyId = tag.drugstoreId;
                    selectMedicalAreaEvent.entity.pharmacyName = tag.drugStoreName;
                }
                //选择药房和剂型
                EventBus.getDefault().post(selectMedicalAreaEvent);
            }
        } else if (id == R.id.western_medical_add_layout) {
            if (v.getTag() instanceof YzOpenOrRxDetailEntity) {
                YzOpenOrRxDetailEntity tag = (YzOpenOrRxDetailEntity) v.getTag();
                // Blocks when either dosage form or pharmacy is empty; both must be set
                // before navigation goes ahead.
                if (TextUtils.isEmpty(tag.chineseHerbalTypeDesc)|| TextUtils.isEmpty(tag.drugStoreName)) {
                    ToastUtil.show("请选择剂型和药房");
                    return;
                }
                // The event carries only the target type, no data from the tag.
                GoToEvent event = new GoToEvent();
                event.typeGoto = 3;  // 1：诊断 2:医嘱，3：西药
                EventBus.getDefault().post(event);
            }
        }
    }
}
