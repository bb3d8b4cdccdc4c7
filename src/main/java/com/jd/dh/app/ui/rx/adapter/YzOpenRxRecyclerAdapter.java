/*
 * Binds a mixed list of prescription rows to thirteen registered layouts, each paired with a
 * holder class that fills its views in convert(). The writing-screen rows (patient, diagnosis,
 * herbal prescription, doctor advice) do not write most user input back through the adapter.
 * Instead they post events on the default EventBus, and whatever subscribes there updates the
 * model. The boil choice is the exception: it also writes data.boil on the bound entity. The
 * review and detail rows only display entity fields. Each holder keeps its view references in
 * fields that are refreshed on every bind, and the herbal prescription holder also keeps its three
 * text watchers and the selected boil chip between binds.
 */
package com.jd.dh.app.ui.rx.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jd.andcomm.utils.DpiUtils;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.api.yz.entity.BoilEntity;
import com.jd.dh.app.api.yz.entity.DiseaseIcdEntity;
import com.jd.dh.app.api.yz.entity.SearchDiagnosisEntity;
import com.jd.dh.app.api.yz.entity.SelectDosageFromEntity;
import com.jd.dh.app.api.yz.event.GoToEvent;
import com.jd.dh.app.api.yz.event.RefreshOrBoilEvent;
import com.jd.dh.app.api.yz.event.RefreshOrDoctorAdviceEvent;
import com.jd.dh.app.api.yz.event.RefreshOrRxAmountEvent;
import com.jd.dh.app.api.yz.event.SearchDiagnosisEvent;
import com.jd.dh.app.api.yz.event.SelectPharmacyEvent;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrDiseaseDiagnosisEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrDoctorAdviceEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrPatientEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrRxDetailEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDiseaseDiagnosisEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDoctorAdviceEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDoctorEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxPatientEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxRxDetailEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxRxMoneyEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzRxStatusDesEntity;
import com.jd.dh.app.ui.rx.adapter.holder.YzWmOpenRxItem;
import com.jd.dh.app.ui.rx.adapter.holder.YzWmReviewRxItem;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.widgets.ContainsEmojiEditText;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * The OR constants mark rows on the writing screen that react to taps and typing. The RR and RD
 * constants, and the western review holder, mark display-only rows. An entity's getItemType() must
 * return one of these constants for a layout and holder to be found.
 */
public class YzOpenRxRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 开处方页面 - 患者信息
     */
    public static final int TYPE_OR_PATIENT = 1;

    /**
     * 开处方页面 - 诊断信息
     */
    public static final int TYPE_OR_DISEASE_DIAGNOSIS = 2;

    /**
     * 开处方页面 - 处方信息
     */
    public static final int TYPE_OR_OPEN_RX = 3;

    /**
     * 开处方页面 - 医嘱信息
     */
    public static final int TYPE_OR_DOCTOR_ADVICE = 4;

    /**
     * 开阅读处方页面 - 患者信息
     */
    public static final int TYPE_RR_PATIENT = 5;

    /**
     * 开阅读处方页面 - 诊断信息
     */
    public static final int TYPE_RR_DISEASE_DIAGNOSIS = 6;

    /**
     * 开阅读处方页面 - 处方信息
     */
    public static final int TYPE_RR_OPEN_RX = 7;


    /**
     * 开阅读处方页面 - 医嘱信息
     */
    public static final int TYPE_RR_DOCTOR_ADVICE = 8;

    /**
     * 开阅读处方页面 - 处方费用信息
     */
    public static final int TYPE_RR_RX_MONEY = 9;

    /**
     * 开阅读处方页面 - 处方医生信息
     */
    public static final int TYPE_RR_RX_DOCTOR = 10;

    /**
     * 处方详情 - 处方状态
     */
    public static final int TYPE_RD_RX_STATUS = 11;

    /**
     * 开处方页面 - 处方信息（西医）
     */
    public static final int TYPE_WM_OPEN_RX_STATUS = 12;

    /**
     * 处方详情 - 阅读处方页面 - 处方信息（西医）
     */
    public static final int TYPE_WM_REVIEW_RX_STATUS = 13;


    /**
     * The data list goes straight to the superclass, so rows appear in list order. The order of
     * the addItemType calls below does not affect what is shown. Each call ties one type constant
     * to one layout resource and one holder class.
     */
    public YzOpenRxRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);
        addItemType(TYPE_OR_PATIENT, R.layout.item_open_rx_or_patient_item, OpenRxPatientItem.class);
        addItemType(TYPE_OR_DISEASE_DIAGNOSIS, R.layout.item_open_rx_or_disease_diagnosis_item, OpenRxOrDiseaseDiagnosisItem.class);
        addItemType(TYPE_OR_OPEN_RX, R.layout.item_open_rx_or_open_rx_item, OpenRxOrRxItem.class);
        // Both western-medicine holders, for writing and for review, live in the holder package
        // rather than in this file. Here they are only registered against their type constants and
        // layouts.
        addItemType(TYPE_WM_OPEN_RX_STATUS, R.layout.item_open_rx_western_medical, YzWmOpenRxItem.class);
        addItemType(TYPE_OR_DOCTOR_ADVICE, R.layout.item_open_rx_or_docter_advice_item, OpenRxOrDoctorAdviceItem.class);
        addItemType(TYPE_RR_PATIENT, R.layout.item_open_rx_patient_item, ReViewRxPatientItem.class);
        addItemType(TYPE_RR_DISEASE_DIAGNOSIS, R.layout.item_open_rx_disease_diagnosis_item, ReViewRxDiseaseDiagnosisItem.class);
        addItemType(TYPE_RR_OPEN_RX, R.layout.item_open_rx_review_rx_item, ReViewRxRxItem.class);
        addItemType(TYPE_WM_REVIEW_RX_STATUS, R.layout.item_review_rx_western_medical, YzWmReviewRxItem.class);
        addItemType(TYPE_RR_DOCTOR_ADVICE, R.layout.item_open_rx_docter_advice_item, ReViewRxDoctorAdviceItem.class);
        addItemType(TYPE_RR_RX_MONEY, R.layout.item_open_rx_rx_money_item, ReViewRxRxMoneyItem.class);
        addItemType(TYPE_RR_RX_DOCTOR, R.layout.item_open_rx_rx_docter_item, ReViewRxDoctorItem.class);
        addItemType(TYPE_RD_RX_STATUS, R.layout.item_open_rx_detail_rx_status_item, RdStatusDesItem.class);
    }

    @Override
    protected int getViewType(MultiItemEntity entity) {
        // The view type is the entity's own type number. Any entity whose type was not registered
        // in the constructor has no matching layout or holder here.
        return entity.getItemType();
    }

    @Override
    protected String getItemKey(MultiItemEntity entity) {
        // The key depends only on the type. For example, type 3 yields "3_". Two rows of the same
        // type therefore get identical keys, and no per-entity identity is included.
        return entity.getItemType() + "_";
    }

    /**
     * Writing-screen patient header. Its four TextView fields are looked up again on every bind,
     * so they always point at the views of the holder being bound.
     */
    public static class OpenRxPatientItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzOpenOrPatientEntity> {

        private TextView orPatientNameTv;
        private TextView orPatientSexTv;
        private TextView orPatientAgeTv;
        private TextView orPatientDepTv;

        public OpenRxPatientItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzOpenOrPatientEntity data, int position, boolean isExpanded) {
            orPatientNameTv = holder.getView(R.id.rx_or_patient_name_tv);
            orPatientSexTv = holder.getView(R.id.rx_or_patient_sex_tv);
            orPatientAgeTv = holder.getView(R.id.rx_or_patient_age_tv);
            orPatientDepTv = holder.getView(R.id.rx_or_patient_dep_tv);

            orPatientNameTv.setText(data.patName);
            // Only patSex == 1 shows the male label. Every other value, including 0 or an unset
            // field, falls through to the female label.
            orPatientSexTv.setText(data.patSex == 1 ? "男" : "女");
            // Turns a null or empty age into "" before display, so the view is cleared rather than
            // keeping text from an earlier bind.
            orPatientAgeTv.setText(TextUtils.isEmpty(data.patAge) ? "" : data.patAge);
            orPatientDepTv.setText(data.patDep);
        }
    }

    /**
     * Writing-screen diagnosis block. It renders three independent fields (western diagnosis, TCM
     * diagnosis, TCM syndrome type) with the same rule, then makes each one tappable to open a
     * search.
     */
    public static class OpenRxOrDiseaseDiagnosisItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzOpenOrDiseaseDiagnosisEntity> {

        private TextView wmDiseaseDiagnosisContentTv;
        private TextView cmDiseaseDiagnosisContentTv;
        private TextView cmCardTypeContentTv;

        public OpenRxOrDiseaseDiagnosisItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final YzOpenOrDiseaseDiagnosisEntity data, int position, boolean isExpanded) {
            wmDiseaseDiagnosisContentTv = holder.getView(R.id.wm_disease_diagnosis_content_tv);
            cmDiseaseDiagnosisContentTv = holder.getView(R.id.cm_disease_diagnosis_content_tv);
            cmCardTypeContentTv = holder.getView(R.id.cm_card_type_content_tv);

            // The hint text and hint color appear only when both the free-text description and the
            // ICD JSON are empty. If either one is present, the else branch shows a real value in
            // the normal text color.
            if (TextUtils.isEmpty(data.diagnosisDesc) && TextUtils.isEmpty(data.diagnosisIcd)) {
                wmDiseaseDiagnosisContentTv.setText("请输入西医诊断结果");
                wmDiseaseDiagnosisContentTv.setTextColor(Color.parseColor("#FFCEB894"));
            } else {
                String diseaseName = data.diagnosisDesc;

                if (!TextUtils.isEmpty(data.diagnosisIcd)) {
                    // The ICD field holds a JSON array of DiseaseIcdEntity. Only the first
                    // element's name is shown, and it takes priority over the description. For
                    // example, [{"name":"A"},{"name":"B"}] displays A.
                    List<DiseaseIcdEntity> diseaseIcdEntityList = JSON.parseObject(data.diagnosisIcd, new TypeReference<List<DiseaseIcdEntity>>() {
                    });
                    if (diseaseIcdEntityList != null && !diseaseIcdEntityList.isEmpty()) {
                        diseaseName = diseaseIcdEntityList.get(0).name;
                    }
                }
                // Edge case: if the description is empty and the ICD is "[]", the list is empty,
                // so diseaseName stays the empty description. The view then shows blank text in
                // the dark color instead of the hint.
                wmDiseaseDiagnosisContentTv.setText(diseaseName);
                wmDiseaseDiagnosisContentTv.setTextColor(Color.parseColor("#FF262626"));
            }


            // The same rule as the western block, applied to the TCM diagnosis pair. It produces
            // its own hint text when both TCM fields are empty.
            if (TextUtils.isEmpty(data.tcmDiagnosisDesc) && TextUtils.isEmpty(data.tcmDiagnosisIcd)) {
                cmDiseaseDiagnosisContentTv.setText("请输入中医诊断结果");
                cmDiseaseDiagnosisContentTv.setTextColor(Color.parseColor("#FFCEB894"));
            } else {
                String tcmDiagnosisName = data.tcmDiagnosisDesc;

                if (!TextUtils.isEmpty(data.tcmDiagnosisIcd)) {
                    List<DiseaseIcdEntity> tcmDiagnosisIcdList = JSON.parseObject(data.tcmDiagnosisIcd, new TypeReference<List<DiseaseIcdEntity>>() {
                    });
                    if (tcmDiagnosisIcdList != null && !tcmDiagnosisIcdList.isEmpty()) {
                        tcmDiagnosisName = tcmDiagnosisIcdList.get(0).name;
                    }
                }

                cmDiseaseDiagnosisContentTv.setText(tcmDiagnosisName);
                cmDiseaseDiagnosisContentTv.setTextColor(Color.parseColor("#FF262626"));
            }


            // The same rule again, for the syndrome-type description and its ICD JSON.
            if (TextUtils.isEmpty(data.syndromeType) && TextUtils.isEmpty(data.syndromeTypeIcd)) {
                cmCardTypeContentTv.setText("请输入中医证型结果");
                cmCardTypeContentTv.setTextColor(Color.parseColor("#FFCEB894"));
            } else {
                String syndromeTypeName = data.syndromeType;

                if (!TextUtils.isEmpty(data.syndromeTypeIcd)) {
                    List<DiseaseIcdEntity> syndromeTypeIcdList = JSON.parseObject(data.syndromeTypeIcd, new TypeReference<List<DiseaseIcdEntity>>() {
                    });
                    if (syndromeTypeIcdList != null && !syndromeTypeIcdList.isEmpty()) {
                        syndromeTypeName = syndromeTypeIcdList.get(0).name;
                    }
                }

                cmCardTypeContentTv.setText(syndromeTypeName);
                cmCardTypeContentTv.setTextColor(Color.parseColor("#FF262626"));
            }


            // Each bind replaces the listener. Because it closes over the final data parameter, a
            // tap posts the values of the entity bound most recently. The event carries the raw
            // ICD JSON, not the parsed first name.
            wmDiseaseDiagnosisContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDiagnosisEvent event = new SearchDiagnosisEvent();
                    event.entity = new SearchDiagnosisEntity();
                    event.entity.diagnosisDesc = data.diagnosisDesc;
                    event.entity.diagnosisIcd = data.diagnosisIcd;
                    // Search types per field: western diagnosis posts 1, syndrome type posts 2,
                    // TCM diagnosis posts 3. The numbers do not follow on-screen order, so the
                    // subscriber must use these exact values.
                    event.entity.searchType = 1;
                    EventBus.getDefault().post(event);
                }
            });

            cmDiseaseDiagnosisContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDiagnosisEvent event = new SearchDiagnosisEvent();
                    event.entity = new SearchDiagnosisEntity();
                    event.entity.diagnosisDesc = data.tcmDiagnosisDesc;
                    event.entity.diagnosisIcd = data.tcmDiagnosisIcd;
                    event.entity.searchType = 3;
                    EventBus.getDefault().post(event);
                }
            });

            cmCardTypeContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDiagnosisEvent event = new SearchDiagnosisEvent();
                    event.entity = new SearchDiagnosisEntity();
                    event.entity.diagnosisDesc = data.syndromeType;
                    event.entity.diagnosisIcd = data.syndromeTypeIcd;
                    event.entity.searchType = 2;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * Herbal prescription editor row. It shows the dosage form and pharmacy, the chosen drugs as
     * chips, and selectable boil-method chips, and it has three numeric inputs for amount, doses
     * per day and uses per dose. Edits are reported as RefreshOrRxAmountEvent, RefreshOrBoilEvent,
     * GoToEvent and SelectPharmacyEvent.
     */
    public static class OpenRxOrRxItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzOpenOrRxDetailEntity> {

        private EditText drugAmountEditEt;
        private EditText drugDayEditEt;
        private EditText drugTimeEditEt;
        private TextView openRxEditTv;
        private TextView openRxOrBoilTv;
        private TextView openRxOrStrongBoilTv;
        private TextView mCurBoilView;
        private FlexboxLayout mBoilContainer;
        private LinearLayout openRxReagentRl;
        private TextView openRxReagentTv;
        private LinearLayout openRxAddLl;
        private RelativeLayout openRxAddDrugRl;
        private RelativeLayout openRxAddTemplateRl;
        private FlexboxLayout openRxAddFl;
        private RelativeLayout setBoilRl;

        /**
         * The boil entity and its chip that are currently selected. getBoilView sets them while
         * building chips, and a chip tap updates them, so the previous chip can be deselected.
         */
        private BoilEntity mCurBoilItem;

        /**
         * These watchers are kept in fields so the next bind can detach them before writing new
         * values into the inputs.
         */
        private TextWatcher mAmountWatcher;
        private TextWatcher mDayWatcher;
        private TextWatcher mTimeWatcher;

        public OpenRxOrRxItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final YzOpenOrRxDetailEntity data, int position, boolean isExpanded) {
            openRxReagentRl = holder.getView(R.id.open_rx_reagent_rl);
            openRxReagentTv = holder.getView(R.id.open_rx_reagent_tv);
            openRxAddLl = holder.getView(R.id.open_rx_add_ll);
            openRxAddFl = holder.getView(R.id.open_rx_add_fl);
            openRxEditTv = holder.getView(R.id.open_rx_edit_tv);
            setBoilRl = holder.getView(R.id.set_boil_rl);

            openRxAddDrugRl = holder.getView(R.id.open_rx_add_drug_rl);
            openRxAddTemplateRl = holder.getView(R.id.open_rx_add_template_rl);

            drugAmountEditEt = holder.getView(R.id.drug_amount_edit_et);
            drugDayEditEt = holder.getView(R.id.drug_day_edit_et);
            drugTimeEditEt = holder.getView(R.id.drug_time_edit_et);

            mBoilContainer = holder.getView(R.id.set_boil_container);

            // Both the dosage form and the store name are needed. For example, form "A" and store
            // "B" display as "A·B". If either is missing, the gold hint asks the user to choose
            // both.
            if (TextUtils.isEmpty(data.chineseHerbalTypeDesc) || TextUtils.isEmpty(data.drugStoreName)) {
                openRxReagentTv.setText("请选择剂型和药房");
                openRxReagentTv.setTextColor(Color.parseColor("#FFCEB894"));
            } else {
                String desc = String.format(Locale.CHINA, "%s·%s", data.chineseHerbalTypeDesc, data.drugStoreName);
                openRxReagentTv.setText(desc);
                openRxReagentTv.setTextColor(Color.parseColor("#FF262626"));
            }

            // With at least one drug, the add panel is hidden and the edit link and chip container
            // are shown. The container is cleared and rebuilt from rxItemVOS on every bind, so
            // chips are never duplicated.
            if (data.rxItemVOS != null && !data.rxItemVOS.isEmpty()) {
                openRxAddLl.setVisibility(View.GONE);
                openRxEditTv.setVisibility(View.VISIBLE);

                openRxAddFl.setVisibility(View.VISIBLE);
                openRxAddFl.removeAllViews();
                for (YzRxDrugEntity rxDrugEntity : data.rxItemVOS) {
                    View view = View.inflate(openRxAddFl.getContext(), R.layout.item_open_rx_or_drug, null);
                    TextView orDrugDescTv = view.findViewById(R.id.or_drug_desc_tv);
                    TextView orDrugDescDosage = view.findViewById(R.id.or_drug_desc_dosage);
                    TextView drugSpecialUsageTv = view.findViewById(R.id.or_drug_special_usage_tv);
                    orDrugDescTv.setText(rxDrugEntity.drugName);
                    // specialUsage 0 hides the special-usage label. Any other value shows
                    // specialUsageDesc.
                    drugSpecialUsageTv.setVisibility(rxDrugEntity.specialUsage == 0 ? View.GONE : View.VISIBLE);
                    drugSpecialUsageTv.setText(rxDrugEntity.specialUsageDesc);
                    // Dose and unit are joined with no separator. For example, 10 and "g" give
                    // "10g".
                    orDrugDescDosage.setText(rxDrugEntity.drugAmount + rxDrugEntity.drugItem);
                    openRxAddFl.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else {
                openRxAddLl.setVisibility(View.VISIBLE);
                openRxEditTv.setVisibility(View.GONE);
                openRxAddFl.setVisibility(View.GONE);
            }

            // The boil row is shown only when boilSetting has entries. A null or empty list hides
            // the whole row.
            if (data.boilSetting != null && !data.boilSetting.isEmpty()) {
                List<BoilEntity> boilSettingList = data.boilSetting;
                int count = boilSettingList.size();
                Context context = mBoilContainer.getContext();
                // Old chips are removed first, so a rebind does not append a second set.
                if (mBoilContainer.getChildCount() != 0) {
                    mBoilContainer.removeAllViews();
                }
                // All chips share this one params object: wrap-content width and a fixed height of
                // 37dp converted to pixels.
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpiUtils.dpToPx(context, 37));
                for (int i = 0; i < count; i++) {
                    BoilEntity curBoilItem = boilSettingList.get(i);
                    // Null entries in boilSetting are skipped, so the chip count can be smaller
                    // than the list size.
                    if (curBoilItem != null) {
                        TextView view = getBoilView(curBoilItem, data);
                        mBoilContainer.addView(view, params);
                    }

                }
                setBoilRl.setVisibility(View.VISIBLE);
            } else {
                setBoilRl.setVisibility(View.GONE);
            }

            // The old watchers are detached before setText. Otherwise writing the bound values
            // would fire afterTextChanged and post amount events that the user never made. On a
            // holder's first bind the fields are still null, so nothing is removed.
            if (mAmountWatcher != null) {
                drugAmountEditEt.removeTextChangedListener(mAmountWatcher);
            }
            if (mDayWatcher != null) {
                drugDayEditEt.removeTextChangedListener(mDayWatcher);
            }
            if (mTimeWatcher != null) {
                drugTimeEditEt.removeTextChangedListener(mTimeWatcher);
            }
            // The numeric fields go through String.valueOf. For example, amount 7, dailyDose 1 and
            // preDoseUseTimes 2 fill the inputs with "7", "1" and "2".
            drugAmountEditEt.setText(String.valueOf(data.amount));
            drugDayEditEt.setText(String.valueOf(data.dailyDose));
            drugTimeEditEt.setText(String.valueOf(data.preDoseUseTimes));

            // Focus is cleared after the new values are written, so a recycled holder does not
            // keep an input focused from the previous bind.
            drugAmountEditEt.clearFocus();
            drugDayEditEt.clearFocus();
            drugTimeEditEt.clearFocus();

            // Amount watcher, posting event type 1. Empty text posts nothing. Text that
            // Integer.valueOf rejects, such as "12a" or "2147483648", which is beyond int range,
            // throws and is swallowed, so no event goes out.
            mAmountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        String amount = editable.toString();
                        if(!TextUtils.isEmpty(amount)){
                            try {
                                RefreshOrRxAmountEvent event = new RefreshOrRxAmountEvent();
                                event.type=1;
                                event.value =Integer.valueOf(amount);
                                EventBus.getDefault().post(event);
                            }catch (Exception e){}

                        }
                    }
                }
            };
            // The watcher is attached only after setText and clearFocus. Only typing that happens
            // after the bind reaches it.
            drugAmountEditEt.addTextChangedListener(mAmountWatcher);
            // The focus listener is a single-slot setter, so each bind replaces the previous one.
            // The minimum-amount rule runs only when the amount input loses focus and only for
            // drugstoreId 2.
            drugAmountEditEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        Editable editable = drugAmountEditEt.getText();
                        if (data.drugstoreId == 2) { //药房ID为2时, 输入框失焦的时候 需用户处方填写超过等于3份才能进行代煎
                            if (editable != null) {
                                String amount = editable.toString();
                                if(!TextUtils.isEmpty(amount)){
                                    try {
                                        // Values below 3, including 0 and negatives, are replaced
                                        // with "3". The attached amount watcher then sees "3" and
                                        // posts a type-1 event with value 3. Non-numeric text
                                        // throws, is swallowed, and is left unchanged.
                                        if(Integer.valueOf(amount)<3){
                                            ToastUtil.show("处方开方三付以下不能代煎");
                                            drugAmountEditEt.setText("3");
                                        }
                                    }catch (Exception e){}
                                }else{
                                    ToastUtil.show("处方开方三付以下不能代煎");
                                    drugAmountEditEt.setText("3");
                                }
                            }
                        }
                    }
                }
            });
            // Doses-per-day watcher, posting event type 2. It follows the same empty and
            // parse-failure rules as the amount watcher.
            mDayWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        String mount = editable.toString();
                        if(!TextUtils.isEmpty(mount)){
                            try {
                                RefreshOrRxAmountEvent event = new RefreshOrRxAmountEvent();
                                event.type=2;
                                event.value =Integer.valueOf(mount);
                                EventBus.getDefault().post(event);
                            }catch (Exception e){}

                        }
                    }
                }
            };
            drugDayEditEt.addTextChangedListener(mDayWatcher);
            // Uses-per-dose watcher, posting event type 3. The parsing rules match the other two
            // watchers.
            mTimeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        String mount = editable.toString();
                        if(!TextUtils.isEmpty(mount)){
                            try {
                                RefreshOrRxAmountEvent event = new RefreshOrRxAmountEvent();
                                event.type=3;
                                event.value =Integer.valueOf(mount);
                                EventBus.getDefault().post(event);
                            }catch (Exception e){}

                        }
                    }
                }
            };
            drugTimeEditEt.addTextChangedListener(mTimeWatcher);

            openRxEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // KeyBoardUtils.isFastDoubleClick() drops a tap that comes too soon after the
                    // last one. This keeps repeated taps from posting the same navigation event
                    // twice.
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The edit link posts the same GoToEvent type 1 as the add-drug button. It
                    // skips the dosage-form and store check, because it is only visible once drugs
                    // exist.
                    GoToEvent event = new GoToEvent();
                    event.typeGoto = 1;
                    EventBus.getDefault().post(event);
                }
            });

            openRxReagentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The event always carries rxId. The current dosage form and pharmacy are
                    // included only if a form is already chosen, so the picker can start from the
                    // existing selection.
                    SelectPharmacyEvent event = new SelectPharmacyEvent();
                    event.entity = new SelectDosageFromEntity();
                    event.entity.rxId = data.rxId;
                    // Only the dosage form is checked here. If the form is set but the store name
                    // is empty, pharmacyId and an empty pharmacyName are still copied.
                    if (!TextUtils.isEmpty(data.chineseHerbalTypeDesc)) {
                        event.entity.dosageFrom = data.chineseHerbalTypeDesc;
                        event.entity.pharmacyId = data.drugstoreId;
                        event.entity.pharmacyName = data.drugStoreName;
                    }

                    EventBus.getDefault().post(event);
                }
            });

            openRxAddDrugRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Adding drugs is blocked when either the herbal type or the store name
                    // is empty. Both are needed to pass this check.
                    if (TextUtils.isEmpty(data.chineseHerbalTypeDesc) || TextUtils.isEmpty(data.drugStoreName)) {
                        ToastUtil.show("请选择剂型和药房");
                        return;
                    }
                    GoToEvent event = new GoToEvent();
                    event.typeGoto = 1;
                    EventBus.getDefault().post(event);
                }
            });

            openRxAddTemplateRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Same check as adding a single drug: either field empty blocks the
                    // template picker.
                    if (TextUtils.isEmpty(data.chineseHerbalTypeDesc) || TextUtils.isEmpty(data.drugStoreName)) {
                        ToastUtil.show("请选择剂型和药房");
                        return;
                    }
                    // The template button posts GoToEvent type 2. Type 1 is reserved for the drug
                    // editor, and the subscriber tells the two destinations apart by this number.
                    GoToEvent event = new GoToEvent();
                    event.typeGoto = 2;
                    EventBus.getDefault().post(event);
                }
            });
        }

        /**
         * 获取煎法
         *
         * @param boilEntity
         */
        private TextView getBoilView(BoilEntity boilEntity, final YzOpenOrRxDetailEntity data) {
            // Builds one boil chip. The inflated layout's root must be a TextView for this cast to
            // succeed. The first chip in list order whose type is compared while data.boil is
            // still empty becomes the default selection.
            TextView v = (TextView) View.inflate(mBoilContainer.getContext(), R.layout.open_rx_set_boil_item, null);
            //如果没有选中设置，则默认选中当前煎法
            if (TextUtils.isEmpty(data.boil)) {
                data.boil = boilEntity.boilType;
                data.boilDesc = boilEntity.boilName;
            }

            // Records the chip that matches the saved boil type, so a later tap on another chip
            // can deselect it.
            if (TextUtils.equals(boilEntity.boilType, data.boil)) {
                mCurBoilItem = boilEntity;
                mCurBoilView = v;
            }
            v.setText(boilEntity.boilName);
            v.setSelected(TextUtils.equals(boilEntity.boilType, data.boil));
            // The tag holds the chip's own BoilEntity. The click handler reads the entity back
            // from the clicked view instead of from the loop variable.
            v.setTag(boilEntity);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoilEntity boilEntity = (BoilEntity) v.getTag();
                    TextView view = (TextView) v;
                    // A tap writes only data.boil on the entity. The description goes out in the
                    // event, while data.boilDesc keeps its earlier value.
                    data.boil = boilEntity.boilType;
                    // Tapping the already-selected chip changes no selection states, but the
                    // fields are still reassigned and the event is still posted.
                    if (mCurBoilItem != boilEntity) {
                        v.setSelected(true);
                        if (mCurBoilView != null) {
                            mCurBoilView.setSelected(false);
                        }
                    }
                    mCurBoilItem = boilEntity;
                    mCurBoilView = view;

                    RefreshOrBoilEvent event = new RefreshOrBoilEvent();
                    event.boil = boilEntity.boilType;
                    event.boilDesc = boilEntity.boilName;
                    EventBus.getDefault().post(event);
                }
            });
            return v;
        }

    }

    /**
     * Writing-screen doctor advice input. It shows a live character count and reports every change
     * as RefreshOrDoctorAdviceEvent.
     */
    public static class OpenRxOrDoctorAdviceItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzOpenOrDoctorAdviceEntity> {

        private ContainsEmojiEditText doctorAdviceEditEt;
        private TextView currentSizeTv;

        public OpenRxOrDoctorAdviceItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final YzOpenOrDoctorAdviceEntity data, int position, boolean isExpanded) {
            doctorAdviceEditEt = holder.getView(R.id.doctor_advice_edit_et);
            currentSizeTv = holder.getView(R.id.current_size_tv);

            // A new listener is added on every bind. Empty text shows "0" in the light color.
            // Otherwise the count is String.length(), so a character outside the Basic
            // Multilingual Plane counts as 2. The event carries the full text, and a null text
            // does nothing.
            doctorAdviceEditEt.addAfterTextChangeListener(new ContainsEmojiEditText.OnAfterTextChangeListener() {
                @Override
                public void afterTextChange(String text) {
                    if (text != null) {
                        if (TextUtils.isEmpty(text)) {
                            currentSizeTv.setTextColor(Color.parseColor("#FFBABABA"));
                            currentSizeTv.setText("0");
                        } else {
                            currentSizeTv.setTextColor(Color.parseColor("#FF262626"));
                            currentSizeTv.setText(String.valueOf(text.length()));
                        }
                        RefreshOrDoctorAdviceEvent event = new RefreshOrDoctorAdviceEvent();
                        event.noticeInfo = text;
                        EventBus.getDefault().post(event);
                    }
                }
            });
            // A null or empty doctorAdvice is written as "", so the input never keeps text from a
            // previously bound entity.
            doctorAdviceEditEt.setText(!TextUtils.isEmpty(data.doctorAdvice) ? data.doctorAdvice : "");
        }
    }

    /**
     * Review-screen header. It shows the prescription date, patient basics and a hospital title.
     */
    public static class ReViewRxPatientItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzReviewRxPatientEntity> {

        private TextView openRxTimeTv;
        private TextView rxPatientTitle;
        private TextView rxPatientNameTv;
        private TextView rxPatientSexTv;
        private TextView rxPatientAgeTv;
        private TextView rxPatientDepTv;


        public ReViewRxPatientItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzReviewRxPatientEntity data, int position, boolean isExpanded) {
            openRxTimeTv = holder.getView(R.id.open_rx_time_tv);
            rxPatientTitle = holder.getView(R.id.rx_type_hospital_name_tv);
            rxPatientNameTv = holder.getView(R.id.rx_patient_name_tv);
            rxPatientSexTv = holder.getView(R.id.rx_patient_sex_tv);
            rxPatientAgeTv = holder.getView(R.id.rx_patient_age_tv);
            rxPatientDepTv = holder.getView(R.id.rx_patient_dep_tv);

            // A missing rxtime still produces the date prefix, followed by nothing.
            String openRxDate = String.format(Locale.CHINA, "日期：%s", TextUtils.isEmpty(data.rxtime) ? "" : data.rxtime);
            openRxTimeTv.setText(openRxDate);
            rxPatientNameTv.setText(data.patName);
            rxPatientSexTv.setText(data.patSex == 1 ? "男" : "女");
            rxPatientAgeTv.setText(data.patAge);
            rxPatientDepTv.setText(data.patDep);
            String hospitalName = data.patHospitalName;
            // When patHospitalName is empty, a fixed fallback name is passed through the
            // app_diag_detail_title string resource. The application context's resources are used,
            // not the item view's context.
            if (TextUtils.isEmpty(hospitalName)) {
                Resources resources = DoctorHelperApplication.context().getResources();
                hospitalName = "示例医院";
                hospitalName = resources.getString(R.string.app_diag_detail_title, hospitalName);
            }
            rxPatientTitle.setText(hospitalName);
        }
    }

    /**
     * Review-screen diagnosis. It uses the same first-ICD-name-wins rule as the writing screen,
     * but without hints, colors or click handlers.
     */
    public static class ReViewRxDiseaseDiagnosisItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzReviewRxDiseaseDiagnosisEntity> {

        private TextView wmDiseaseDiagnosisContentTv;
        private TextView cmDiseaseDiagnosisContentTv;
        private TextView cmCardTypeContentTv;

        public ReViewRxDiseaseDiagnosisItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzReviewRxDiseaseDiagnosisEntity data, int position, boolean isExpanded) {
            wmDiseaseDiagnosisContentTv = holder.getView(R.id.wm_disease_diagnosis_content_tv);
            cmDiseaseDiagnosisContentTv = holder.getView(R.id.cm_disease_diagnosis_content_tv);
            cmCardTypeContentTv = holder.getView(R.id.cm_card_type_content_tv);

            // When both the description and the ICD are empty, this view is not written at all.
            // The same holds for the TCM and syndrome blocks below.
            if (!TextUtils.isEmpty(data.diagnosisDesc) || !TextUtils.isEmpty(data.diagnosisIcd)) {
                String diseaseName = data.diagnosisDesc;

                if (!TextUtils.isEmpty(data.diagnosisIcd)) {
                    List<DiseaseIcdEntity> diseaseIcdEntityList = JSON.parseObject(data.diagnosisIcd, new TypeReference<List<DiseaseIcdEntity>>() {
                    });
                    if (diseaseIcdEntityList != null && !diseaseIcdEntityList.isEmpty()) {
                        diseaseName = diseaseIcdEntityList.get(0).name;
                    }
                }
                wmDiseaseDiagnosisContentTv.setText(diseaseName);
            }

            if (!TextUtils.isEmpty(data.tcmDiagnosisDesc) || !TextUtils.isEmpty(data.tcmDiagnosisIcd)) {
                String tcmDiagnosisName = data.tcmDiagnosisDesc;

                if (!TextUtils.isEmpty(data.tcmDiagnosisIcd)) {
                    List<DiseaseIcdEntity> tcmDiagnosisIcdList = JSON.parseObject(data.tcmDiagnosisIcd, new TypeReference<List<DiseaseIcdEntity>>() {
                    });
                    if (tcmDiagnosisIcdList != null && !tcmDiagnosisIcdList.isEmpty()) {
                        tcmDiagnosisName = tcmDiagnosisIcdList.get(0).name;
                    }
                }

                cmDiseaseDiagnosisContentTv.setText(tcmDiagnosisName);
            }

            if (!TextUtils.isEmpty(data.syndromeType) || !TextUtils.isEmpty(data.syndromeTypeIcd)) {
                String syndromeTypeName = data.syndromeType;

                if (!TextUtils.isEmpty(data.syndromeTypeIcd)) {
                    List<DiseaseIcdEntity> syndromeTypeIcdList = JSON.parseObject(data.syndromeTypeIcd, new TypeReference<List<DiseaseIcdEntity>>() {
                    });
                    if (syndromeTypeIcdList != null && !syndromeTypeIcdList.isEmpty()) {
                        syndromeTypeName = syndromeTypeIcdList.get(0).name;
                    }
                }

                cmCardTypeContentTv.setText(syndromeTypeName);
            }
        }
    }

    /**
     * Review-screen herbal prescription. It lays out the drugs two per row, flags over-limit
     * doses, and shows the boil setting, the dosage sentence and the doctor's signature image.
     */
    public static class ReViewRxRxItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzReviewRxRxDetailEntity> {

        private TextView reviewRxReagentTv;
        private TextView reviewRxPharmacyTv;
        private LinearLayout reviewRxMedicalListLl;
        private ConstraintLayout reviewRxPharmacyHintCl;
        private TextView reviewRxFriedDesTv;
        private TextView reviewRxDosageDesTv;
        private SimpleDraweeView docImg;

        public ReViewRxRxItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzReviewRxRxDetailEntity data, int position, boolean isExpanded) {
            reviewRxReagentTv = holder.getView(R.id.review_rx_reagent_tv);
            reviewRxPharmacyTv = holder.getView(R.id.review_rx_pharmacy_tv);
            reviewRxMedicalListLl = holder.getView(R.id.review_rx_medical_list_ll);
            reviewRxPharmacyHintCl = holder.getView(R.id.review_rx_pharmacy_hint_cl);
            docImg = holder.getView(R.id.doc_img);
            reviewRxFriedDesTv = holder.getView(R.id.review_rx_fried_des_tv);
            reviewRxDosageDesTv = holder.getView(R.id.review_rx_dosage_des_tv);

            reviewRxReagentTv.setText(data.chineseHerbalTypeDesc);
            reviewRxPharmacyTv.setText(data.drugStoreName);

            // With no drugs, the else branch hides both the drug list and the pharmacy hint.
            // Otherwise the list is cleared and rebuilt here on each bind.
            if (data.rxItemVOS != null && !data.rxItemVOS.isEmpty()) {
                reviewRxMedicalListLl.setVisibility(View.VISIBLE);
                reviewRxMedicalListLl.removeAllViews();

                // Becomes true if any drug in any row has excessFlag set. It controls the pharmacy
                // hint after the loop.
                boolean isNeedReminder = false;
                // Even count: size/2 rows, each holding indices 2i and 2i+1. For example, 6 drugs
                // give rows (0,1), (2,3) and (4,5).
                if (data.rxItemVOS.size() % 2 == 0) {
                    for (int i = 0; i < data.rxItemVOS.size() / 2; i++) {
                        View itemView = LayoutInflater.from(DoctorHelperApplication.context()).inflate(R.layout.open_rx_medicine_item, reviewRxMedicalListLl, false);
                        //左侧
                        YzRxDrugEntity leftDrug = data.rxItemVOS.get(i * 2);
                        TextView leftFriedNameTv = itemView.findViewById(R.id.left_fried_name_tv);
                        TextView leftMedicalAmountTv = itemView.findViewById(R.id.left_medical_amount_tv);
                        TextView leftMedicalNameTv = itemView.findViewById(R.id.left_medical_name_tv);
                        //每行只显示两味药，分别显示每味药的剂量、单位、代煎信息等
                        String amountStr = String.format(Locale.CHINA, " %s%s", String.valueOf(leftDrug.drugAmount), leftDrug.drugItem);
                        String nameStr = String.format(Locale.CHINA, "%s", leftDrug.drugName);
                        // Without a special-usage label its width is counted as 0, so isMore does
                        // not reserve space for a hidden view.
                        int friedTextWidth = leftDrug.specialUsage == 0 ? 0 : getContentWidth(leftFriedNameTv, leftDrug.specialUsageDesc);
                        int medicalAmountTextWidth = getContentWidth(leftMedicalAmountTv, amountStr);
                        int medicalNameTextWidth = getContentWidth(leftMedicalNameTv, nameStr);
                        // isMore runs before any setText. When it returns true it has already
                        // fixed the name view's width to the space that is left over.
                        boolean isMore = isMore(leftMedicalNameTv, medicalNameTextWidth, medicalAmountTextWidth, friedTextWidth);
                        if (leftDrug.specialUsage == 0) {
                            leftFriedNameTv.setVisibility(View.GONE);
                        } else {
                            leftFriedNameTv.setVisibility(View.VISIBLE);
                            leftFriedNameTv.setText(leftDrug.specialUsageDesc);
                        }
                        // true: name and amount go in separate views, and the name is
                        // width-limited. false: everything fits, so name and amount are joined in
                        // the name view and the amount view is emptied.
                        if (isMore) {
                            leftMedicalAmountTv.setText(amountStr);
                            leftMedicalNameTv.setText(nameStr);
                        } else {
                            leftMedicalAmountTv.setText("");
                            leftMedicalNameTv.setText(nameStr + amountStr);
                        }
                        // Over-limit drugs are shown in red in both text views and trigger the
                        // pharmacy hint. All others use the grey color.
                        if (leftDrug.excessFlag) {
                            leftMedicalNameTv.setTextColor(Color.parseColor("#FFDA5856"));
                            leftMedicalAmountTv.setTextColor(Color.parseColor("#FFDA5856"));
                            isNeedReminder = true;
                        } else {
                            leftMedicalNameTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                            leftMedicalAmountTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                        }

                        //右侧
                        YzRxDrugEntity rightDrug = data.rxItemVOS.get(i * 2 + 1);
                        TextView rightFriedNameTv = itemView.findViewById(R.id.right_fried_name_tv);
                        TextView rightMedicalAmountTv = itemView.findViewById(R.id.right_medical_amount_tv);
                        TextView rightMedicalNameTv = itemView.findViewById(R.id.right_medical_name_tv);
                        //每行显示两味药，分别显示每味药的剂量、单位、代煎信息等
                        String amountStrRight = String.format(Locale.CHINA, " %s%s", String.valueOf(rightDrug.drugAmount), rightDrug.drugItem);
                        String nameStrRight = String.format(Locale.CHINA, "%s", rightDrug.drugName);
                        int friedTextWidthRight = rightDrug.specialUsage == 0 ? 0 : getContentWidth(rightFriedNameTv, rightDrug.specialUsageDesc);
                        int medicalAmountTextWidthRight = getContentWidth(rightMedicalAmountTv, amountStrRight);
                        int medicalNameTextWidthRight = getContentWidth(rightMedicalNameTv, nameStrRight);
                        boolean isMoreRight = isMore(rightMedicalNameTv, medicalNameTextWidthRight, medicalAmountTextWidthRight, friedTextWidthRight);
                        if (rightDrug.specialUsage == 0) {
                            rightFriedNameTv.setVisibility(View.GONE);
                        } else {
                            rightFriedNameTv.setVisibility(View.VISIBLE);
                            rightFriedNameTv.setText(rightDrug.specialUsageDesc);
                        }
                        if (isMoreRight) {
                            rightMedicalAmountTv.setText(amountStrRight);
                            rightMedicalNameTv.setText(nameStrRight);
                        } else {
                            rightMedicalAmountTv.setText("");
                            rightMedicalNameTv.setText(nameStrRight + amountStrRight);
                        }
                        if (rightDrug.excessFlag) {
                            rightMedicalNameTv.setTextColor(Color.parseColor("#FFDA5856"));
                            rightMedicalAmountTv.setTextColor(Color.parseColor("#FFDA5856"));
                            isNeedReminder = true;
                        } else {
                            rightMedicalNameTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                            rightMedicalAmountTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                        }
                        reviewRxMedicalListLl.addView(itemView);
                    }
                } else {
                    // Odd count: (size - 1)/2 full rows, then the final drug on its own row. For
                    // example, 5 drugs give rows (0,1) and (2,3), followed by a row for index 4.
                    for (int i = 0; i < (data.rxItemVOS.size() - 1) / 2; i++) {
                        View itemView = LayoutInflater.from(DoctorHelperApplication.context()).inflate(R.layout.open_rx_medicine_item, reviewRxMedicalListLl, false);
                        //左侧
                        YzRxDrugEntity leftDrug = data.rxItemVOS.get(i * 2);
                        TextView leftFriedNameTv = itemView.findViewById(R.id.left_fried_name_tv);
                        TextView leftMedicalAmountTv = itemView.findViewById(R.id.left_medical_amount_tv);
                        TextView leftMedicalNameTv = itemView.findViewById(R.id.left_medical_name_tv);
                        //每行显示两味药，分别显示每味药的剂量、单位、代煎信息等
                        String amountStr = String.format(Locale.CHINA, " %s%s", String.valueOf(leftDrug.drugAmount), leftDrug.drugItem);
                        String nameStr = String.format(Locale.CHINA, "%s", leftDrug.drugName);
                        int friedTextWidth = leftDrug.specialUsage == 0 ? 0 : getContentWidth(leftFriedNameTv, leftDrug.specialUsageDesc);
                        int medicalAmountTextWidth = getContentWidth(leftMedicalAmountTv, amountStr);
                        int medicalNameTextWidth = getContentWidth(leftMedicalNameTv, nameStr);
                        boolean isMore = isMore(leftMedicalNameTv, medicalNameTextWidth, medicalAmountTextWidth, friedTextWidth);
                        if (leftDrug.specialUsage == 0) {
                            leftFriedNameTv.setVisibility(View.GONE);
                        } else {
                            leftFriedNameTv.setVisibility(View.VISIBLE);
                            leftFriedNameTv.setText(leftDrug.specialUsageDesc);
                        }
                        if (isMore) {
                            leftMedicalAmountTv.setText(amountStr);
                            leftMedicalNameTv.setText(nameStr);
                        } else {
                            leftMedicalAmountTv.setText("");
                            leftMedicalNameTv.setText(nameStr + amountStr);
                        }
                        if (leftDrug.excessFlag) {
                            leftMedicalNameTv.setTextColor(Color.parseColor("#FFDA5856"));
                            leftMedicalAmountTv.setTextColor(Color.parseColor("#FFDA5856"));
                            isNeedReminder = true;
                        } else {
                            leftMedicalNameTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                            leftMedicalAmountTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                        }

                        //右侧
                        YzRxDrugEntity rightDrug = data.rxItemVOS.get(i * 2 + 1);
                        TextView rightFriedNameTv = itemView.findViewById(R.id.right_fried_name_tv);
                        TextView rightMedicalAmountTv = itemView.findViewById(R.id.right_medical_amount_tv);
                        TextView rightMedicalNameTv = itemView.findViewById(R.id.right_medical_name_tv);
                        //每行显示两味药，分别显示每味药的剂量、单位、代煎信息等
                        String amountStrRight = String.format(Locale.CHINA, " %s%s", String.valueOf(rightDrug.drugAmount), rightDrug.drugItem);
                        String nameStrRight = String.format(Locale.CHINA, "%s", rightDrug.drugName);
                        int friedTextWidthRight = rightDrug.specialUsage == 0 ? 0 : getContentWidth(rightFriedNameTv, rightDrug.specialUsageDesc);
                        int medicalAmountTextWidthRight = getContentWidth(rightMedicalAmountTv, amountStrRight);
                        int medicalNameTextWidthRight = getContentWidth(rightMedicalNameTv, nameStrRight);
                        boolean isMoreRight = isMore(rightMedicalNameTv, medicalNameTextWidthRight, medicalAmountTextWidthRight, friedTextWidthRight);
                        if (rightDrug.specialUsage == 0) {
                            rightFriedNameTv.setVisibility(View.GONE);
                        } else {
                            rightFriedNameTv.setVisibility(View.VISIBLE);
                            rightFriedNameTv.setText(rightDrug.specialUsageDesc);
                        }
                        if (isMoreRight) {
                            rightMedicalAmountTv.setText(amountStrRight);
                            rightMedicalNameTv.setText(nameStrRight);
                        } else {
                            rightMedicalAmountTv.setText("");
                            rightMedicalNameTv.setText(nameStrRight + amountStrRight);
                        }
                        if (rightDrug.excessFlag) {
                            rightMedicalNameTv.setTextColor(Color.parseColor("#FFDA5856"));
                            rightMedicalAmountTv.setTextColor(Color.parseColor("#FFDA5856"));
                            isNeedReminder = true;
                        } else {
                            rightMedicalNameTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                            rightMedicalAmountTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                        }
                        reviewRxMedicalListLl.addView(itemView);
                    }
                    //奇数时单独补充最后一味药
                    View itemView = LayoutInflater.from(DoctorHelperApplication.context()).inflate(R.layout.open_rx_medicine_item, reviewRxMedicalListLl, false);
                    //左侧
                    YzRxDrugEntity leftDrugAdd = data.rxItemVOS.get(data.rxItemVOS.size() - 1);
                    TextView leftFriedNameTv = itemView.findViewById(R.id.left_fried_name_tv);
                    TextView leftMedicalAmountTv = itemView.findViewById(R.id.left_medical_amount_tv);
                    TextView leftMedicalNameTv = itemView.findViewById(R.id.left_medical_name_tv);
                    //每行显示两味药，分别显示每味药的剂量、单位、代煎信息等
                    String amountStr = String.format(Locale.CHINA, " %s%s", String.valueOf(leftDrugAdd.drugAmount), leftDrugAdd.drugItem);
                    String nameStr = String.format(Locale.CHINA, "%s", leftDrugAdd.drugName);
                    int friedTextWidth = leftDrugAdd.specialUsage == 0 ? 0 : getContentWidth(leftFriedNameTv, leftDrugAdd.specialUsageDesc);
                    int medicalAmountTextWidth = getContentWidth(leftMedicalAmountTv, amountStr);
                    int medicalNameTextWidth = getContentWidth(leftMedicalNameTv, nameStr);
                    boolean isMore = isMore(leftMedicalNameTv, medicalNameTextWidth, medicalAmountTextWidth, friedTextWidth);
                    if (leftDrugAdd.specialUsage == 0) {
                        leftFriedNameTv.setVisibility(View.GONE);
                    } else {
                        leftFriedNameTv.setVisibility(View.VISIBLE);
                        leftFriedNameTv.setText(leftDrugAdd.specialUsageDesc);
                    }
                    if (isMore) {
                        leftMedicalAmountTv.setText(amountStr);
                        leftMedicalNameTv.setText(nameStr);
                    } else {
                        leftMedicalAmountTv.setText("");
                        leftMedicalNameTv.setText(nameStr + amountStr);
                    }
                    if (leftDrugAdd.excessFlag) {
                        leftMedicalNameTv.setTextColor(Color.parseColor("#FFDA5856"));
                        leftMedicalAmountTv.setTextColor(Color.parseColor("#FFDA5856"));
                        isNeedReminder = true;
                    } else {
                        leftMedicalNameTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                        leftMedicalAmountTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                    }
                    LinearLayout rightMedicalCl = itemView.findViewById(R.id.right_medical_cl);
                    // INVISIBLE, unlike GONE, keeps the empty right half in the layout, so the
                    // lone left item keeps its column position.
                    rightMedicalCl.setVisibility(View.INVISIBLE);
                    reviewRxMedicalListLl.addView(itemView);
                }

                // Shows the pharmacy hint if any drug was flagged and hides it otherwise. A rebind
                // therefore always resets it.
                if (isNeedReminder) {
                    reviewRxPharmacyHintCl.setVisibility(View.VISIBLE);
                } else {
                    reviewRxPharmacyHintCl.setVisibility(View.GONE);
                }

            } else {

                reviewRxMedicalListLl.setVisibility(View.GONE);
                reviewRxPharmacyHintCl.setVisibility(View.GONE);
            }

            // The doctor's signature is loaded from the doctorSignature string through
            // SimpleDraweeView.
            docImg.setImageURI(data.doctorSignature);
            // The boil line is shown only when boilDesc is non-empty. Otherwise it is hidden
            // rather than shown blank.
            if (!TextUtils.isEmpty(data.boilDesc)) {
                reviewRxFriedDesTv.setVisibility(View.VISIBLE);
                String boilDesc = String.format(Locale.CHINA, "代煎设置：%s", data.boilDesc);
                reviewRxFriedDesTv.setText(boilDesc);
            } else {
                reviewRxFriedDesTv.setVisibility(View.GONE);
            }
            // Builds the dosage sentence from amount, dailyDose and preDoseUseTimes. For example,
            // 7, 1 and 2 read as 7 doses in total, 1 per day, each used in 2 parts.
            String reviewRxDosageDesc =
                    String.format(Locale.CHINA, "共%s剂，每日%s剂，1剂分%s次使用。", String.valueOf(data.amount), String.valueOf(data.dailyDose), String.valueOf(data.preDoseUseTimes));
            reviewRxDosageDesTv.setText(reviewRxDosageDesc);
        }

        /**
         * Decides whether name and amount need separate views. Half-row width = (screen width −
         * 58dp − 10dp)/2. For example, if the screen is 1080px and the dp values convert to 174,
         * 30 and 60px, the half row is 438 and 378 remain after padding. With no label and an 80px
         * amount, 298 is left, so a name of 298px or wider gives true.
         */
        private boolean isMore(TextView tv, int medicalNameTextWidth, int medicalAmountTextWidth, int friedTextWidth) {
            int itemViewWidth = (DpiUtils.getWidth(DoctorHelperApplication.context()) - DpiUtils.dpToPx(DoctorHelperApplication.context(), 58) - DpiUtils.dpToPx(DoctorHelperApplication.context(), 10)) / 2;
            // 20dp is the left and right padding of one half-row added together, as the trailing
            // note says.
            int padding = DpiUtils.dpToPx(DoctorHelperApplication.context(), 20); //左右两边padding加起来的值

            // <= means a name that exactly fills the remaining width also counts as overflowing
            // and takes the separate-view layout.
            if (itemViewWidth - padding - friedTextWidth - medicalAmountTextWidth <= medicalNameTextWidth) {

                // Caps the name view at the remaining width so the amount and the label still fit
                // beside it. This width stays on the view object, which was freshly inflated for
                // this row.
                tv.setWidth(itemViewWidth - padding - friedTextWidth - medicalAmountTextWidth);
                return true;
            }
            return false;
        }

        private int getContentWidth(TextView tv, String content) {
            // Measures the string with the view's own paint, so its text size and typeface count.
            // The float result is truncated to int.
            return (int) tv.getPaint().measureText(content);
        }
    }


    /**
     * Review-screen doctor advice. It writes doctorAdvice as-is, so null gives empty text.
     */
    public static class ReViewRxDoctorAdviceItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzReviewRxDoctorAdviceEntity> {

        private TextView doctorAdviceContentTv;

        public ReViewRxDoctorAdviceItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzReviewRxDoctorAdviceEntity data, int position, boolean isExpanded) {
            doctorAdviceContentTv = holder.getView(R.id.doctor_advice_content_tv);
            doctorAdviceContentTv.setText(data.doctorAdvice);
        }
    }

    /**
     * Review-screen cost summary: drug price, an optional boil fee row, and the total.
     */
    public static class ReViewRxRxMoneyItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzReviewRxRxMoneyEntity> {

        private TextView drugPriceContentTv;
        private TextView friedPriceContentTv;
        private TextView allPriceContentTv;
        private LinearLayout friedPriceLl;

        public ReViewRxRxMoneyItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzReviewRxRxMoneyEntity data, int position, boolean isExpanded) {
            drugPriceContentTv = holder.getView(R.id.drug_price_content_tv);
            friedPriceLl = holder.getView(R.id.fried_price_ll);
            friedPriceContentTv = holder.getView(R.id.fried_price_content_tv);
            allPriceContentTv = holder.getView(R.id.all_price_content_tv);


            // Each price is inserted with %s after the currency sign, so the text is exactly how
            // the field's value prints. For example, 12.5 shows as ￥12.5.
            String formatDrugAmount = String.format(Locale.CHINA, "￥%s", data.drugPrice);
            drugPriceContentTv.setText(formatDrugAmount);

            // The boil fee row is shown only when showBoilMoney is true. Otherwise the whole row
            // is hidden and friedPrice is not read.
            if (data.showBoilMoney) {
                friedPriceLl.setVisibility(View.VISIBLE);
                String friedPrice = String.format(Locale.CHINA, "￥%s", data.friedPrice);
                friedPriceContentTv.setText(friedPrice);
            } else {
                friedPriceLl.setVisibility(View.GONE);
            }

            String allPrice = String.format(Locale.CHINA, "￥%s", data.allPrice);
            allPriceContentTv.setText(allPrice);
        }
    }

    /**
     * Review-screen signature strip. It holds up to three images, each hidden when its URL is
     * empty and loaded otherwise.
     */
    public static class ReViewRxDoctorItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzReviewRxDoctorEntity> {

        private SimpleDraweeView docImg;
        private SimpleDraweeView checkImg;
        private SimpleDraweeView phaImg;

        public ReViewRxDoctorItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzReviewRxDoctorEntity data, int position, boolean isExpanded) {
            docImg = holder.getView(R.id.doc_img);
            checkImg = holder.getView(R.id.check_img);
            phaImg = holder.getView(R.id.pha_img);

            if (TextUtils.isEmpty(data.checkUrl)) {
                checkImg.setVisibility(View.GONE);
            } else {
                checkImg.setVisibility(View.VISIBLE);
                checkImg.setImageURI(data.checkUrl);
            }

            if (TextUtils.isEmpty(data.phaUrl)) {
                phaImg.setVisibility(View.GONE);
            } else {
                phaImg.setVisibility(View.VISIBLE);
                phaImg.setImageURI(data.phaUrl);
            }

            if (TextUtils.isEmpty(data.docUrl)) {
                docImg.setVisibility(View.GONE);
            } else {
                docImg.setVisibility(View.VISIBLE);
                docImg.setImageURI(data.docUrl);
            }
        }
    }

    /**
     * Prescription status banner. It maps doctorShowStatus 1 to 6 to a fixed title, title color
     * and explanation. For status 2 the explanation is followed by the audit opinion.
     */
    public static class RdStatusDesItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzRxStatusDesEntity> {

        private TextView rxStatusTv;
        private TextView rxStatusContentTv;

        public RdStatusDesItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, YzRxStatusDesEntity data, int position, boolean isExpanded) {
            rxStatusTv = holder.getView(R.id.rx_status_tv);
            rxStatusContentTv = holder.getView(R.id.rx_status_content_tv);

            if (data.doctorShowStatus == 1) {
                rxStatusTv.setText("处方审核中");
                rxStatusTv.setTextColor(Color.parseColor("#FFDA5856"));
                rxStatusContentTv.setText("药师正在审核处方，审核通过后患者即可使用该处方~");
            } else if (data.doctorShowStatus == 2) {
                rxStatusTv.setText("处方审核未通过，可重新修改处方");
                rxStatusTv.setTextColor(Color.parseColor("#FF7D7D7D"));
                // The audit opinion is concatenated directly, so a null opinion prints as the text
                // "null" after the prefix.
                rxStatusContentTv.setText("未通过原因：" + data.originAuditOpinion);
            } else if (data.doctorShowStatus == 3) {
                rxStatusTv.setText("处方待支付");
                rxStatusTv.setTextColor(Color.parseColor("#FFDA5856"));
                rxStatusContentTv.setText("等待患者完成支付~");
            } else if (data.doctorShowStatus == 4) {
                rxStatusTv.setText("处方已使用");
                rxStatusTv.setTextColor(Color.parseColor("#FFA0674B"));
                rxStatusContentTv.setText("已经生成购药单");
            } else if (data.doctorShowStatus == 5) {
                rxStatusTv.setText("处方已失效");
                rxStatusTv.setTextColor(Color.parseColor("#FFBABABA"));
                rxStatusContentTv.setText("失效处方不可使用~");
            } else if (data.doctorShowStatus == 6) {
                rxStatusTv.setText("处方已撤回");
                rxStatusTv.setTextColor(Color.parseColor("#FFBABABA"));
                rxStatusContentTv.setText("撤回处方不可使用~");
            } else {
                rxStatusTv.setText("");
                rxStatusContentTv.setText("");
            }
        }
    }
}
