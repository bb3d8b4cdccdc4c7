/*
 * Runs the online practice-certification form. On start it loads any earlier submission and a
 * server switch. It lets the doctor draw a signature in a web page and accept an agreement, then
 * submits through CertifyOnlinePanel. init injects the repositories, registers with EventBus and
 * binds views into both the activity and the panel before starting the two requests, because those
 * requests write into the bound views. The panel's acceptE flag is recomputed on every signature
 * or checkbox change as "box checked and signature path present". After submission, the flow
 * either ends here or passes to a web certification step, whose success arrives as an EventBus
 * event that closes this screen.
 */
package com.jd.dh.app.ui.certify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.api.home.DocStateHelper;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.login.web.WebDesc;
import com.jd.dh.app.ui.certify.panel.CertifyOnlinePanel;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.eventBus.EventBusType;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CertifyOnline extends BaseForResultActivity {

    @BindView(R.id.certify_step2_next)
    Button nextBtn;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.iv_signature_img)
    ImageView signatureImg;
    @BindView(R.id.tv_signature_content)
    TextView signatureTip;
    @BindView(R.id.certify_step1_end)
    TextView end;
    @BindView(R.id.certify_step2_accept_cb)
    CheckBox checkBox;
    @BindView(R.id.certify_step2_agreement)
    TextView agreement;
    CertifyOnlinePanel certifyOnlinePanel;
    @Inject
    CertifyRepository certifyRepository;
    @Inject
    CommonRepository commonRepository;

    private MaterialDialog backDialog;

    /**
     * Rendered as underlined, coloured HTML in the agreement TextView. Tapping that whole view
     * opens the agreement page through onClickAgreement.
     */
    String agreementLink = "<u><font  color=\"#003500\">《示例互联网医院使用协议》</font></u>";

    /**
     * Null until getPracticeSwitch answers. postStep2 treats null like false, so a tap before the
     * answer takes the direct-submit path.
     */
    private Boolean practiceSwitch;

    /**
     * 签名图路径
     */
    private String signatureUrl;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Injection must come first, because initData below reads certifyRepository.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule())
                .inject(this);
        // Paired with unregister in onDestroy; it lets onEvent close this screen after the web
        // certification step succeeds.
        EventBus.getDefault().register(this);
        certifyOnlinePanel = new CertifyOnlinePanel(this);
        ButterKnife.bind(this);
        // This second bind fills the panel's own @BindView fields from this activity's views, so
        // the panel must already exist at this point.
        ButterKnife.bind(certifyOnlinePanel, this);
        initView();
        initData();
        initListeners();
        agreement.setText(Html.fromHtml(agreementLink));
    }

    private void initView() {
        initHeader();
        certifyOnlinePanel.setCheckBtn(nextBtn);
    }

    /**
     * Starts two independent requests whose answers can arrive in either order. Each request
     * writes only its own views, so neither depends on the other.
     */
    private void initData() {
        showLoading("加载中...");
        managerSubscription(certifyRepository.getPracticeInfo(LoginSession.getPin())
                .subscribe(new DefaultErrorHandlerSubscriber<DocCerInfoEntity>() {
                    @Override
                    public void onNext(DocCerInfoEntity docCerInfoEntity) {
                        dismissLoading();
                        // Branches on practiceStatus. A null entity, a null status, -1, or any
                        // value other than 2 or 3 shows an empty form. A status of 3 refills the
                        // form from the earlier submission. A status of 2 skips the form and opens
                        // the success screen.
                        if (docCerInfoEntity == null
                                || docCerInfoEntity.practiceStatus == null
                                || docCerInfoEntity.practiceStatus.shortValue() == -1) {
                            title.setText(R.string.online_certify_header_title);
                            tips.setText(R.string.certify_step_tips1);
                            certifyOnlinePanel.init(null);
                        } else if (docCerInfoEntity.practiceStatus.shortValue() == 3) {
                            title.setText(R.string.certify_online_failed_title);
                            // Shows the server's examineContent text in place of the usual tips.
                            CertifyOnline.this.tips.setText(docCerInfoEntity.examineContent);
                            end.setVisibility(View.VISIBLE);
                            end.setText(R.string.certify_online_failed_end);
                            // The signature is restored before the box is ticked, so acceptE is
                            // first set from the still-unchecked box. If the box was unchecked,
                            // setChecked(true) then fires the listener, which sets acceptE to true
                            // only when the restored path is non-empty. For example, an empty
                            // handWrittenSignature leaves acceptE false even though the box ends
                            // up checked.
                            refreshSignatureTip(docCerInfoEntity.handWrittenSignature);
                            certifyOnlinePanel.init(docCerInfoEntity.convertToStep2());
                            checkBox.setChecked(true);
                        } else if (docCerInfoEntity.practiceStatus.shortValue() == 2) {
                            // Finishing here means back navigation does not return to the form.
                            Navigater.gotoCertifyPostSuccess(CertifyOnline.this, CertifyPostSuccessActivity.SUBMIT_TYPE_PRACTICE);
                            CertifyOnline.this.finish();
                        } else {
                            title.setText(R.string.online_certify_header_title);
                            tips.setText(R.string.certify_step_tips1);
                            certifyOnlinePanel.init(null);
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        dismissLoading();
                        // On error the form still opens empty, and the title and tips keep
                        // whatever text the layout gives them.
                        certifyOnlinePanel.init(null);
                    }
                }));

        managerSubscription(certifyRepository.getPracticeSwitch()
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        practiceSwitch = aBoolean;
                        if (practiceSwitch) {
                            // The button label and postStep2's choice of path both depend on this
                            // same flag.
                            nextBtn.setText(R.string.next);
                        } else {
                            nextBtn.setText(R.string.app_submit);
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                    }
                }));
    }

    private void initListeners() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // acceptE needs both the tick and a stored signature path, so unticking always
                // clears it. For example, ticking without a signature still gives false.
                certifyOnlinePanel.acceptE = b && !TextUtils.isEmpty(signatureUrl);
                certifyOnlinePanel.checkBtnable();
            }
        });
    }

    /**
     * Submits the form through the panel's getStep2O with the current signature path. The Boolean
     * result gates navigation, and the loading indicator is dismissed on true, on false and on
     * error.
     */
    @OnClick(R.id.certify_step2_next)
    void postStep2() {
        showLoading("图片压缩上传中，请稍候...");
        managerSubscription(certifyOnlinePanel.getStep2O(signatureUrl).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean isSuccess) {
                if(isSuccess) {
                    // With the switch on, this screen stays open behind the web step and is closed
                    // later by onEvent. Otherwise the practice status is marked in progress
                    // locally and the flow ends at the success screen.
                    if(Boolean.TRUE.equals(practiceSwitch)){
                        Navigater.gotoOnlineH5Cert(CertifyOnline.this);
                    } else {
                        DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_PRACTICE_STATUS, DocStateHelper.STATE_ING);
                        Navigater.gotoCertifyPostSuccess(CertifyOnline.this, CertifyPostSuccessActivity.SUBMIT_TYPE_PRACTICE);
                        finish();
                    }
                    dismissLoading();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onErrorCompleted() {
                dismissLoading();
            }
        }));
        // Recorded on every tap, before the submission completes and regardless of its result.
        StatisticsEngine.trackSimpleEvent(this, "Qualification_Save");
    }

    @OnClick(R.id.certify_step2_agreement)
    public void onClickAgreement() {
        Navigater.gotoDocAgreement(this);
    }

    @OnClick(R.id.cl_signature_touch_zone)
    public void onSignatureClick() {
        // The web page returns its result to onActivityResult under REQUEST_MEDICAL_SIGN.
        WebDesc webDesc = new WebDesc("https://m.health.example/signature?showPop=1", null, true);
        webDesc.setFixedTitle(true);
        Navigater.gotoWebViewActivityForResult(this, webDesc, REQUEST_MEDICAL_SIGN);
    }

    private static final int REQUEST_MEDICAL_SIGN = 9;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDICAL_SIGN && resultCode == RESULT_OK) {
            // This local name shadows the field, which is updated only inside refreshSignatureTip.
            // A missing extra yields null, and null clears the signature.
            String signatureUrl = data.getStringExtra("signature_url");
            refreshSignatureTip(signatureUrl);
        }
    }

    /**
     * 刷新签名图照片和提示
     */
    private void refreshSignatureTip(String signatureUrl) {
        // For an empty or null path, this shows the prompt, hides the image, forces acceptE to
        // false and forgets the path, so a tick alone cannot set acceptE.
        if (TextUtils.isEmpty(signatureUrl)) {
            signatureTip.setVisibility(View.VISIBLE);
            signatureImg.setVisibility(View.GONE);
            certifyOnlinePanel.acceptE = false;
            certifyOnlinePanel.checkBtnable();
            this.signatureUrl = null;
        } else {
            signatureTip.setVisibility(View.GONE);
            signatureImg.setVisibility(View.VISIBLE);
            // The stored value is a relative path. The image host prefix is added only for
            // display, and the bare path is what postStep2 sends.
            Glide.with(this)
                    .load("https://img.health.example/yiyaoapp/" + signatureUrl)
                    .into(signatureImg);
            // acceptE follows the current checkbox state; for example, an unchecked box plus a new
            // signature still gives false.
            certifyOnlinePanel.acceptE = checkBox.isChecked();
            certifyOnlinePanel.checkBtnable();
            this.signatureUrl = signatureUrl;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    /**
     * EventBus subscriber, active between register in init and unregister in onDestroy. Any other
     * event type is ignored.
     */
    public void onEvent(EventBusType eventBusType) {
        if (eventBusType == EventBusType.OnlineMedicalVerifySuccess) {
            // Applies the same local state update as the direct-submit path in postStep2, then
            // closes the form.
            DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_PRACTICE_STATUS, DocStateHelper.STATE_ING);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.certify_online_title;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_qualify_online;
    }

    /**
     * Left empty; the title and tips are set instead in initData's callbacks.
     */
    private void initHeader() {
    }
}
