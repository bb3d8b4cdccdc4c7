/*
 * Connects a CertifyLicense to its layout. The constructor finds each required view by id and
 * assigns it to the activity's field. It wires the next button, agreement text and date view to
 * postStep2, onClickAgreement and onDateChooserClick respectively. unbind reverses this once,
 * clearing the fields and detaching the listeners.
 */
package com.jd.dh.app.ui.certify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class CertifyLicense_ViewBinding implements Unbinder {
  private CertifyLicense target;

  /**
   * The three stored views let unbind remove their click listeners after the activity's fields are
   * cleared.
   */
  private View view7f090198;

  private View view7f090196;

  private View view7f090234;

  @UiThread
  public CertifyLicense_ViewBinding(CertifyLicense target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyLicense_ViewBinding(final CertifyLicense target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if the id is missing. castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.certify_step2_next, "field 'nextBtn' and method 'postStep2'");
    target.nextBtn = Utils.castView(view, R.id.certify_step2_next, "field 'nextBtn'", Button.class);
    view7f090198 = view;
    // Debounced, so a quick double tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStep2();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
    // The checkbox gets no click handler here; its change listener is added in
    // CertifyLicense.initListeners.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.certify_step2_accept_cb, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.certify_step2_agreement, "field 'agreement' and method 'onClickAgreement'");
    target.agreement = Utils.castView(view, R.id.certify_step2_agreement, "field 'agreement'", TextView.class);
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_date_content, "field 'dateChooser' and method 'onDateChooserClick'");
    target.dateChooser = Utils.castView(view, R.id.tv_license_date_content, "field 'dateChooser'", TextView.class);
    view7f090234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateChooserClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyLicense target = this.target;
    // A second unbind throws rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.title = null;
    target.tips = null;
    target.end = null;
    target.checkBox = null;
    target.agreement = null;
    target.dateChooser = null;

    // Removing the listeners releases the handlers' hold on the activity.
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f090234.setOnClickListener(null);
    view7f090234 = null;
  }
}
