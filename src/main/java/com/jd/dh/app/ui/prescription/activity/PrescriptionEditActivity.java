/*
 * Edits one prescription. On start it either creates a new prescription for the patient passed in
 * the intent or reloads an existing one by id, then fetches its header and drug items and renders
 * each item as a row in rpContainer. Shared state lives in rxDraft (ids, diagnosis, remarks and
 * the selected drug ids kept in row order) and in the two flags diagEtE and rpContainerE, which
 * gate the post button. Tapping a row opens a detail screen whose OK result reloads the items, the
 * trailing empty row opens drug search, and a deletion goes to the server before the row is
 * removed locally. Posting checks completeness and overdose remarks, then opens a preview whose OK
 * result finishes this screen with OK, while the two static helpers open a web view instead.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.Bean.Patient;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.api.prescription.RxDetailEntity;
import com.jd.dh.app.api.prescription.RxDraftEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.data.cache.RxDraftCache;
import com.jd.dh.app.dialog.MdDialogUtils;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseAppCompatActivity;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.view.RpItemCustomRelativeLayout;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.JDLiteTipsView;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 处方Activity
 */
public class PrescriptionEditActivity extends BaseWhiteToolbarActivity {

    /**
     * Intent extra keys read by initData: REQ_PARAM_REOPEN chooses between reloading
     * REQ_PARAM_RX_ID and creating a new prescription for REQ_PARAM_PATIENT with
     * REQ_PARAM_DIAG_ID.
     */
    public static final String REQ_PARAM_RX_ID = "param_rxId";
    public static final String REQ_PARAM_DIAG_ID = "param_diagId";
    public static final String REQ_PARAM_PATIENT = "param_patient";
    public static final String REQ_PARAM_REOPEN = "param_reopen";
    /**
     * Int extra, default 0, passed to createRx; a value of 1 marks the preview as by-diagnosis.
     */
    public static final String REQ_PARAM_RX_HAS_DIAG = "param_rx_has_diag";

    /**
     * Request codes checked in onActivityResult: an OK from the item detail screen (1) reloads the
     * items, and an OK from the preview (2) finishes this screen with OK.
     */
    public static final int REQUEST_CODE_PRESCRIPTION_ADD_RP_ITEM = 1;
    public static final int REQUEST_CODE_PRESCRIPTION_DETAIL_PRE_VIEW = 2;
    public static final int REQUEST_CODE_PRESCRIPTION_DETAIL = 3;

    //默认绑定Toolbar
    @BindView(R.id.prescription_detail_top_name)
    TextView topName;
    @BindView(R.id.prescription_detail_top_name_sex_age)
    TextView topSexAge;
    @BindView(R.id.prescription_detail_top_type)
    TextView topDepartment;
    @BindView(R.id.jdlt_top_tip)
    JDLiteTipsView topTipView;

    //绑定内容区域
    @BindView(R.id.presciption_detail_diag)
    EditText diagEt;
    @BindView(R.id.prescription_detail_rp_container)
    LinearLayout rpContainer;
    @BindView(R.id.prescription_detail_remark_et)
    EditText remarkEt;
    @BindView(R.id.prescription_detail_shuoming_tips)
    TextView remarkTv;
    @BindView(R.id.prescription_detail_shuoming_line)
    View remarkLine;

    //绑定底部
    @BindView(R.id.presciption_detail_post_header)
    View postHeader;
    @BindView(R.id.presciption_detail_bottom_post_btn)
    Button postBtn;

    /**
     * Injected in init before initData runs, because both startup flows call it straight away.
     */
    @Inject
    RxRepository rxRepository;

    /**
     * Kept in a field so that the dialog's own button listeners, which are built before this
     * assignment, can dismiss it when clicked.
     */
    MaterialDialog delDialog;
    //页面参数
    private Patient patient;
    /**
     * Working copy of the prescription. Its selected drug ids are kept in the same order as the
     * rows in rpContainer, and the whole object is replaced when a prescription is reopened.
     */
    private RxDraftEntity rxDraft;
    private RxDraftCache rxDraftCache;
    private int rxHasDiag;
    /**
     * Cap on drug rows, replaced by drugLimit from the server when one is sent; while the item
     * count is below it, a trailing empty row is shown.
     */
    private int maxDrugsCount = 5;
    /**
     * Overwritten in initData and reported on each onResume.
     */
    private String trackPageName = "处方页-未知";

    /**
     * Does not open this activity: it builds a web URL from the doctor's title id, a fixed tenant
     * type and rxId, and shows it in a web view with a fixed title. Contants.docInfo must already
     * be loaded.
     */
    public static void gotoReopenPrescription(Context context, long rxId) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://app.example/prescription/")
                .append("createPrescription")
                .append("?docTitle=")
                .append(Contants.docInfo.titleId)
                .append("&tenantType=POP10331302")
                .append("&rxId=")
                .append(rxId);
        String url = sb.toString();
        String title = "开具处方";
        Navigater.goToWebViewActivityWithFixedTitle(context, url, title);
    }

    /**
     * The web path is chosen by rxType (2 selects the herbal page, any other value the standard
     * one) and the query by diagnosisType. Example: rxType 1, diagnosisType 0 and patient id 42
     * give the standard URL ending in &patientId=42, so patient must be non-null whenever
     * diagnosisType is not 1.
     */
    public static void gotoEditPrescription(Activity context, Patient patient, long diagId, int diagnosisType, int rxType) {
        String url = null;
        //中药
        if (rxType == 2) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://app.example/prescription/")
                    .append("tcm")
                    .append("?docTitle=")
                    .append(Contants.docInfo.titleId)
                    .append("&tenantType=POP10331302");
            url = sb.toString();
        } else {//西药
            StringBuilder sb = new StringBuilder();
            sb.append("https://app.example/prescription/")
                    .append("createPrescription")
                    .append("?docTitle=")
                    .append(Contants.docInfo.titleId)
                    .append("&tenantType=POP10331302");
            url = sb.toString();
        }
        if (diagnosisType == 1) {
            url = url + "&diagId=" + diagId;
        } else {
            url = url + "&patientId=" + patient.id;
        }
        String title = "开具处方";
        Navigater.goToWebViewActivityWithFixedTitle(context, url, title);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_prescription_detail;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Order matters here: initData and initView use the cache, the bound views and the
        // injected repository.
        rxDraftCache = new RxDraftCache(this);
        ButterKnife.bind(this);

        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);

        initData();
        initView();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing reopen flag means a new prescription is started.
            boolean reOpen = intent.getBooleanExtra(REQ_PARAM_REOPEN, false);
            rxHasDiag = intent.getIntExtra(REQ_PARAM_RX_HAS_DIAG, 0);
            if (reOpen) {
                long rxId = intent.getLongExtra(REQ_PARAM_RX_ID, -1);
                reopenPrescription(rxId);
            } else {
                // In the new-prescription branch the patient extra is required, because its id is
                // dereferenced for the cleanup. A fresh draft is then built, with diagId
                // defaulting to -1 when absent, and creation is requested.
                patient = (Patient) intent.getSerializableExtra(REQ_PARAM_PATIENT);
                //先清空因取消开具处方而残留的草稿数据
                rxDraftCache.cleanRxDraft(patient.id);
                long diagId = intent.getLongExtra(REQ_PARAM_DIAG_ID, -1);
                rxDraft = new RxDraftEntity();
                rxDraft.patient = patient;
                rxDraft.diagId = diagId;
                rxDraft.rxHasDiag = rxHasDiag;
                createRxAndGetRxCorrelationInf();
            }
        }
        // Title and remark label are set in both branches, after the network requests have been
        // started.
        toolbar.setTitle("处方详情");
        remarkTv.setText("补充说明");

        trackPageName = "PRESCRIPTION_DETAIL";
    }

    private void initView() {
        // In the reopen flow, patient is assigned inside the response callback, so the header may
        // be filled later by renderViews instead. The department falls back to a fixed label when
        // doctor info is not loaded.
        if (patient != null) {
            String type = Contants.docInfo != null ? Contants.docInfo.firstDepartmentName : "其他";
            updateTopPatientView(patient.name, patient.gender, patient.getAgeString(), type);
        }

        diagEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This counts untrimmed characters, so whitespace alone enables the button,
                // although the trimmed text is what gets posted. It also fires when setText fills
                // the field from server data.
                diagEtE = charSequence.length() < 1 ? false : true;
                checkPostBtnE();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick(R.id.presciption_detail_bottom_post_btn)
    void onPostClick() {

        // The checks run in order: incomplete rows stop with a toast, then any overdosed row with
        // blank remarks stops with another. The tip that showRpRemarksByDefaultOpinion prefills
        // counts as non-empty remarks.
        String diagnosis = diagEt.getText().toString().trim();
        String remarks = remarkEt.getText().toString().trim();

        if (!validateDrugsComplete()) {
            ToastUtils.show(getApplicationContext(), R.string.app_alert_drug_no_complete);
            return;
        }

        //校验REMARKS
        if (hasRxOverdoseInRx() && TextUtils.isEmpty(remarks)) {
            ToastUtils.show(getApplicationContext(), R.string.rp_prescription_detail_tip_rp_overdose);
            return;
        }

        // The values go into both the draft and a preview entity. patient must be set by now,
        // either from the intent or by reopenPrescription.
        rxDraft.diagnosis = diagnosis;
        rxDraft.remarks = remarks;
        RxDetailEntity rxDetailEntity = new RxDetailEntity();
        rxDetailEntity.rxId = rxDraft.rxId;
        rxDetailEntity.diagId = rxDraft.diagId;
        rxDetailEntity.isPreview = true;
        rxDetailEntity.byDiag = rxHasDiag == 1;
        rxDetailEntity.patientName = patient.name;
        rxDetailEntity.patientSex = patient.gender;
        rxDetailEntity.diagnosisName = diagnosis;
        rxDetailEntity.rxRemarks = remarks;
        Navigater.previewPrescriptionForResult(this, rxDetailEntity, REQUEST_CODE_PRESCRIPTION_DETAIL_PRE_VIEW, "prescriptionPreview");
    }

    private void createRxAndGetRxCorrelationInf() {
        if (patient == null) {
            return;
        }
        // The prescription is created on an io thread and its id is handled on the main thread. A
        // non-positive id is ignored, which leaves rxDraft.rxId unset and loads nothing.
        managerSubscription(rxRepository.createRx(rxHasDiag, rxDraft.diagId, rxDraft.patient.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultErrorHandlerSubscriber<Long>() {
                    @Override
                    public void onNext(Long rxId) {
                        if (rxId <= 0) {
                            return;
                        }
                        rxDraft.rxId = rxId;
                        getRxCorrelationInf(rxId);
                    }

                    @Override
                    public void onErrorCompleted() {

                    }
                }));
    }

    //获取处方详情数据
    private void getRxCorrelationInf(final Long rxId) {
        if (rxId == null) {
            return;
        }
        // zip emits once both the header and the item page have arrived, and attaches the items to
        // the header so that renderViews receives a single object.
        managerSubscription(
                Observable.zip(
                        rxRepository.getRx(rxId),//Observable A
                        rxRepository.getRpPage(rxId),//Observable B
                        new Func2<RxDetailEntity, List<RpEntity>, RxDetailEntity>() {
                            @Override
                            public RxDetailEntity call(RxDetailEntity rxDetailEntity, List<RpEntity> rxItemDTOS) {
                                rxDetailEntity.rxItemDTOS = rxItemDTOS;
                                return rxDetailEntity;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultErrorHandlerSubscriber<RxDetailEntity>() {
                            @Override
                            public void onErrorCompleted() {
                                ToastUtils.show(getApplicationContext(), "数据解析异常");
                                Logger.d(BaseAppCompatActivity.TAG, "ErrorCompleted");
                            }

                            @Override
                            public void onNext(RxDetailEntity entity) {
                                // drugLimit overrides maxDrugsCount before rendering, so
                                // initRpContainer applies the server's cap when deciding whether
                                // to add the empty row.
                                if (entity != null && entity.drugLimit != null) {
                                    maxDrugsCount = entity.drugLimit;
                                }
                                renderViews(entity);
                            }
                        })
        );
    }

    private void renderViews(RxDetailEntity rp) {
        if (rp != null) {
            updateDraftView(rp.diagnosisName, rp.rxRemarks);//先更新诊断、描述，后更新RP
            updateTopPatientView(rp.patientName, rp.patientSex, rp.getAgeString(), rp.departmentName);
        }
        // The container is rebuilt in every case, with an empty list when no items came back, so
        // the trailing empty row still appears.
        if (rp != null && rp.rxItemDTOS != null && rp.rxItemDTOS.size() > 0) {
            initRpContainer(rp.rxItemDTOS);
        } else {// 没有返回rxItemDTOS数据时，构建空进行显示
            initRpContainer(new ArrayList<RpEntity>());
        }
    }

    private void reopenPrescription(long rxId) {
        // -1 is the default that initData uses when the id extra is absent.
        if (rxId == -1) {
            ToastUtils.show(this, "非法的");
            return;
        }
        // The patient and the draft are rebuilt from the server copy. patientAge goes through
        // Integer.parseInt, so it has to be a decimal integer string, or a NumberFormatException
        // is thrown.
        rxRepository.againCreateRxResponse(rxId)
                .subscribe(new DefaultErrorHandlerSubscriber<RxDetailEntity>() {
                    @Override
                    public void onNext(RxDetailEntity rp) {
                        if (rp.drugLimit != null) {
                            maxDrugsCount = rp.drugLimit;//设置药品数量最大值
                        }
                        rxDraft = new RxDraftEntity();
                        patient = new Patient();
                        patient.id = rp.patientId;
                        patient.age = Integer.parseInt(rp.patientAge);
                        patient.ageString = rp.ageString;
                        patient.pin = rp.patientPin;
                        patient.gender = rp.patientSex;
                        patient.name = rp.patientName;
                        rxDraft.patient = patient;
                        rxDraft.rxId = rp.rxId;
                        rxDraft.diagId = rp.diagId;
                        rxDraft.rxHasDiag = rxHasDiag;
                        rxDraft.diagnosis = rp.diagnosisName;
                        rxDraft.remarks = rp.rxRemarks;

                        // Seeded from the returned items; renderViews then reaches
                        // initRpContainer, which clears and refills the list from the same items.
                        rxDraft.selectMedicineIdList = new ArrayList<>();
                        if (rp.rxItemDTOS != null) {
                            for (RpEntity en : rp.rxItemDTOS) {
                                rxDraft.selectMedicineIdList.add(en.drugId);
                            }
                        }

                        //刷新界面
                        renderViews(rp);
                    }

                    @Override
                    public void onErrorCompleted() {

                    }
                });
    }

    //初始化RP容器
    private void initRpContainer(List<RpEntity> rpItemDTOS) {
        // The post button is refreshed while rpContainerE reflects only whether any items exist.
        // The flag is then reassigned to the completeness result, which validateDrugsComplete
        // reads when posting.
        rpContainer.removeAllViews();
        rpContainerE = rpItemDTOS.size() > 0 ? true : false;
        checkPostBtnE();
        // Selected ids are rebuilt with one addMedicine per row, in row order. deleteRpItem relies
        // on this order to map a drug id to its child index.
        if (rxDraft != null) {
            rxDraft.cleanSelectMediaList();
        }
        rpContainerE = isRpComplete(rpItemDTOS);
        boolean drugOverdose = false;
        for (int i = 0; i < rpItemDTOS.size(); i++) {
            RpEntity rp = rpItemDTOS.get(i);
            final RpEntity entity = rp;
            long drugId = entity.drugId;
            rxDraft.addMedicine(drugId);
            RpItemCustomRelativeLayout customRelativeLayout = new RpItemCustomRelativeLayout(this);
            customRelativeLayout.updateView(rp);
            // 判断是否有RP用法用量超出合理范围
            if (!drugOverdose) {
                drugOverdose = rp.rxOpinion;
            }
            updateRpView(customRelativeLayout, rp);
            rpContainer.addView(customRelativeLayout, i);
        }

        showRpRemarksByDefaultOpinion(drugOverdose);
        // Example: a cap of 5 with 3 items gives 4 children, the last being the empty row; 5 items
        // give no empty row.
        if (rpItemDTOS.size() < maxDrugsCount) {
            addRpItemEmptyView();
        }
    }

    //设置RP项的点击、编辑、删除事件
    private void updateRpView(@NonNull RpItemCustomRelativeLayout layout, @NonNull final RpEntity rp) {
        // A content tap and the edit action both open the item detail for result with code 1, and
        // an OK there reloads the items.
        layout.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoRpDetailActivityForResult(PrescriptionEditActivity.this, rp, rxDraft.rxId, REQUEST_CODE_PRESCRIPTION_ADD_RP_ITEM);
            }
        });
        layout.setEditItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoRpDetailActivityForResult(PrescriptionEditActivity.this, rp, rxDraft.rxId, REQUEST_CODE_PRESCRIPTION_ADD_RP_ITEM);
            }
        });

        layout.setDeleteItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog2EnsureDeleteRp(rp);
            }
        });
    }

    /**
     * 展示弹窗确认删除RP
     * 弹窗逻辑：
     * 取消：关闭弹窗
     * 删除: 关闭弹窗并删除RP
     */
    private void showDialog2EnsureDeleteRp(@NonNull final RpEntity vo) {
        // The negative button only dismisses the dialog; the positive one dismisses it and then
        // asks the server to delete the drug.
        delDialog = MdDialogUtils.getCustomPnDialog(this,
                "是否删除该药品", "",
                "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                        deleteRp(vo);
                    }
                });
        delDialog.show();
    }

    private void deleteRp(@NonNull final RpEntity rp) {
        // The row is removed only when the server answers true. Overdose is recomputed after the
        // removal so that the deleted row no longer counts.
        managerSubscription(rxRepository.delRp(rxDraft.rxId, rp.drugId).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onErrorCompleted() {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    final long drugId = rp.drugId;
                    deleteRpItem(drugId);
                    boolean eRxRp = hasRxOverdoseInRx();
                    showRpRemarksByDefaultOpinion(eRxRp);
                }
            }
        }));
    }

    //如果有处方超量，就把补充说明变为必填，补充说明为空时填入默认提示
    private void showRpRemarksByDefaultOpinion(boolean eRxRp) {
        String tip = getString(R.string.prescription_detail_additional_remarks_overdose_tip);
        boolean isEmpty = true;
        if (remarkEt.getText() != null && !TextUtils.isEmpty(remarkEt.getText().toString())) {
            isEmpty = false;
        }
        // On overdose, the label switches to required, and an empty field is prefilled with the
        // tip with the cursor placed at its end.
        if (eRxRp) {
            remarkTv.setText(R.string.prescription_detail_additional_remarks_title_required);
            if (isEmpty) {
                remarkEt.setText(tip);
                remarkEt.setSelection(tip.length());
            }
        } else {
            // Otherwise the label goes back to optional, and the field is cleared only when it
            // still holds exactly the tip, so remarks the user wrote are kept.
            remarkTv.setText(R.string.prescription_detail_additional_remarks_title_option);
            if (!isEmpty && remarkEt.getText().toString().equals(tip)) {
                remarkEt.setText("");
            }
        }
    }

    //判断container的RP是是否超量
    private boolean hasRxOverdoseInRx() {
        // Scans the current row views rather than data. Rows without an entity are skipped, and
        // the scan stops at the first overdosed row.
        boolean eRxRp = false;
        if (rpContainer != null && rpContainer.getChildCount() > 0) {
            for (int i = 0; i < rpContainer.getChildCount(); i++) {
                View rpItemView = rpContainer.getChildAt(i);
                if (rpItemView instanceof RpItemCustomRelativeLayout) {
                    RpEntity vo = ((RpItemCustomRelativeLayout) rpItemView).getRpEntity();
                    if (vo != null && vo.rxOpinion) {
                        eRxRp = true;
                        break;
                    }
                }
            }
        }
        return eRxRp;
    }


    /**
     * 删除RP列表中的某条形项
     * 1. 在selectMedicineIdList中删除
     * 2. 在rpContainer中删除
     */

    private void deleteRpItem(long drugId) {
        if (rxDraft == null) {
            return;
        }
        // The drug's position in selectMedicineIdList is taken as its child index in rpContainer;
        // when there is no match, nothing changes.
        int index = rxDraft.selectMedicineIdList.indexOf(drugId);
        if (index > -1) {
            rxDraft.selectMedicineIdList.remove(index);
            View child = rpContainer.getChildAt(index);
            rpContainer.removeView(child);
            // Completeness is recomputed from the entities that remain in the rows.
            List<RpEntity> remaining = new ArrayList<>();
            for (int i = 0; i < rpContainer.getChildCount(); i++) {
                View item = rpContainer.getChildAt(i);
                if (item instanceof RpItemCustomRelativeLayout && ((RpItemCustomRelativeLayout) item).getRpEntity() != null) {
                    remaining.add(((RpItemCustomRelativeLayout) item).getRpEntity());
                }
            }
            rpContainerE = isRpComplete(remaining);
            //只剩空白项时，将状态置为无效
            if (rpContainer.getChildCount() == 1) {
                rpContainerE = false;
            }
            //列表由满变为未满时，添加空白项
            if (rxDraft.selectMedicineIdList.size() == maxDrugsCount - 1) {
                addRpItemEmptyView();
            }
            checkPostBtnE();
        }
    }

    //在列表末尾添加空白项，点击后搜索药品
    private void addRpItemEmptyView() {
        // Appended after the item rows. The search receives the draft id, the current trimmed
        // diagnosis, the doctor's title id and the ids already selected.
        RpItemCustomRelativeLayout customRelativeLayout = new RpItemCustomRelativeLayout(this);
        rpContainer.addView(customRelativeLayout);
        customRelativeLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.searchRp(PrescriptionEditActivity.this,
                        rxDraft.rxId,
                        getDiagnosisName(),
                        getDoctorTitleId(),
                        rxDraft.selectMedicineIdList);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored.
        if (requestCode == REQUEST_CODE_PRESCRIPTION_ADD_RP_ITEM) {
            if (resultCode == Activity.RESULT_OK) {
                //重新拉取得选中RP的数据
                refreshRpData();
            }
        } else if (requestCode == REQUEST_CODE_PRESCRIPTION_DETAIL_PRE_VIEW) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private void refreshRpData() {
        // Reloads only the item page and rebuilds the rows; the header, diagnosis and remarks stay
        // as they are.
        managerSubscription(rxRepository.getRpPage(rxDraft.rxId).subscribe(new DefaultErrorHandlerSubscriber<List<RpEntity>>() {
            @Override
            public void onNext(List<RpEntity> rpItemDTOS) {
                initRpContainer(rpItemDTOS);
            }

            @Override
            public void onErrorCompleted() {
            }
        }));
    }

    @Override
    protected boolean isTrackHandled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start with the name set in initData.
        StatisticsEngine.trackPageStart(this, trackPageName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void updateDraftView(String defDiagnosis, String defRemarks) {
        getResources().getDisplayMetrics();
        // Only fields that are blank after trimming get filled, so text the user typed is kept,
        // and a draft value takes priority over the server default. Setting diagEt fires its
        // watcher, which updates diagEtE.
        if (TextUtils.isEmpty(diagEt.getText().toString().trim())) {
            if (TextUtils.isEmpty(rxDraft.diagnosis)) {// 草稿箱中无诊断时，拉取诊断显示
                diagEt.setText(defDiagnosis);
            } else {
                diagEt.setText(rxDraft.diagnosis);
            }
        }

        if (TextUtils.isEmpty(remarkEt.getText().toString().trim())) {
            if (TextUtils.isEmpty(rxDraft.remarks)) {// 草稿箱中无补充说明时，拉取说明显示
                remarkEt.setText(defRemarks);
            } else {
                remarkEt.setText(rxDraft.remarks);
            }
        }
    }

    private void updateTopPatientView(String name, int sex, String age, String type) {
        if (!TextUtils.isEmpty(name)) {
            topName.setText(name);
        }
        // Genders 1 and 2 are taken from the argument; any other value falls back to the draft
        // patient's gender, so rxDraft.patient must be set. Example: sex 0 with an empty age shows
        // the draft gender followed by "-". Name and department are replaced only by non-empty
        // values.
        if (sex == 1 || sex == 2) {
            topSexAge.setText(
                    String.format(Locale.CHINA,
                            "%s %s",
                            InquiryConstants.getGenderString(this, sex),
                            TextUtils.isEmpty(age) ? "-" : age));
        } else {
            sex = rxDraft.patient.gender;
            topSexAge.setText(String.format(Locale.CHINA, "%s %s", InquiryConstants.getGenderString(this, sex), TextUtils.isEmpty(age) ? "-" : age));
        }
        if (!TextUtils.isEmpty(type)) {
            topDepartment.setText(type);
        }
    }


    //按钮是否可点击
    boolean diagEtE;

    /**
     * The post button is enabled only when both flags are true. diagEtE follows the diagnosis
     * watcher, and rpContainerE is set by initRpContainer and deleteRpItem.
     */
    boolean rpContainerE;

    private void checkPostBtnE() {
        //校验rpContainer
        if (diagEtE && rpContainerE) {
            postBtn.setEnabled(true);
        } else {
            postBtn.setEnabled(false);
        }
    }

    //校验药品完整性
    private boolean validateDrugsComplete() {
        // Returns the cached flag rather than checking the rows again.
        return rpContainerE;
    }

    //判断rpVO的必要参数完整性
    private boolean isRpComplete(List<RpEntity> rpItemDTOS) {
        // Returns false for a null or empty list; otherwise it returns true only if every item
        // passes isComplete, stopping at the first failure. Example: complete, incomplete,
        // complete gives false after the second item.
        boolean complete = false;
        if (rpItemDTOS == null || rpItemDTOS.size() == 0) {
            return complete;
        }
        for (RpEntity vo : rpItemDTOS) {
            complete = RpItemCustomRelativeLayout.isComplete(vo);
            if (!complete) {
                break;
            }
        }
        return complete;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_prescription_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    private String getDiagnosisName() {
        // Returns the trimmed diagnosis, or an empty string when the field has no text.
        return diagEt.getText() != null ? diagEt.getText().toString().trim() : "";
    }

    private long getDoctorTitleId() {
        // Contants.docInfo must be set before this is called.
        return Contants.docInfo.titleId;
    }

}
