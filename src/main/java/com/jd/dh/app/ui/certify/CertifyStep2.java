/*
 * Second step of the qualification flow. It pairs CertifyStep2Panel's form with a practice-licence
 * date chooser and an agreement checkbox. On load it fetches the saved record for the logged-in
 * pin. A failed review (status 3) refills the form, date and checkbox, and an approved one (status
 * 1) jumps straight to the success pop-up. Otherwise the screen starts empty. Next requires a
 * chosen date, then uploads through the panel and opens the post-success screen.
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

import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.panel.CertifyStep2Panel;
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

public class CertifyStep2 extends BaseForResultActivity {

  @Inject
  CommonRepository commonRepository;

  @Inject
  CertifyRepository certifyRepository;

  @BindView(R.id.tv_license_date_content) TextView dateChooser;
  @BindView(R.id.certify_step2_next) Button nextBtn;
  @BindView(R.id.certify_step1_end) TextView end;
  @BindView(R.id.certify_step1_tips) TextView tips;
  @BindView(R.id.certify_step1_title) TextView title;
  @BindView(R.id.certify_step2_accept_cb) CheckBox checkBox;
  @BindView(R.id.certify_step2_agreement) TextView agreement;
  /**
   * Html.fromHtml below turns this markup into underlined, coloured agreement text.
   */
  String agreementLink = "<u><font  color=\"#003500\">《京东互联网医院使用协议》</font></u>";

  /**
   * The chosen date as yyyy-MM-dd. It stays null until a failed record supplies practiceTime or
   * the user picks a date, and postStep2 refuses to continue while it is empty.
   */
  private String licenseDate = null;

  CertifyStep2Panel certifyStep2Panel;

  @Override
  public void init(@Nullable Bundle savedInstanceState) {
    DoctorHelperApplication.getApplicationComponent()
        .newControllerComponent(new ControllerModule())
        .inject(this);
    certifyStep2Panel = new CertifyStep2Panel(this);
    ButterKnife.bind(this);
    ButterKnife.bind(certifyStep2Panel, this);
    initHeader();
    certifyStep2Panel.setCheckBtn(nextBtn);
    showLoading("加载中...");
    // The panel is bound and given nextBtn before this request, because every result branch calls
    // certifyStep2Panel.init.
    managerSubscription(certifyRepository.getCertifyInfo(LoginSession.getPin())
        .subscribe(new DefaultErrorHandlerSubscriber<DocCerInfoEntity>() {
          @Override
          public void onErrorCompleted() {
            dismissLoading();
            certifyStep2Panel.init(null);
          }

          @Override
          public void onNext(DocCerInfoEntity enlity) {
            dismissLoading();
            // Integer.valueOf(n).equals compares the status without unboxing, so a null
            // qualificationStatus reaches the final else instead of throwing.
            if (enlity == null){
              title.setText(R.string.certify_step_title);
              tips.setText(R.string.certify_step_tips1);
              certifyStep2Panel.init(null);
            } else if (Integer.valueOf(3).equals(enlity.qualificationStatus)) {
              // 失败
              title.setText(R.string.certify_failed_title);
              tips.setText(enlity.examineContent);
              end.setVisibility(View.VISIBLE);
              end.setText(R.string.certify_failed_end);
              // Prefills the panel from the rejected record so the user edits the earlier answers
              // rather than starting over.
              certifyStep2Panel.init(enlity.convertToStep2());
              if (!TextUtils.isEmpty(enlity.practiceTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // practiceTime holds epoch milliseconds as text. It is formatted to yyyy-MM-dd in
                // the device's default time zone, so pickPracticeTime can split it again later.
                licenseDate = sdf.format(new Date(Long.parseLong(enlity.practiceTime)));
                dateChooser.setTextColor(Color.parseColor("#333d47"));
                dateChooser.setText(licenseDate);
              }
              checkBox.setChecked(true);  //失败反填默认勾选同意协议
            } else if (Integer.valueOf(1).equals(enlity.qualificationStatus)) {
              // An approved record skips this form entirely and closes the screen.
              Navigater.gotoCertifySuccessPop(CertifyStep2.this);
              finish();
            } else {
              title.setText(R.string.certify_step_title);
              tips.setText(R.string.certify_step_tips1);
              certifyStep2Panel.init(null);
            }
          }
        }));

    // This runs right after the request is started, not when it completes.
    initListeners();
    agreement.setText(Html.fromHtml(agreementLink));
  }

  private void initListeners(){
    // Copies each change into the panel's acceptE flag and asks the panel to recheck whether Next
    // can be used.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        certifyStep2Panel.acceptE = isChecked;
        certifyStep2Panel.checkBtnable();
      }
    });
  }

  /**
   * With no date chosen, the wheel starts at January 1 thirty years before the current year.
   * Otherwise it starts at the stored date.
   */
  @OnClick(R.id.tv_license_date_content) void pickPracticeTime() {
    // 默认日期
    int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
    int month = 1, day = 1;
    // Relies on licenseDate always being yyyy-MM-dd, which both the prefill path and the picker
    // callback produce, so the three split parts are year, month and day.
    if (!TextUtils.isEmpty(licenseDate) && !"请选择".equals(licenseDate)) {
      String[] ymd = licenseDate.split("-");
      year = Integer.parseInt(ymd[0]);
      month = Integer.parseInt(ymd[1]);
      day = Integer.parseInt(ymd[2]);
    }
    new DatePickerDialog.Builder(getSupportFragmentManager())
        .startFrom(1900, 1, 1)
        .setCallback(new DatePickerCallback() {
          @Override public void onDatePicked(int year1, int month1, int day1) {
            // Month and day are zero-padded to two digits, so month 3 and day 7 become 03 and 07,
            // matching the format parsed back above.
            StringBuilder sb = new StringBuilder("");
            sb.append(year1 + "-");
            if (month1 < 10) {
              sb.append("0");
            }
            sb.append(month1 + "-");
            if (day1 < 10) {
              sb.append("0");
            }
            sb.append(day1);
            licenseDate = sb.toString();
            dateChooser.setTextColor(Color.parseColor("#333d47"));
            dateChooser.setText(licenseDate);
          }
        })
        .wheelTo(year, month, day)
        .create()
        .show();
  }

  @OnClick(R.id.certify_step2_next)
  void postStep2(){
    // Only the date is checked here. The form and checkbox state go to the panel, which decides
    // whether Next is enabled.
    if (TextUtils.isEmpty(licenseDate)) {
      ToastUtils.show(this, "请选择执业证书签发日期");
      return;
    }
    showLoading("图片压缩上传中，请稍候...");
    // The panel builds the upload from its own fields plus the chosen date. A true result opens
    // the post-success screen with 0 and closes this one.
    managerSubscription(certifyStep2Panel.getStep2O(licenseDate).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
      @Override
      public void onErrorCompleted() {
        dismissLoading();
      }

      @Override
      public void onNext(Boolean success) {
        if (success){
          Navigater.gotoCertifyPostSuccess(CertifyStep2.this, 0);
          finish();
        }
        dismissLoading();
      }
    }));
    // Tracked on each attempt once a date exists, whether or not the upload succeeds.
    StatisticsEngine.trackSimpleEvent(this, "Qualification_Save");
  }

  /**
   * Opens the agreement screen linked from the underlined text.
   */
  @OnClick(R.id.certify_step2_agreement) public void onClickAgreement() {
    // 京东互联网医院使用协议
    Navigater.gotoDocAgreement(this);
  }

  private void initHeader() {

  }

  @Override public int getLayoutContentId() {
    return R.layout.activity_qualify_step_2;
  }

  @Override protected boolean isCanGoBack() {
    return true;
  }

  @Override protected int toolbarTitleRes() {
    return R.string.certify_title;
  }

}
