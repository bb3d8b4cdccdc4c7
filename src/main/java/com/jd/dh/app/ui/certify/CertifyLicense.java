/*
 * Shows the practice-license step of doctor certification and submits it. On start it injects
 * certifyRepository and binds views to both the activity and its CertifyLicensePanel. It then
 * fetches the doctor's certification info and branches on status. A rejected status pre-fills the
 * form with the review message and the earlier issue date, an approved status jumps to the success
 * screen, and anything else shows a blank form. The issue date lives in licenseDate as yyyy-MM-dd
 * text, set either from the server or from the date picker, and postStep2 sends it with the
 * panel's data.
 */
package com.jd.dh.app.ui.certify;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.jd.dh.app.api.home.DocStateHelper;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.panel.CertifyLicensePanel;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import jd.cdyjy.inquire.ui.widget.datePicker.DatePickerCallback;
import jd.cdyjy.inquire.ui.widget.datePicker.DatePickerDialog;

public class CertifyLicense extends BaseForResultActivity {
    @BindView(R.id.certify_step2_next)
    Button nextBtn;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_step1_end)
    TextView end;
    @BindView(R.id.certify_step2_accept_cb)
    CheckBox checkBox;
    @BindView(R.id.certify_step2_agreement)
    TextView agreement;
    @BindView(R.id.tv_license_date_content)
    TextView dateChooser;

    /**
     * Owns the license form fields. Its annotated views are bound from this activity's layout in
     * init.
     */
    private CertifyLicensePanel certifyLicensePanel;
    @Inject
    CertifyRepository certifyRepository;
    private MaterialDialog backDialog;
    private DocCerInfoEntity mDocCerInfoEntity;
    /**
     * Issue date as yyyy-MM-dd text. It stays null until loaded or picked, and postStep2 refuses
     * to submit while it is empty.
     */
    private String licenseDate;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_qualify_license;
    }

    @Override
    public void init(@Nullable Bundle savedInStancesState) {
        // Injection must come first because initData uses certifyRepository.
        DoctorHelperApplication
                .getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);
        // The panel must exist before the second bind, which fills the panel's annotated fields
        // from this activity's view tree.
        certifyLicensePanel = new CertifyLicensePanel(this);
        ButterKnife.bind(this);
        ButterKnife.bind(certifyLicensePanel, this);

        // initView and initListeners use nextBtn and checkBox, so they run after binding. initData
        // runs last so the checkbox listener is already attached when the rejected path ticks the
        // box.
        initView();
        initListeners();

        initData();
    }

    private void initData() {
        showLoading(getString(R.string.app_loading));
        managerSubscription(certifyRepository.getCertifyInfo(LoginSession.getPin())
                .subscribe(new DefaultErrorHandlerSubscriber<DocCerInfoEntity>() {
                    @Override
                    public void onErrorCompleted() {
                        dismissLoading();
                        certifyLicensePanel.init(null);
                    }

                    @Override
                    public void onNext(DocCerInfoEntity docCerInfoEntity) {
                        dismissLoading();
                        mDocCerInfoEntity = docCerInfoEntity;
                        if (docCerInfoEntity == null) {
                            title.setText(R.string.certify_step_title);
                            tips.setText(R.string.certify_step_tips1);
                            certifyLicensePanel.init(null);
                        } else if (Integer.valueOf(3).equals(docCerInfoEntity.qualificationStatus)) {
                            title.setText(R.string.certify_failed_title);
                            tips.setText(docCerInfoEntity.examineContent);
                            end.setVisibility(View.VISIBLE);
                            end.setText(R.string.certify_failed_end);
                            certifyLicensePanel.init(docCerInfoEntity.convertToLicenseStep());

                            // practiceTime is parsed as epoch milliseconds and formatted in the
                            // device time zone. This gives the same zero-padded yyyy-MM-dd text
                            // the picker produces.
                            if (!TextUtils.isEmpty(docCerInfoEntity.practiceTime)) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String licenseDate = format.format(new Date(Long.parseLong(docCerInfoEntity.practiceTime)));
                                CertifyLicense.this.licenseDate = licenseDate;
                                dateChooser.setTextColor(Color.parseColor("#333d47"));
                                dateChooser.setText(licenseDate);
                            }

                            // Ticking the box fires the listener from initListeners, which sets
                            // acceptE and rechecks whether the next button is enabled.
                            checkBox.setChecked(true);
                        } else if (Integer.valueOf(1).equals(docCerInfoEntity.qualificationStatus)) {
                            Navigater.gotoCertifySuccessPop(CertifyLicense.this);
                            finish();
                        } else {
                            title.setText(R.string.certify_step_title);
                            tips.setText(R.string.certify_step_tips1);
                            certifyLicensePanel.init(null);
                        }
                    }
                }));
    }

    private void initView() {
        initHeader();
        certifyLicensePanel.setCheckBtn(nextBtn);
        agreement.setText(Html.fromHtml(getString(R.string.app_agreement_url)));
    }

    private void initListeners() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean acceptE) {
                certifyLicensePanel.acceptE = acceptE;
                certifyLicensePanel.checkBtnable();
            }
        });
    }

    private void initHeader() {
    }

    @OnClick(R.id.certify_step2_next)
    void postStep2() {
        // Panel validation runs first; the date check is reached only if the form itself passes.
        if (!certifyLicensePanel.verify()) {
            return;
        }
        if (TextUtils.isEmpty(licenseDate)) {
            ToastUtils.show(this, "请选择执业证书签发日期");
            return;
        }
        showLoading(getString(R.string.app_img_compress_and_upload));
        // The panel builds the request from its fields plus licenseDate. The screen advances only
        // when the result is true; on false the loading dialog closes and the user stays here.
        managerSubscription(certifyLicensePanel.getStep2O(licenseDate).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onErrorCompleted() {
                dismissLoading();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Marks qualification locally as in progress before leaving, so code reading
                    // DocStateHelper sees the new state.
                    DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_QUALIFICATION_STATUS, DocStateHelper.STATE_ING);
                    Navigater.gotoCertifyPostSuccess(CertifyLicense.this, 0);
                    finish();
                }
                dismissLoading();
            }
        }));
        // The event is recorded when the request starts, whatever its result.
        StatisticsEngine.trackSimpleEvent(this, "Qualification_Save");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.certify_title;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @OnClick(R.id.certify_step2_agreement)
    public void onClickAgreement() {
        Navigater.gotoDocAgreement(this);
    }

    @OnClick(R.id.tv_license_date_content)
    public void onDateChooserClick() {
        int year, month, day;

        // With no date chosen, the wheel opens at month 1, day 1 of the current year minus 30. For
        // example, a current year Y gives Y-30.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        year = currentYear - 30;
        month = 1;
        day = 1;

        // A stored yyyy-MM-dd value is split into its three parts so the wheel reopens at the
        // current choice. The literal compared here is never parsed.
        if (!TextUtils.isEmpty(licenseDate) && !"请选择".equals(licenseDate)) {
            String[] sps = licenseDate.split("-");
            year = Integer.parseInt(sps[0]);
            month = Integer.parseInt(sps[1]);
            day = Integer.parseInt(sps[2]);
        }

        DatePickerDialog datePickerDialog = null;
        // Selectable dates start from year 1900, month 1, day 1.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getSupportFragmentManager()).startFrom(1900, 1, 1);
        builder.setCallback(new DatePickerCallback() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                StringBuilder dateBuilder = new StringBuilder(year + "-");
                // Month and day below 10 get a leading zero, so month 3 and day 7 yield "-03-07".
                // This matches the server-loaded format and the split in this method.
                if (month < 10) dateBuilder.append("0");
                dateBuilder.append(month);
                dateBuilder.append("-");
                if (day < 10) dateBuilder.append("0");
                dateBuilder.append(day);

                licenseDate = dateBuilder.toString();
                dateChooser.setTextColor(Color.parseColor("#333d47"));
                dateChooser.setText(licenseDate);
            }
        });
        datePickerDialog = builder.wheelTo(year, month, day).create();
        datePickerDialog.show();
    }
}
