/*
 * Binds CertifyStep1's header texts and Next button from the activity's view tree and sends
 * debounced Next clicks to postStep1. unbind() nulls those four fields and removes the listener,
 * and it may be called once.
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

public class CertifyStep1_ViewBinding implements Unbinder {
  private CertifyStep1 target;

  /**
   * Keeps the Next button after binding so unbind() can detach its click listener.
   */
  private View view2131297437;

  @UiThread
  public CertifyStep1_ViewBinding(CertifyStep1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyStep1_ViewBinding(final CertifyStep1 target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
    // One lookup serves two bindings: the next field and the postStep1 click handler. A missing
    // next_btn fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'next' and method 'postStep1'");
    target.next = Utils.castView(view, R.id.next_btn, "field 'next'", Button.class);
    view2131297437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStep1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyStep1 target = this.target;
    // target is cleared before the fields, so a repeat call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tips = null;
    target.end = null;
    target.next = null;

    view2131297437.setOnClickListener(null);
    view2131297437 = null;
  }
}
