/*
 * Connects CertifyOnline's @BindView fields and @OnClick methods to views in its layout, and
 * undoes that in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and installs debouncing click listeners that forward taps to postStep2,
 * onClickAgreement and onSignatureClick. The views that carry listeners are kept in fields so that
 * unbind can detach them.
 */
package com.jd.dh.app.ui.certify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class CertifyOnline_ViewBinding implements Unbinder {
  private CertifyOnline target;

  private View nextBtnClickView;

  private View agreementClickView;

  private View signatureClickView;

  @UiThread
  public CertifyOnline_ViewBinding(CertifyOnline target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyOnline_ViewBinding(final CertifyOnline target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, so a layout lacking any of these ids cannot bind.
    view = Utils.findRequiredView(source, R.id.certify_step2_next, "field 'nextBtn' and method 'postStep2'");
    target.nextBtn = Utils.castView(view, R.id.certify_step2_next, "field 'nextBtn'", Button.class);
    nextBtnClickView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from starting two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStep2();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.signatureImg = Utils.findRequiredViewAsType(source, R.id.iv_signature_img, "field 'signatureImg'", ImageView.class);
    target.signatureTip = Utils.findRequiredViewAsType(source, R.id.tv_signature_content, "field 'signatureTip'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.certify_step2_accept_cb, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.certify_step2_agreement, "field 'agreement' and method 'onClickAgreement'");
    target.agreement = Utils.castView(view, R.id.certify_step2_agreement, "field 'agreement'", TextView.class);
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    // The signature area gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.cl_signature_touch_zone, "method 'onSignatureClick'");
    signatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignatureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyOnline target = this.target;
    // A second unbind throws, because target is cleared the first time, which makes the binding
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.title = null;
    target.tips = null;
    target.signatureImg = null;
    target.signatureTip = null;
    target.end = null;
    target.checkBox = null;
    target.agreement = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
    signatureClickView.setOnClickListener(null);
    signatureClickView = null;
  }
}
