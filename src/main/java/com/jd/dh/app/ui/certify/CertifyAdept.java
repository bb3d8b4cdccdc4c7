/*
 * Screen for the certification step where a doctor's expertise details are loaded, edited and
 * saved. init injects certifyRepository and binds views, then builds a CertifyAdeptPanel bound to
 * this activity, and initData fetches the certification info for the logged-in pin to fill the
 * panel and the header texts. Pressing the next button validates through the panel and saves
 * through its observable; on a true result it opens the license step and closes this screen.
 */
package com.jd.dh.app.ui.certify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.panel.CertifyAdeptPanel;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import javax.inject.Inject;

public class CertifyAdept extends BaseForResultActivity {

    @Inject
    CertifyRepository certifyRepository;
    @BindView(R.id.certify_step2_next)
    Button nextBtn;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_step1_end)
    TextView end;
    CertifyAdeptPanel certifyAdeptPanel;

    private MaterialDialog backDialog;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_qualify_person_info;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.certify_title;
    }


    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Injection has to run before initData, which uses certifyRepository later in this same
        // call.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(
            new ControllerModule()).inject(this);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        // The panel gets its annotated fields bound against this activity's views, and it receives
        // the next button before its own view and listener setup runs.
        certifyAdeptPanel = new CertifyAdeptPanel(this);
        ButterKnife.bind(this);
        ButterKnife.bind(certifyAdeptPanel,this);
        certifyAdeptPanel.setCheckBtn(nextBtn);
        certifyAdeptPanel.initView();
        certifyAdeptPanel.initListeners();
    }

    private void initData() {
        String pin = LoginSession.getPin();
        this.showLoading("加载中...");
        // On error the panel is still initialised with null so the form opens empty, and the
        // subscription is registered through managerSubscription.
        managerSubscription(certifyRepository.getCertifyInfo(pin).subscribe(new DefaultErrorHandlerSubscriber<DocCerInfoEntity>() {
            @Override public void onErrorCompleted() {
                dismissLoading();
                certifyAdeptPanel.init(null);
            }

            @Override public void onNext(DocCerInfoEntity docCerInfoEntity) {
                dismissLoading();
                certifyAdeptPanel.init(docCerInfoEntity);
                updateTopTips(docCerInfoEntity);
            }
        }));
    }

    private void updateTopTips(DocCerInfoEntity docCerInfoEntity) {
        // A null entity, null status or status 0 shows the first-time title and tips. Status 3
        // shows the failure title, examineContent and the end note. Any other nonzero status
        // leaves the header texts as the layout set them.
        if (docCerInfoEntity!=null && docCerInfoEntity.qualificationStatus !=null && docCerInfoEntity.qualificationStatus != 0){
            if (docCerInfoEntity.qualificationStatus == 3){
                title.setText(R.string.certify_failed_title);
                tips.setText(""+docCerInfoEntity.examineContent);
                end.setVisibility(View.VISIBLE);
                end.setText(R.string.certify_failed_end);
            }
        }else{
            title.setText(R.string.certify_step_title);
            tips.setText(R.string.certify_step_tips2);
        }
    }

    @OnClick(R.id.certify_step2_next)
    void postStep2() {
        toSave();
    }

    private void toSave(){
        // Nothing is sent when the panel's verify returns false.
        if (!certifyAdeptPanel.verify()){
            return;
        }
        this.showLoading("保存中...");
        managerSubscription(certifyAdeptPanel.getStep1O(
        ).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {

            @Override public void onNext(Boolean aBoolean) {
                // A false result only dismisses the loading dialog, so the user stays on this
                // screen.
                if (aBoolean) {
                    ToastUtils.show(getApplicationContext(), R.string.app_save_success);
                    Navigater.gotoCertifyLicense(CertifyAdept.this);
                    finish();
                }
                dismissLoading();
            }

            @Override public void onErrorCompleted() {
                dismissLoading();
            }
        }));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
