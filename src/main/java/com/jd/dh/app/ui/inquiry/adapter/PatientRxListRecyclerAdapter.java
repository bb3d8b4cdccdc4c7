/*
 * Renders patient prescription cards in a multi-type recycler list that has a single row type. The
 * constructor registers type 1 with its layout and the PatientRxItem holder class. Each item's own
 * getItemType() then picks the holder used to draw it. PatientRxItem.convert fills a card from a
 * PatientRxEntity. Its detail button publishes a GoToRxDetailEvent on the default EventBus instead
 * of navigating directly.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jd.dh.app.api.yz.entity.DiseaseIcdEntity;
import com.jd.dh.app.api.yz.event.GoToRxDetailEvent;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.ui.inquiry.adapter.entity.PatientRxEntity;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PatientRxListRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * 用药单
     */
    public static final int TYPE_PATIENT_RX_DETAIL = 1;

    /**
     * Only items whose getItemType() returns TYPE_PATIENT_RX_DETAIL are drawn by PatientRxItem,
     * because getViewType passes the item's type straight through.
     */
    public PatientRxListRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);
        addItemType(TYPE_PATIENT_RX_DETAIL, R.layout.item_patient_rx_detail_item, PatientRxItem.class);
    }

    @Override
    protected int getViewType(MultiItemEntity item) {
        return item.getItemType();
    }

    @Override
    protected String getItemKey(MultiItemEntity item) {
        // Every item of the same type yields the same key, for example "1_".
        return item.getItemType() + "_";
    }

    /**
     * 用药单
     */
    public static class PatientRxItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, PatientRxEntity> {

        private ImageView patientSexIv;
        private TextView patientNameTv, patientSexTv, patientAgeTv;
        private TextView rxStatusTv, doctorDesTv, diagnosisDesTv;
        private TextView rxTimeTv;
        private TextView rxDetailBtn;

        public PatientRxItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        /**
         * Views are looked up again on every bind, so these fields only ever hold the views of the
         * row bound most recently.
         */
        @Override
        public void convert(BaseViewHolder holder, final PatientRxEntity data, int position, boolean isSelected) {
            patientSexIv = holder.getView(R.id.patientSexIv);
            patientNameTv = holder.getView(R.id.patientNameTv);
            patientSexTv = holder.getView(R.id.patientSexTv);
            patientAgeTv = holder.getView(R.id.patientAgeTv);
            rxStatusTv = holder.getView(R.id.rxStatusTv);
            doctorDesTv = holder.getView(R.id.doctorDesTv);
            diagnosisDesTv = holder.getView(R.id.diagnosisDesTv);
            rxTimeTv = holder.getView(R.id.rxTimeTv);
            rxDetailBtn = holder.getView(R.id.rxDetailBtn);

            patientNameTv.setText(data.patientName);
            // 1 表示男性
            patientSexTv.setText(data.patientSex == 1 ? "男" : "女");
            patientAgeTv.setText(data.patientAge);
            // Any sex value other than 1, including 0 or an unset value, falls through to the
            // female label and icon.
            if (data.patientSex == 1) {
                patientSexIv.setImageResource(R.drawable.patient_rx_detail_male);
            } else {
                patientSexIv.setImageResource(R.drawable.patient_rx_detail_female);
            }
            // Status codes 1 through 5 each set their own label and text color. Any other code
            // clears the label but leaves whatever color the recycled view had before.
            if (data.doctorShowStatus == 1) {
                rxStatusTv.setText("审核中");
                rxStatusTv.setTextColor(Color.parseColor("#FFDA5856"));
            } else if (data.doctorShowStatus == 2) {
                rxStatusTv.setText("未通过");
                rxStatusTv.setTextColor(Color.parseColor("#FFBABABA"));
            } else if (data.doctorShowStatus == 3) {
                rxStatusTv.setText("待支付");
                rxStatusTv.setTextColor(Color.parseColor("#FFDA5856"));
            } else if (data.doctorShowStatus == 4) {
                rxStatusTv.setText("已使用");
                rxStatusTv.setTextColor(Color.parseColor("#FF89916B"));
            } else if (data.doctorShowStatus == 5) {
                rxStatusTv.setText("已过期");
                rxStatusTv.setTextColor(Color.parseColor("#FFBABABA"));
            } else {
                rxStatusTv.setText("");
            }
            doctorDesTv.setText(data.doctorName + " " + data.secondDepartmentName + " " + Contants.mapDoctorTitle(data.doctorTitleId));
            // The line is blank only when both the free-text description and the ICD JSON are
            // empty.
            if (TextUtils.isEmpty(data.diagnosisDesc) && TextUtils.isEmpty(data.diagnosisIcd)) {
                diagnosisDesTv.setText("");
            } else {
                // The description is the fallback. If the ICD JSON parses to a non-empty list, the
                // first entry's name replaces it. For example, two ICD entries show only the first
                // name, while "[]" keeps diagnosisDesc.
                String targetDes = data.diagnosisDesc;
                if (!TextUtils.isEmpty(data.diagnosisIcd)) {
                    List<DiseaseIcdEntity> list = JSON.parseObject(data.diagnosisIcd, new TypeReference<List<DiseaseIcdEntity>>() {});
                    if (list != null && !list.isEmpty()) {
                        targetDes = list.get(0).name;
                    }
                }
                diagnosisDesTv.setText(targetDes);
            }
            rxTimeTv.setText(data.rxCreateTime);

            rxDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when KeyBoardUtils reports a repeat tap, so a quick double tap
                    // posts only one event.
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The prescription id is captured from this bind's data, and the subscriber of
                    // the event decides what to open.
                    GoToRxDetailEvent event = new GoToRxDetailEvent();
                    event.rxId = data.rxId;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
