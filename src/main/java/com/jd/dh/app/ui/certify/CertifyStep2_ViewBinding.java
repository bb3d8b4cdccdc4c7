/*
 * Connects a CertifyStep2 screen's views to its fields and sends clicks on three of them to its
 * methods, and can undo that once. The constructor looks up each id under the source view, casts
 * it to the field's type and assigns it to target. For the next button, date chooser and agreement
 * text it also keeps the view in a field and attaches a click listener that calls postStep2,
 * pickPracticeTime or onClickAgreement. unbind clears those fields, detaches the listeners and
 * drops the kept views, so it must follow construction and can succeed only once.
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

public class CertifyStep2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CertifyStep2 target;

  /**
   * Kept only so unbind can remove the listener that calls postStep2.
   */
  private View view2131296435;

  private View view2131298086;

  private View view2131296429;

  @UiThread
  public CertifyStep2_ViewBinding(CertifyStep2 target) {
    // Searches from the activity's decor view, so every bound id must sit in that window's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyStep2_ViewBinding(final CertifyStep2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.certify_step2_next, "field 'nextBtn' and method 'postStep2'");
    target.nextBtn = Utils.castView(view, R.id.certify_step2_next, "field 'nextBtn'", Button.class);
    view2131296435 = view;
    // The debouncing listener drops further clicks until the current one is handled, so a fast
    // double tap calls postStep2 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStep2();
      }
    });
    // These three use certify_step1_* ids, so this screen's layout must contain those ids too.
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.certify_step2_accept_cb, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_license_date_content, "field 'dateChooser' and method 'pickPracticeTime'");
    target.dateChooser = Utils.castView(view, R.id.tv_license_date_content, "field 'dateChooser'", TextView.class);
    view2131298086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPracticeTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.certify_step2_agreement, "field 'agreement' and method 'onClickAgreement'");
    target.agreement = Utils.castView(view, R.id.certify_step2_agreement, "field 'agreement'", TextView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyStep2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the guard above even if a later step
    // throws.
    this.target = null;

    target.nextBtn = null;
    target.title = null;
    target.tips = null;
    target.end = null;
    target.checkBox = null;
    target.dateChooser = null;
    target.agreement = null;

    // Removing the listeners matters because each anonymous listener holds target and would keep
    // the activity reachable through its views.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131298086.setOnClickListener(null);
    view2131298086 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
