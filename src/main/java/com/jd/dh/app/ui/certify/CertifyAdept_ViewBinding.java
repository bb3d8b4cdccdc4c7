/*
 * Binds CertifyAdept's next button and three header TextViews to views looked up by id, and routes
 * clicks on the button to postStep2. unbind reverses this by clearing the fields and the click
 * listener. A second unbind call throws, because the first one nulled target.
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

public class CertifyAdept_ViewBinding implements Unbinder {
  private CertifyAdept target;

  private View nextBtnView;

  @UiThread
  public CertifyAdept_ViewBinding(CertifyAdept target) {
    // When no root view is given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyAdept_ViewBinding(final CertifyAdept target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.certify_step2_next, "field 'nextBtn' and method 'postStep2'");
    target.nextBtn = Utils.castView(view, R.id.certify_step2_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call postStep2
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStep2();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyAdept target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.title = null;
    target.tips = null;
    target.end = null;

    // Removing the listener drops the anonymous listener's reference to the old target.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
