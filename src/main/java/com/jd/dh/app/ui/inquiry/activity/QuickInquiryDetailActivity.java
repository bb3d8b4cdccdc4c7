/*
 * Loads a grab-able quick inquiry by diag id and fills the patient, history, complaint, pictures
 * and order sections. The bottom area shows either the action buttons or a tip. showPatient
 * switches it to the actions, and showTips switches it to the tip when loading fails, the inquiry
 * is gone or accepting is refused. mPatient is set by loadData and used later by accept (patient
 * id) and transfer (order id). A successful accept or transfer asks the quick inquiry list to
 * reload and then closes this screen.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.dh.app.Bean.PatientDiagReq;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.Bean.Patient;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseToolbarActivity;
import com.jd.dh.app.ui.inquiry.adapter.InquireDetailPictureRecyclerAdapter;
import com.jd.dh.app.ui.inquiry.fragment.DiagTransferDialog;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.ExpandableTextView;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * A quick inquiry that is open for grabbing: the patient, the complaint with its pictures and the
 * order. The doctor can accept it (then the chat opens) or transfer it to another department.
 * The diag id comes as the EXTRA_DIAG_ID extra.
 */
public class QuickInquiryDetailActivity extends BaseToolbarActivity {

    public static final String EXTRA_DIAG_ID = "diagId";

    /**
     * Views are bound by ButterKnife.bind in init and are only valid after that call.
     */
    SwipeRefreshLayout mRefreshLayout;
    ImageView mPatientPortrait;
    TextView mPatientName;
    TextView mPatientGender;
    TextView mPatientAge;
    View mPatientInfoView;
    View mSpHeaderView;
    ExpandableTextView mPatientHistoryInfo;
    ImageView mExpandArrowView;
    View mSpDiagHeaderView;
    View mDiagInfoContainer;
    TextView mTimeLimitView;
    TextView mIllnessDescView;
    TextView mIllnessPicTitle;
    RecyclerView mPicturesRecyclerView;
    TextView mInquiryTypeView;
    TextView mInquiryIdView;
    View mBottomActionContainerView;
    TextView mActionTransferBtn;
    View bottomTipsContainerView;
    TextView bottomTipTextView;

    @Inject
    InquireRepository inquireRepository;

    /**
     * Holds -1 when the intent carries no diag id.
     */
    private long mDiagId;
    /**
     * Stays null until a load succeeds, and stays null when the server returns no patient.
     */
    private Patient mPatient;
    private InquireDetailPictureRecyclerAdapter mPicturesAdapter;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Injection must come before loadData, because loadData uses inquireRepository straight
        // away.
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);
        ButterKnife.bind(this);
        mDiagId = getIntent().getLongExtra(EXTRA_DIAG_ID, -1L);

        mPicturesAdapter = new InquireDetailPictureRecyclerAdapter(this);
        mPicturesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mPicturesRecyclerView.setAdapter(mPicturesAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The time limit, the actions and the tip all stay hidden until the first load answers, so
        // nothing can be clicked before then.
        mTimeLimitView.setVisibility(View.GONE);
        mBottomActionContainerView.setVisibility(View.GONE);
        bottomTipsContainerView.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Also used for pull-to-refresh. Each refresh writes over mPatient and the sections with the
     * latest answer.
     */
    private void loadData() {
        mRefreshLayout.setRefreshing(true);
        PatientDiagReq req = new PatientDiagReq();
        req.diagId = mDiagId;
        managerSubscription(inquireRepository.getQuickInquiryDetail(req)
                .subscribe(new DefaultErrorHandlerSubscriber<Patient>() {
                    @Override
                    public void onNext(Patient patient) {
                        mPatient = patient;
                        showPatient(patient);
                    }

                    @Override
                    public void onErrorCompleted() {
                        mRefreshLayout.setRefreshing(false);
                        showTips(getString(R.string.app_request_failed_try_again_later));
                    }

                    @Override
                    public void onCompleted() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    private void showPatient(Patient patient) {
        // A null patient means the inquiry is no longer available, so the "gone" tip replaces the
        // actions.
        if (patient == null) {
            showTips(getString(R.string.quick_inquiry_detail_gone));
            return;
        }
        // Only gender 1 gets the male portrait; every other value, including unknown, gets the
        // female one.
        mPatientPortrait.setImageResource(patient.gender == 1
                ? R.drawable.ic_cartoon_male_portrait : R.drawable.ic_cartoon_female_portrait);
        mPatientName.setText(patient.name);
        mPatientGender.setText(InquiryConstants.getGenderString(this, patient.gender));
        mPatientAge.setText(patient.getAgeString());

        // An empty or null history hides both its header and the container of the expandable text.
        boolean hasHistory = patient.information != null && patient.information.length > 0;
        mSpHeaderView.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        ((View) mPatientHistoryInfo.getParent()).setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        if (hasHistory) {
            mPatientHistoryInfo.setText(TextUtils.join("\n", patient.information));
        }

        mInquiryTypeView.setText(patient.diagTypeName);
        mInquiryIdView.setText(getString(R.string.order_id_template, String.valueOf(patient.orderId)));
        mIllnessDescView.setText(getString(R.string.illness_desc_format,
                TextUtils.isEmpty(patient.diseaseDesc) ? getString(R.string.app_num_placeholder) : patient.diseaseDesc));

        ArrayList<String> pictures = new ArrayList<>();
        // The pictures come as one comma-separated string; "a.jpg,b.jpg" gives two items, and an
        // empty string gives none, which hides the title and the list.
        if (!TextUtils.isEmpty(patient.diseasePic)) {
            pictures.addAll(Arrays.asList(patient.diseasePic.split(",")));
        }
        mIllnessPicTitle.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        mPicturesRecyclerView.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        mPicturesAdapter.setItems(pictures);

        // This undoes an earlier showTips, so a refresh that succeeds after a failure shows the
        // actions again.
        mBottomActionContainerView.setVisibility(View.VISIBLE);
        bottomTipsContainerView.setVisibility(View.GONE);
    }

    /**
     * Shown instead of the actions when the inquiry can't be taken (gone, failed to load).
     */
    private void showTips(String tips) {
        mBottomActionContainerView.setVisibility(View.GONE);
        bottomTipsContainerView.setVisibility(View.VISIBLE);
        bottomTipTextView.setText(tips);
    }

    void onAcceptInquiry() {
        // The diag id is used as it is, even -1 when the extra was missing.
        managerSubscription(inquireRepository.receiveDiag(mDiagId)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        if (Boolean.TRUE.equals(success)) {
                            ToastUtils.show(QuickInquiryDetailActivity.this, getString(R.string.app_inquire_accept_success));
                            QuickInquiryListActivity.reloadQuickInquiryList(QuickInquiryListActivity.ReloadQuickInquiryEvent.REFRESH_CURRENT_PAGE);
                            // The chat opens with patient id -1 if no patient was ever loaded.
                            ChattingActivity.gotoChattingActivity(QuickInquiryDetailActivity.this, mDiagId,
                                    mPatient != null ? mPatient.id : -1L);
                            finish();
                        } else {
                            // A false or null answer means someone else took the inquiry, so the
                            // actions are replaced by the "gone" tip.
                            showTips(getString(R.string.quick_inquiry_detail_gone));
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        // After a request error only a toast is shown, and the actions stay so the
                        // doctor can try again.
                        ToastUtils.show(QuickInquiryDetailActivity.this, getString(R.string.app_request_failed_try_again_later));
                    }
                }));
    }

    void onTransferTreatment() {
        new DiagTransferDialog.Builder(getSupportFragmentManager())
                .setCallback(new DiagTransferDialog.Callback() {
                    @Override
                    public void onDepartmentSelected(String firstId, String secondId) {
                        // The two ids are the first-level and second-level department picked in
                        // the dialog.
                        transferTo(firstId, secondId);
                    }
                })
                .create()
                .show();
    }

    private void transferTo(String firstDepartmentId, String secondDepartmentId) {
        // The transfer needs the loaded order id, so it does nothing before a load succeeds.
        if (mPatient == null) {
            return;
        }
        managerSubscription(inquireRepository.transformDiag(mPatient.orderId, firstDepartmentId, secondDepartmentId)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        // A false answer has no visible effect; the screen stays open with its
                        // actions.
                        if (Boolean.TRUE.equals(success)) {
                            ToastUtils.show(QuickInquiryDetailActivity.this, getString(R.string.quick_inquiry_transfer_success));
                            QuickInquiryListActivity.reloadQuickInquiryList(QuickInquiryListActivity.ReloadQuickInquiryEvent.REFRESH_CURRENT_PAGE);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        ToastUtils.show(QuickInquiryDetailActivity.this, getString(R.string.app_request_failed_try_again_later));
                    }
                }));
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.quick_inquiry_detail_title;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_quick_inquiry_detail;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }
}
