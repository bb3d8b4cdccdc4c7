/*
 * Shows the doctor's profile page: avatar, name with title, certification badges, an expertise
 * summary, and menu entries that open other screens and log statistics events. Each time the page
 * becomes visible, onVisiable starts three requests. The audit request stores the certification
 * state in DocStateHelper and sets mQualificationStatus and the header. The doctor-info request
 * stores the entity in Contants.docInfo and DoctorInfoManager and then redraws the header from
 * DocStateHelper's current state. The extended-info request fills the expertise text. Injection in
 * onCreate and view binding in onCreateView must both have run before these requests or any click
 * handler.
 */
package com.jd.dh.app.ui.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Base.ErrrorCodeHelper;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.DocRepository;
import com.jd.dh.app.api.certify.DocSaveExtendInfo;
import com.jd.dh.app.api.home.DocState;
import com.jd.dh.app.api.home.DocStateHelper;
import com.jd.dh.app.api.home.HomeDoctorAuditInfo;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.doctorCertify.DoctorCertifyImp;
import com.jd.dh.app.doctorCertify.DoctorCertifyInterface;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseToolbarFragment;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.CenterTitleToolbar;
import com.jd.dh.app.widgets.GlideRoundTransform;
import com.jd.dh.app.widgets.dialog.JDAlertDialog;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import javax.inject.Inject;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

public class MineFragment extends BaseToolbarFragment implements DoctorCertifyInterface {

    @Inject
    DocRepository docRepository;
    @BindView(R.id.mine_doc_avatar)
    ImageView avatar;
    @BindView(R.id.mine_doc_name)
    TextView nameWithTitle;
    @BindView(R.id.mine_doc_state_tips)
    DocStateCustomRelativeLayout docStateTips;
    @BindView(R.id.mine_doc_goodat)
    TextView goodatTv;

    @BindView(R.id.mine_item_docinfo)
    View docinfoView;
    @BindView(R.id.mine_doc_cerity1_ic)
    View cerity1View;
    @BindView(R.id.mine_doc_cerity2_ic)
    View cerity2View;
    @Inject
    CertifyRepository certifyRepository;

    @BindView(R.id.mine_is_doc_view)
    View isDocView;
    @BindView(R.id.mine_not_doc_view)
    View notDocView;
    @BindView(R.id.mine_scroll_container)
    LinearLayout scrollContainer;
    /**
     * Set from the audit reply, or -1 when there is no audit info or status, or the operation is unsupported.
     * onBankCard only compares it with 5.
     */
    private int mQualificationStatus;

    /**
     * Does nothing on a null entity, so the error path leaves the header as it was. The name is
     * built as HTML: the name in bold, then the title, or nothing when the title is empty. Name N
     * and title T give "<b>N</b> T".
     */
    private void refreshMineData(DocInfoEntity docInfoEntity) {
        if (docInfoEntity == null) {
            return;
        }
        // The avatar URL comes from JfsImgUtil applied to img, and the image is rounded by
        // GlideRoundTransform.
        Glide.with(this).load(JfsImgUtil.getHttpUrl(docInfoEntity.img))
                .transform(new GlideRoundTransform(getActivity(), 50))
                .into(avatar);
        String name = "<b>" + docInfoEntity.name + "</b> " + (TextUtils.isEmpty(docInfoEntity.titleName) ? "" : docInfoEntity.titleName);
        nameWithTitle.setText(Html.fromHtml(name));
        // Badges depend on DocState index order. The first badge and the doctor-info entry show
        // for any state from DONE_NOT_NOT to DONE_FAILED_FAILED inclusive, and the second badge
        // for DONE_DONE_NOT to DONE_DONE_FAILED. The state is whatever DocStateHelper holds when
        // this runs.
        final int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index
                && state <= DocState.DONE_FAILED_FAILED.index) {
            cerity1View.setVisibility(View.VISIBLE);
            docinfoView.setVisibility(View.VISIBLE);
        } else {
            cerity1View.setVisibility(View.GONE);
            docinfoView.setVisibility(View.GONE);
        }
        if (state >= DocState.DONE_DONE_NOT.index
                && state <= DocState.DONE_DONE_FAILED.index) {
            cerity2View.setVisibility(View.VISIBLE);
        } else {
            cerity2View.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedTrackWithHidden() {
        return true;
    }

    /**
     * Each call starts three independent requests, each registered through managerSubscription;
     * nothing here orders their replies.
     */
    @Override
    protected void onVisiable() {
        getDoctorCertify();
        getDoctorInfo();
        getDoctorEditInfoState();
    }

    /**
     * 擅长数据放置
     */
    private void getDoctorEditInfoState() {
        // Loads the extended info for the logged-in pin. A null reply or an empty adept shows the
        // fill-in prompt. Otherwise the text is the adept, a space, then the introduction or
        // nothing, so adept A with no introduction gives "擅长与简介：A ".
        managerSubscription(docRepository.getExtendInfo(LoginSession.getPin())
                .subscribe(new DefaultErrorHandlerSubscriber<DocSaveExtendInfo>() {
                    @Override
                    public void onNext(DocSaveExtendInfo docSaveExtendInfo) {
                        if (docSaveExtendInfo != null && docSaveExtendInfo.diagPrice != null) {
                            TextUtils.isEmpty(docSaveExtendInfo.diagPrice.toString());
                        }
                        if (docSaveExtendInfo == null
                                || TextUtils.isEmpty(docSaveExtendInfo.adept)) {
                            goodatTv.setText("填写擅长与简介，让患者更好地了解你");
                        } else {
                            goodatTv.setText("擅长与简介：" + docSaveExtendInfo.adept + " " + (TextUtils.isEmpty(docSaveExtendInfo.introduction) ? "" : docSaveExtendInfo.introduction));
                        }
                    }

                    // Errors leave the expertise text unchanged.
                    @Override
                    public void onErrorCompleted() {

                    }

                }));
    }

    private void getDoctorInfo() {
        // On error, refreshMineData(null) returns at once, so the header keeps its last content.
        managerSubscription(docRepository.queryDoctorInfo()
                .subscribe(new DefaultErrorHandlerSubscriber<DocInfoEntity>() {
                    @Override
                    public void onErrorCompleted() {
                        refreshMineData(null);
                    }

                    @Override
                    public void onNext(DocInfoEntity docInfoEntity) {
                        // A null reply stores nothing, so the previous Contants.docInfo stays in
                        // place. A non-null reply has practiceTimeStr filled only when
                        // practiceTimeLong is positive. It then becomes Contants.docInfo, whose
                        // partnerCode the income and bank card clicks check, and is cached in
                        // DoctorInfoManager under the login pin.
                        if (docInfoEntity != null) {
                            if (docInfoEntity.practiceTimeLong > 0) {
                                docInfoEntity.practiceTimeStr = DateTimeUtils.formatData(docInfoEntity.practiceTimeLong);
                            }
                            Contants.docInfo = docInfoEntity;
                            DoctorInfoManager.getInstance().setDoctorInfo(getContext(), LoginSession.getPin(), docInfoEntity);
                        }
                        refreshMineData(docInfoEntity);
                    }
                }));
    }

    /**
     * Both callers run this right after DocStateHelper.updateState.
     */
    private void initDocState() {
        docStateTips.updateViewFromLocal(true);
    }

    /**
     * Exactly one of the two headers is visible after each call: true shows the doctor header, and
     * false shows the not-a-doctor header.
     */
    private void showOrnotHeader(boolean show) {
        if (show) {
            notDocView.setVisibility(View.GONE);
            isDocView.setVisibility(View.VISIBLE);
        } else {
            notDocView.setVisibility(View.VISIBLE);
            isDocView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills docRepository and certifyRepository; this must run before onVisiable issues any
        // request through them.
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding fills the @BindView fields and wires the @OnClick methods; until then the view
        // fields are null.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        decideWhenToshowTitle(view);
    }

    private void decideWhenToshowTitle(View view) {
    }

    @Override
    protected CenterTitleToolbar getToolbar() {
        return null;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.picker_null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting a click listener makes the container clickable, so taps on it are consumed and
        // do nothing.
        scrollContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @OnClick(R.id.mine_doc_staff)
    public void onContactStaffClick() {
        //联系客服
        Navigater.gotoDongdong(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "HomePage_Doctor_Assistent");
    }

    @OnClick(R.id.mine_item_docinfo)
    public void onDocInfoClick() {
        Navigater.gotoMineDocInfoActivity(getActivity());
    }

    @OnClick(R.id.mine_goodat_price)
    public void onPriceClick() {
        Navigater.gotoMedicalService(getActivity());

    }

    @OnClick(R.id.mine_item_goodat)
    public void onGoodAtClick() {
        Navigater.gotoMineGoodAtEditActivity(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_introduction_adept");
    }

    @OnClick(R.id.mine_doc_avatar)
    public void onAvatar() {
        Navigater.gotoMineAvatarEditActivity(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_Avatar_Click");
    }

    @OnClick(R.id.mine_doc_name)
    public void onName() {
        Navigater.gotoMineDocInfoActivity(getActivity());
    }

    @OnClick(R.id.mine_setting)
    public void onSettings() {
        Navigater.gotoSettingsActivity(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_Setting");
    }

    @OnClick(R.id.ll_patient_my_qrcode)
    public void onMyQrcodeClick() {
        Navigater.gotoMyQrcodeActivity(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_My_Card");
    }

    @OnClick(R.id.mine_patient_reinquiry)
    public void onPatientReinquiry() {
        Navigater.gotoPatientReinquiryActivity(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_Patient_Reinquiry");
    }

    /**
     * Members of a partner organization, meaning a non-empty partnerCode, get only a notice dialog
     * whose button has no action of its own. Everyone else opens the native income screen,
     * including when doctor info has not loaded and Contants.docInfo is null. The statistics event
     * is logged on both paths.
     */
    @OnClick(R.id.mine_my_income)
    public void onMyIncomeClick() {
        //我的收入
        if (Contants.docInfo != null && !TextUtils.isEmpty(Contants.docInfo.partnerCode)) {
            new JDAlertDialog.Builder(getActivity())
                    .setMessage("收入及银行相关信息，请联系所属协会咨询。")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        } else {
            //为其他主体,不是专业合作机构所属，跳转原生
            Navigater.gotoMyIncomeActivity(getActivity());
        }
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_MineIncome");
    }

    @OnClick(R.id.mine_prescription_manage)
    public void onMyPrescriptionManage() {
        //处方管理
        Navigater.previewPrescriptionForResult(getActivity(), null, 2, "medicationManage");
    }

    @OnClick(R.id.mine_jd_answer)
    public void onJdAnswer() {
        Navigater.gotoJdAnswer(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_JD_Answer");
    }

    @OnClick(R.id.mine_jd_learn)
    public void onJdLearn() {
        Navigater.gotoJdLearn(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_JD_College");
    }

    @OnClick(R.id.mine_comment)
    public void onComment() {
        //互动评价
        Navigater.gotoPatientsEvaluationActivity(getActivity());
        StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_Comment");
    }

    /**
     * Uses the same partnerCode check as the income click. Outside a partner organization, a
     * qualification status of 5 opens the plain bank card screen and logs an event. Any other
     * value, including -1, opens the screen with a header and logs nothing.
     */
    @OnClick(R.id.mine_bank_card)
    public void onBankCard() {
        //我的银行卡
        if (Contants.docInfo != null && !TextUtils.isEmpty(Contants.docInfo.partnerCode)) {
            //为专业合作机构所属，不给查看钱包
            new JDAlertDialog.Builder(getActivity())
                    .setMessage("收入及银行相关信息，请联系所属协会咨询。")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        } else {
            //为其他主体
            if (mQualificationStatus == 5) {
                // Until the first audit reply arrives, the field keeps Java's default 0, so that
                // case takes the other branch.
                Navigater.gotoMyBankCard(getActivity());
                StatisticsEngine.trackSimpleEvent(getActivity(), "Mine_My_Bank_Card");
            } else {
                Navigater.gotoMyBankCardWithHead(getActivity());
            }
        }
    }

    @OnClick(R.id.mine_certify_goto)
    public void onGotoCertify() {
        Navigater.goToQualifyCertH5(getActivity());
    }

    public void onLoginClick(View view) {
        Navigater.gotoLoginCanBack(getActivity());
    }

    public void onExitClick(View view) {

    }

    /**
     * DoctorCertifyImp runs the audit request with this fragment as its DoctorCertifyInterface,
     * whose success and error handlers follow below.
     */
    @Override
    public void getDoctorCertify() {
        managerSubscription(DoctorCertifyImp.getDoctorCertify(certifyRepository, getActivity(), this));
    }

    @Override
    public void handleDoctorCertifySuccess(HomeDoctorAuditInfo homeDoctorAuditInfo, Context context) {
        // A missing audit reply is handled as uncertified: status -1, state NOT_NOT_NOT and the
        // not-a-doctor header. Unlike the error path, this branch does not redraw the state tips.
        if (homeDoctorAuditInfo == null) {
            mQualificationStatus = -1;
            DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
            showOrnotHeader(false);
        } else {
            // A reply without qualificationStatus is treated as having no status.
            mQualificationStatus = homeDoctorAuditInfo.qualificationStatus == null
                    ? -1 : homeDoctorAuditInfo.qualificationStatus.shortValue();
            // The converted state is stored first and then read back, so the header choice, the
            // tips and later refreshMineData calls all use the same value.
            DocStateHelper.updateState(DocStateHelper.convertState(homeDoctorAuditInfo).index);
            final int state = DocStateHelper.getState();
            initDocState();

            // Relies on index order: any state whose index is at least ING_NOT_NOT shows the
            // doctor header, and any earlier state shows the not-a-doctor header.
            if (state >= DocState.ING_NOT_NOT.index) {
                showOrnotHeader(true);
            } else {
                showOrnotHeader(false);
            }

            // Only DONE_DONE_DONE hides the tips here.
            if (state == DocState.DONE_DONE_DONE.index) {//不显示
                docStateTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleDoctorCertifyError(String errorCode, Context context) {
        // An unsupported operation resets to the uncertified state, as a null reply does, and also
        // redraws the tips. An expired login shows a toast and opens login with the back stack
        // cleared. Any other code changes nothing, so the status and views keep their previous
        // values.
        switch (ErrrorCodeHelper.convertCodeEnum(errorCode)) {
            case UNSUPPORT_OPERATION://义诊未开通，显示认证流程，头像显示隐藏
                mQualificationStatus = -1;
                DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
                initDocState();
                showOrnotHeader(false);
                break;
            case LOGIN_INFORMATION_EXPIRED:
                ToastUtils.show(getActivity(), "登录信息过期，请重新登录。");
                Navigater.gotoLoginWithClearStack(getActivity());
                break;
            default:
                break;
        }
    }
}
