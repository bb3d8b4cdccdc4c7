/*
 * Binds the post-success screen's views to fields of CertifyPostSuccessActivity and routes three
 * button clicks to its methods through debouncing listeners. The constructor looks up each view,
 * casts it and wires its listener. unbind() reverses this: it clears the target's view fields and
 * detaches the listeners, and it may run only once per binding.
 */
package com.jd.dh.app.ui.certify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class CertifyPostSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that receives the views. unbind() sets it to null, so null means the
   * bindings are already cleared.
   */
  private CertifyPostSuccessActivity target;

  /**
   * Each of these three view fields keeps a clicked view so unbind() can remove its listener
   * later. They are not reachable through the target.
   */
  private View view2131296415;

  private View view2131296382;

  private View view2131296416;

  @UiThread
  public CertifyPostSuccessActivity_ViewBinding(CertifyPostSuccessActivity target) {
    // Uses the window's decor view as the root to search, so every bound id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyPostSuccessActivity_ViewBinding(final CertifyPostSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The quoted text names the field in that error,
    // so a layout without the id fails here at bind time.
    target.headerView = Utils.findRequiredView(source, R.id.certify_success_pop_header, "field 'headerView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.certifyPostSuccessTipTv = Utils.findRequiredViewAsType(source, R.id.certify_post_success_tip_tv, "field 'certifyPostSuccessTipTv'", TextView.class);
    // Looked up as a plain View first so the same object can be both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.certify_post_success_online_certify, "field 'certifyPostSuccessOnlineBtn' and method 'gotoOnlineCertify'");
    target.certifyPostSuccessOnlineBtn = Utils.castView(view, R.id.certify_post_success_online_certify, "field 'certifyPostSuccessOnlineBtn'", Button.class);
    view2131296415 = view;
    // The debouncing listener drops clicks that come before the previous one has been re-enabled,
    // so a quick double tap calls gotoOnlineCertify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOnlineCertify();
      }
    });
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_text_2, "field 'bottomTv2' and method 'onClickHandleBottomText2'");
    target.bottomTv2 = Utils.castView(view, R.id.bottom_text_2, "field 'bottomTv2'", TextView.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHandleBottomText2();
      }
    });
    target.bottomSubText2 = Utils.findRequiredViewAsType(source, R.id.bottom_subText_2, "field 'bottomSubText2'", TextView.class);
    // This view has only a click method and no field, so the local view slot is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.certify_post_success_return_home, "method 'returnToHome'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyPostSuccessActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.title = null;
    target.tips = null;
    target.certifyPostSuccessTipTv = null;
    target.certifyPostSuccessOnlineBtn = null;
    target.bottomTv = null;
    target.bottomTv2 = null;
    target.bottomSubText2 = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
