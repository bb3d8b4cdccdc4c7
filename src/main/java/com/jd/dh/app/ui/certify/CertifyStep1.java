/*
 * First step of the qualification flow. After dependency injection it lets CertifyStep1Panel own
 * the form, using the activity's views. It loads any saved certification record for the logged-in
 * pin, fills the panel and sets the header texts from the record's status. On Next it checks and
 * saves through the panel, then opens the person-info step.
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
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.panel.CertifyStep1Panel;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import javax.inject.Inject;

public class CertifyStep1 extends BaseForResultActivity {

  @Inject
  CertifyRepository certifyRepository;

  @Inject
  CommonRepository commonRepository;

  @BindView(R.id.next_btn) Button next;
  @BindView(R.id.certify_step1_title) TextView title;
  @BindView(R.id.certify_step1_tips) TextView tips;
  @BindView(R.id.certify_step1_end) TextView end;

  /**
   * Holds the step-one form logic. It is created in init and bound to this activity's views, so it
   * is usable only after init has run.
   */
  CertifyStep1Panel certifyStep1Panel;

  private MaterialDialog backDialog;

  @Override
  public void init(@Nullable Bundle savedInstanceState) {
    // Fills the @Inject repositories. This must come before the getCertifyInfo call below, which
    // reads certifyRepository.
    DoctorHelperApplication.getApplicationComponent()
        .newControllerComponent(new ControllerModule())
        .inject(this);
    certifyStep1Panel = new CertifyStep1Panel(this);
    // The activity is bound first so next is set. The second bind then fills the panel's own
    // annotated fields from this activity's view tree.
    ButterKnife.bind(this);
    ButterKnife.bind(certifyStep1Panel, this);
    // Passes the bound Next button to the panel. This would hand over null if it ran before
    // ButterKnife.bind(this).
    certifyStep1Panel.setCheckBtn(next);
    certifyStep1Panel.initDocTitle();
    certifyStep1Panel.initListeners();
    showLoading("加载中...");
    managerSubscription(certifyRepository.getCertifyInfo(LoginSession.getPin())
        .subscribe(new DefaultErrorHandlerSubscriber<DocCerInfoEntity>() {
          // On the error path the panel gets null, the same empty start used when no record
          // exists, and the default header from the layout stays.
          @Override
          public void onErrorCompleted() {
            dismissLoading();
            certifyStep1Panel.init(null);
          }

          @Override
          public void onNext(DocCerInfoEntity docCerInfoEntity) {
            dismissLoading();
            certifyStep1Panel.init(docCerInfoEntity);
            updateTopTips(docCerInfoEntity);
          }
        }));
  }

  /**
   * Status null or 0 shows the default title and first tip. Status 3 shows the failure title, the
   * server's examineContent as the tip and reveals the end text. For example, status 3 with
   * content "x" sets tips to "x". Any other status leaves the texts unchanged.
   */
  private void updateTopTips(DocCerInfoEntity entity){
    if (entity == null || entity.qualificationStatus == null || entity.qualificationStatus == 0) {
      title.setText(R.string.certify_step_title);
      tips.setText(R.string.certify_step_tips1);
    } else if (entity.qualificationStatus == 3) {
      // 失败
      title.setText(R.string.certify_failed_title);
      tips.setText(entity.examineContent + "");
      end.setVisibility(View.VISIBLE);
      end.setText(R.string.certify_failed_end);
    }
  }

  @OnClick(R.id.next_btn)
  void postStep1() {
    StatisticsEngine.trackSimpleEvent(this, "Qualification_NextBtn");
    // The event above is tracked on every tap. A failed check returns before the loading dialog
    // appears, so nothing needs dismissing.
    if (!certifyStep1Panel.verify()) {
      return;
    }
    showLoading("保存中...");
    managerSubscription(certifyStep1Panel.getStep1O().subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
      @Override
      public void onNext(Boolean success) {
        // Only a true result moves on and finishes this screen. dismissLoading runs in both cases.
        if (success) {
          Navigater.gotoCertifyPersonInfo(CertifyStep1.this);
          finish();
        }
        dismissLoading();
      }

      @Override
      public void onErrorCompleted() {
        dismissLoading();
      }
    }));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public int getLayoutContentId() {
    return R.layout.activity_qualify_step_1;
  }

  @Override protected boolean isCanGoBack() {
    return true;
  }

  @Override protected int toolbarTitleRes() {
    return R.string.certify_title;
  }

}
