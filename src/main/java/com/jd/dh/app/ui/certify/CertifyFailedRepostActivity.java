/*
 * Resubmission screen for a doctor whose certification was rejected, with the personal info,
 * expertise and license forms on one page. init injects the repository, binds three panels to this
 * activity, starts loading the stored certification info and hands every panel the same submit
 * button. Submitting needs a chosen practice date and all three panels to verify. It then saves
 * step 1 and expertise together, and only when both return true does it save the license with the
 * date. Success marks qualification as in progress and opens the post-success screen.
 */
package com.jd.dh.app.ui.certify;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.BusinessException;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.api.home.DocStateHelper;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.panel.CertifyAdeptPanel;
import com.jd.dh.app.ui.certify.panel.CertifyLicensePanel;
import com.jd.dh.app.ui.certify.panel.CertifyStep1Panel;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.CountedEditText;
import com.jd.yz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import jd.cdyjy.inquire.ui.widget.datePicker.DatePickerCallback;
import jd.cdyjy.inquire.ui.widget.datePicker.DatePickerDialog;

import rx.Observable;
import rx.functions.Func2;

public class CertifyFailedRepostActivity extends BaseForResultActivity {

    @Inject
    CertifyRepository certifyRepoitory;
    @BindView(R.id.certify_failde_btn)
    Button next;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_step1_end)
    TextView end;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.mine_edit_goodat_goodat)
    CountedEditText goodat;
    @BindView(R.id.mine_edit_goodat_goodat_counter)
    TextView goodatCounter;
    @BindView(R.id.mine_edit_goodat_des)
    CountedEditText des;
    @BindView(R.id.mine_edit_goodat_des_counter)
    TextView desCounter;
    CertifyStep1Panel certifyStep1Panel;
    CertifyLicensePanel certifyLicensePanel;
    CertifyAdeptPanel certifyAdeptPanel;
    @BindView(R.id.tv_license_date_content)
    TextView dateChooser;
    /**
     * Holds the license issue date as yyyy-MM-dd, for example 2005-03-07. It stays null until
     * loaded or picked, and while null it blocks submission.
     */
    private String practiceTime = null;
    /**
     * Last certification info received in queryFailedData.
     */
    private DocCerInfoEntity mDocCerInfoEntity;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_certify_failed_repost;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_certify_failed;
    }


    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(
            new ControllerModule()).inject(this);
        ButterKnife.bind(this);
        certifyStep1Panel = new CertifyStep1Panel(this);
        certifyLicensePanel = new CertifyLicensePanel(this);
        certifyAdeptPanel = new CertifyAdeptPanel(this);
        // Each panel's annotated fields are bound against this activity's view tree, so all three
        // panels work on views from one layout.
        ButterKnife.bind(certifyStep1Panel, this);
        ButterKnife.bind(certifyLicensePanel, this);
        ButterKnife.bind(certifyAdeptPanel, this);
        queryFailedData();
        certifyStep1Panel.setCheckBtn(next);
        certifyStep1Panel.initDocTitle();
        certifyStep1Panel.initListeners();

        // setOtherCheckE links the step-1 panel into the expertise and license panels, and all
        // three receive the same submit button.
        certifyAdeptPanel.setCheckBtn(next);
        certifyAdeptPanel.setOtherCheckE(certifyStep1Panel);
        certifyAdeptPanel.initView();
        certifyAdeptPanel.initListeners();

        certifyLicensePanel.setCheckBtn(next);
        certifyLicensePanel.setOtherCheckE(certifyStep1Panel);
        certifyLicensePanel.acceptE = true;
    }

    private void queryFailedData() {
        this.showLoading("加载中...");
        String pin = LoginSession.getPin();
        certifyRepoitory.getCertifyInfo(pin).subscribe(new DefaultErrorHandlerSubscriber<DocCerInfoEntity>() {
            // On error every panel is still initialised with null, so the forms open empty.
            @Override public void onErrorCompleted() {
                dismissLoading();
                certifyStep1Panel.init(null);
                certifyAdeptPanel.init(null);
                certifyLicensePanel.init(null);
            }

            @Override public void onNext(DocCerInfoEntity docCerInfoEntity) {
                dismissLoading();
                updateTopTips(docCerInfoEntity);
                mDocCerInfoEntity = docCerInfoEntity;
                certifyStep1Panel.init(docCerInfoEntity);
                certifyAdeptPanel.init(docCerInfoEntity);
                // The license panel is given the result of convertToLicenseStep rather than the
                // full entity.
                certifyLicensePanel.init(docCerInfoEntity.convertToLicenseStep());
                // The stored value is parsed as a millisecond timestamp and formatted in the
                // device's default time zone, so "86400000" shows as 1970-01-02 on a UTC device. A
                // non-numeric value throws NumberFormatException.
                if (!TextUtils.isEmpty(docCerInfoEntity.practiceTime)) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = simpleDateFormat.format(new Date(Long.parseLong(docCerInfoEntity.practiceTime)));
                    practiceTime = format;
                    // This text colour is applied whenever a real date is shown, here and after a
                    // pick.
                    dateChooser.setTextColor(Color.parseColor("#333d47"));
                    dateChooser.setText(format);
                }
            }
        });
    }

    @OnClick(value = {
            R.id.tv_license_date_content
    })
    void pickPracticeTime() {
        // With no stored date, the wheel opens on January 1 thirty years before the current
        // calendar year.
        int defaultYear = Calendar.getInstance().get(Calendar.YEAR) - 30;
        int defaultMonth = 1;
        int defaultDay = 1;
        // A stored date is split on "-" into year, month and day, so "2005-03-07" reopens the
        // wheel at 2005, 3, 7. The value needs three numeric parts, or parsing throws.
        if (!TextUtils.isEmpty(practiceTime) && !"请选择".equals(practiceTime)) {
            String[] split = practiceTime.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            defaultYear = year;
            defaultMonth = month;
            defaultDay = day;
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog.Builder(getSupportFragmentManager())
                .startFrom(1900, 1, 1)
                .setCallback(new DatePickerCallback() {
                    @Override
                    public void onDatePicked(int year, int month, int day) {
                        // Month and day are zero-padded to two digits, so 2005, 3, 7 becomes
                        // 2005-03-07. This is the same yyyy-MM-dd shape that queryFailedData
                        // produces and pickPracticeTime splits.
                        StringBuilder sb = new StringBuilder(year + "-");
                        if (month < 10) {
                            sb.append("0");
                        }
                        sb.append(month + "-");
                        if (day < 10) {
                            sb.append("0");
                        }
                        sb.append(day);
                        practiceTime = sb.toString();
                        dateChooser.setTextColor(Color.parseColor("#333d47"));
                        dateChooser.setText(practiceTime);
                    }
                })
                .wheelTo(defaultYear, defaultMonth, defaultDay)
                .create();
        datePickerDialog.show();
    }

    @OnClick(R.id.certify_failde_btn)
    void repostOnfailed() {
        // The date check runs first, so a missing date is reported even when the panel forms would
        // also fail.
        if (TextUtils.isEmpty(practiceTime)) {
            ToastUtils.show(this, "请选择执业证书签发日期");
            return;
        }

        if(!certifyStep1Panel.verify()){
            return;
        }
        if(!certifyAdeptPanel.verify()){
            return;
        }
        if(!certifyLicensePanel.verify()){
            return;
        }

        this.showLoading("保存中...");
        // zip waits for one result from each save and pairs them into a two-element list. The
        // license save starts only when both are true, so a failed first stage never submits the
        // license.
        Observable.zip(certifyStep1Panel.getStep1O(), certifyAdeptPanel.getStep1O(),
                new Func2<Boolean, Boolean, List<Boolean>>() {
                    @Override
                    public List<Boolean> call(Boolean aBoolean, Boolean aBoolean2) {
                        List<Boolean> list = new ArrayList<Boolean>();
                        list.add(aBoolean);
                        list.add(aBoolean2);
                        return list;
                    }
                }).subscribe(new DefaultErrorHandlerSubscriber<List<Boolean>>() {
            @Override
            public void onErrorCompleted() {
                dismissLoading();
            }

            @Override
            public void onNext(List<Boolean> aBoolean) {
                // If either result is false, the user stays on the page and the loading dialog is
                // dismissed.
                if (aBoolean != null && aBoolean.size() > 0 && aBoolean.get(0) && aBoolean.get(1)) {
                    stepLicense();
                }
                dismissLoading();
            }

            // On top of the default error handling, a BusinessException's message is shown as a
            // toast.
            @Override public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof BusinessException) { //提交重新认证的话不会离开认证页面, 直接弹窗
                    BusinessException cause = (BusinessException) e;
                    ToastUtils.show(getApplicationContext(), e.getMessage());
                }
            }
        });
    }

    private void stepLicense() {
        // The practice date checked in repostOnfailed is sent along with the license data.
        managerSubscription(certifyLicensePanel.getStep2O(practiceTime
        ).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {

            @Override public void onErrorCompleted() {
                dismissLoading();
            }

            @Override public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // On success, the qualification status entry in DocStateHelper is set to
                    // STATE_ING before the success screen opens.
                    DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_QUALIFICATION_STATUS,
                            DocStateHelper.STATE_ING);
                    Navigater.gotoCertifyPostSuccess(getApplicationContext(), 0);
                    finish();
                }
                dismissLoading();
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof BusinessException) { //提交重新认证的话不会离开认证页面, 直接弹窗
                    BusinessException cause = (BusinessException) e;
                    ToastUtils.show(getApplicationContext(), e.getMessage());
                }
            }
        }));
    }

    private void updateTopTips(DocCerInfoEntity docCerInfoEntity) {
        // Same rules as in CertifyAdept, except that the first-time case shows certify_step_tips1.
        if (docCerInfoEntity!=null && docCerInfoEntity.qualificationStatus !=null && docCerInfoEntity.qualificationStatus != 0){
            if (docCerInfoEntity.qualificationStatus == 3){
                title.setText(R.string.certify_failed_title);
                tips.setText(""+docCerInfoEntity.examineContent);
                end.setVisibility(View.VISIBLE);
                end.setText(R.string.certify_failed_end);
            }
        }else{
            title.setText(R.string.certify_step_title);
            tips.setText(R.string.certify_step_tips1);
        }
    }
}
