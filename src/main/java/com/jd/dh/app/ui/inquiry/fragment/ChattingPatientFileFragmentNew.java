/*
 * Shows one patient's file inside the chat screen. The inquiry passed in the arguments supplies
 * the patientId. onCreateView inflates the layout, finds the views, then requests the file from
 * YZDiagRepository. A non-null result is stored in mPatientInfo and fills in the name, sex, age,
 * measurements, area, histories, remark and revisit flag. The edit button opens
 * PatientRemarkNewActivity with the current remark and patient id. The returned text is written
 * back into mPatientInfo and shown. A tip bubble appears for revisit patients until its button is
 * tapped.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.PdPatientFileEntity;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.ui.BaseFragment;
import com.jd.dh.app.ui.inquiry.activity.PatientRemarkNewActivity;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.yz.R;

import jd.cdyjy.inquire.util.StringUtils;

/**
 * 聊天界面-查看患者档案(新)
 *
 */

public class ChattingPatientFileFragmentNew extends BaseFragment implements View.OnClickListener {
    /**
     * startPatientRemarkActivity sends this code, and onActivityResult checks it to pick out the
     * remark editor's result.
     */
    private static final int REQUEST_CODE = 21;
    /**
     * The inquiry whose patient this page shows, kept in the "inquiry_detail" argument so a
     * fragment that the system recreates still has it.
     */
    private InquiryDetailEntity cacheInquiryDetail;
    public YZDiagRepository mRepository = new YZDiagRepository();
    private TextView mPatientRemarkContent;
    private TextView mPatientName;
    private TextView mPatientSex;
    private TextView mPatientAge;
    private ImageView mPatientHead;
    private TextView mPatientWeight;
    private TextView mPatientHeight;
    private TextView mPatientArea;
    private TextView mPatientBirth;
    private TextView mPatientAllergy;
    private TextView mPatientRevisit;
    private TextView mPatientMedicalHistory;
    private TextView mPatientFileCreateTime;
    private ImageView mChangePatientRemark;
    private LinearLayout mPatientFileTipLayout;
    private TextView mPatientFileTipBtn;
    /**
     * Set once the tip button is tapped, so later binds in this instance keep the tip hidden. It
     * is not saved, so a recreated fragment shows the tip again.
     */
    private boolean isClickKnow;
    /**
     * Stays null until the file has loaded. While it is null, the remark editor does not open and
     * returned remarks are only displayed.
     */
    private PdPatientFileEntity mPatientInfo;
    protected ScrollView frameRootView;

    /**
     * value must not be null, because initData reads its patientId.
     */
    public static ChattingPatientFileFragmentNew newInstance(@NonNull InquiryDetailEntity value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inquiry_detail", value);
        ChattingPatientFileFragmentNew fragment = new ChattingPatientFileFragmentNew();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startPatientRemarkActivity() {
        // Tapping edit before the file has loaded does nothing.
        if (mPatientInfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), PatientRemarkNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PatientRemark", mPatientInfo.remark);
        bundle.putLong("PatientId", mPatientInfo.patientId);

        intent.putExtras(bundle);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or any other request, is ignored and data is not read.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            // The editor returns the new text under "patientNote". It is kept and shown through
            // showPatientRemark, so empty text gets the placeholder.
            String patientRemark = data.getStringExtra("patientNote");
            if (mPatientInfo != null) {
                mPatientInfo.remark = patientRemark;
            }
            // 展示患者备注
            showPatientRemark(patientRemark);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frameRootView = (ScrollView) inflater.inflate(R.layout.chatting_patient_file_fragment_new, container, false);
        // Read before initData, which needs the patientId.
        cacheInquiryDetail = (InquiryDetailEntity) getArguments().getSerializable("inquiry_detail");
        // The views must be found before any load result can be bound into them.
        initViews();
        initData();
        return frameRootView;
    }

    private void initData() {
        // Loads by the patientId of the cached inquiry. A null result leaves the views as
        // inflated. Errors go to the base subscriber, and onErrorCompleted adds nothing.
        mRepository.getPatientFileDetail(cacheInquiryDetail.patientId).subscribe(new YzDefaultErrorHandlerSubscriber<PdPatientFileEntity>() {
            @Override
            public void onNext(PdPatientFileEntity pdPatientFileEntity) {
                // A null file leaves mPatientInfo null and the views as inflated.
                if (pdPatientFileEntity == null) {
                    return;
                }
                bindData2View(pdPatientFileEntity);
            }

            @Override
            public void onErrorCompleted() {
            }
        });
    }

    private void initViews() {
        mPatientRemarkContent = frameRootView.findViewById(R.id.patient_info_remark);
        mPatientName = frameRootView.findViewById(R.id.patientName);
        mPatientSex = frameRootView.findViewById(R.id.patientSex);
        mPatientAge = frameRootView.findViewById(R.id.patientAge);
        mPatientHead = frameRootView.findViewById(R.id.portrait_iv);
        mPatientWeight = frameRootView.findViewById(R.id.patientWeight);
        mPatientHeight = frameRootView.findViewById(R.id.patientHeight);
        mPatientArea = frameRootView.findViewById(R.id.patient_remark_area);
        mPatientBirth = frameRootView.findViewById(R.id.patient_remark_birth);
        mPatientAllergy = frameRootView.findViewById(R.id.patient_remark_allergy);
        mPatientRevisit = frameRootView.findViewById(R.id.patient_revisit_flag);
        mPatientMedicalHistory = frameRootView.findViewById(R.id.patient_remark_medical_history);
        mPatientFileCreateTime = frameRootView.findViewById(R.id.patient_file_create_time);
        mChangePatientRemark = frameRootView.findViewById(R.id.patient_remark_modify_btn);
        mChangePatientRemark.setOnClickListener(this);
        mPatientFileTipLayout = frameRootView.findViewById(R.id.patient_file_tip_layout);
        mPatientFileTipBtn = frameRootView.findViewById(R.id.patient_file_btn);
        mPatientFileTipBtn.setOnClickListener(this);
    }

    private void bindData2View(PdPatientFileEntity pdPatientFileEntity) {
        // Stored first, so the remark editor can open from now on.
        mPatientInfo = pdPatientFileEntity;
        showPatientInfo(pdPatientFileEntity);
        showPatientRemark(pdPatientFileEntity.remark);
        // 展示复诊信息
        showPatientFollowUpInfo(pdPatientFileEntity.revisitFlag);
    }

    private void showPatientInfo(PdPatientFileEntity info) {
        String patientName = info.patientName;
        mPatientName.setText(StringUtils.handleMsgEmptyTip(patientName, "-"));

        String patientAge = info.ageString;
        mPatientAge.setText(StringUtils.handleMsgEmptyTip(patientAge, "-"));

        // Code 1 selects the man portrait and 2 the woman portrait. Any other value keeps the
        // portrait from the layout.
        if (info.patientSex == 1) {
            mPatientHead.setImageResource(R.drawable.ic_image_head_portrait_man);
        } else if (info.patientSex == 2) {
            mPatientHead.setImageResource(R.drawable.ic_image_head_portrait_woman);
        }
        mPatientSex.setText(StringUtils.getGenderString(getContext(), info.patientSex, "-"));
        mPatientFileCreateTime.setText("加入时间: " + info.joinTime);
        // An empty height shows "-". A height of "170" shows "170cm". Weight below follows the
        // same rule with "kg".
        if (TextUtils.isEmpty(info.height)) {
            mPatientHeight.setText("-");
        } else {
            mPatientHeight.setText(info.height + "cm");
        }
        if (TextUtils.isEmpty(info.weight)) {
            mPatientWeight.setText("-");
        } else {
            mPatientWeight.setText(info.weight + "kg");
        }

        mPatientArea.setText(getArea(info.firstRegionName, info.secondRegionName));
        mPatientBirth.setText(info.marriedHistory);
        mPatientAllergy.setText(info.allergyAll);
        mPatientMedicalHistory.setText(info.ownIllHistoryAll);

    }

    /**
     * Joins the two region names with "-" only when both are present. For example, ("A","B") gives
     * "A-B", ("","B") gives "B", ("A",null) gives "A", and two empty names give "".
     */
    private String getArea(String firstRegionName, String secondRegionName) {
        StringBuilder areaBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(firstRegionName)) {
            areaBuilder.append(firstRegionName);
        }
        if (!TextUtils.isEmpty(secondRegionName)) {
            if (!TextUtils.isEmpty(firstRegionName)) {
                areaBuilder.append("-");
            }
            areaBuilder.append(secondRegionName);
        }

        return areaBuilder.toString();
    }

    private void showPatientRemark(String remark) {
        // An empty or null remark shows "(未填写)". Otherwise the text is wrapped, so "x" shows
        // "(x)".
        if (TextUtils.isEmpty(remark)) {
            remark = "未填写";
        }
        mPatientRemarkContent.setText("(" + remark + ")");
    }

    /**
     * 及时关闭提醒气泡
     */
    private void showPatientFollowUpInfo(boolean revisitFlag) {
        // A revisit patient shows "是", and the tip stays visible until it is dismissed. Any other
        // patient shows "否" and the tip is always hidden.
        if (revisitFlag) {
            mPatientRevisit.setText("是");
            if (!isClickKnow) {
                mPatientFileTipLayout.setVisibility(View.VISIBLE);
            } else {
                mPatientFileTipLayout.setVisibility(View.GONE);
            }
        } else {
            mPatientRevisit.setText("否");
            mPatientFileTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The ids are compared with if/else. Only the tip button and the remark edit button are
        // registered with this listener.
        int id = v.getId();
        if (id == R.id.patient_file_btn) {
            // The flag is recorded so that a later bind in this instance does not show the tip
            // again.
            isClickKnow = true;
            mPatientFileTipLayout.setVisibility(View.GONE);
        } else if (id == R.id.patient_remark_modify_btn) {
            startPatientRemarkActivity();
        }
    }
}
