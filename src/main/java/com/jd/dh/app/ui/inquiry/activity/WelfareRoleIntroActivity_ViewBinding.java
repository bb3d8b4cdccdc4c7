/*
 * Binds a WelfareRoleIntroActivity's intro list container and makes both the close image and the
 * confirm image call the activity's onClick with the tapped view. The one-argument constructor
 * searches the window decor view, so the content view must already be set. unbind clears the field
 * and removes both listeners, and it throws IllegalStateException if it is called a second time.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class WelfareRoleIntroActivity_ViewBinding implements Unbinder {
  private WelfareRoleIntroActivity target;

  /**
   * Holds the iv_close view so unbind can remove its listener; view2131297094 does the same for
   * iv_confirm.
   */
  private View view2131297093;

  private View view2131297094;

  @UiThread
  public WelfareRoleIntroActivity_ViewBinding(WelfareRoleIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareRoleIntroActivity_ViewBinding(final WelfareRoleIntroActivity target, View source) {
    this.target = target;

    View view;
    target.roleIntroListView = Utils.findRequiredViewAsType(source, R.id.ll_intro_list, "field 'roleIntroListView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseViewClicked'");
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners reach the same onClick, so the activity must tell close from confirm by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onCloseViewClicked'");
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareRoleIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleIntroListView = null;

    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
  }
}
