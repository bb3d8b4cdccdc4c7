/*
 * Binds a WelfareSendingActivity's title view and sends taps on the close and confirm images to
 * onCloseViewClicked and onConfirmActionClicked. The one-argument constructor searches the window
 * decor view, so setContentView must run first, as onCreate does before calling ButterKnife.bind.
 * unbind clears the field and removes both listeners, and it throws IllegalStateException if it is
 * called again.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class WelfareSendingActivity_ViewBinding implements Unbinder {
  private WelfareSendingActivity target;

  /**
   * Held so unbind can detach the iv_close listener; view2131297094 does the same for iv_confirm.
   */
  private View view2131297093;

  private View view2131297094;

  @UiThread
  public WelfareSendingActivity_ViewBinding(WelfareSendingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareSendingActivity_ViewBinding(final WelfareSendingActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseViewClicked'");
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseViewClicked();
      }
    });
    // The debouncing listener drops rapid repeat taps, so a double tap does not call
    // onConfirmActionClicked twice in quick succession and start two sends.
    view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onConfirmActionClicked'");
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmActionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareSendingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
  }
}
