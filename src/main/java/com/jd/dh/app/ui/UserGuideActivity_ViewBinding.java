/*
 * ButterKnife binding for UserGuideActivity: it looks up each view by id, checks its type and
 * stores it in the activity's fields. The frame_btn view doubles as gotoLayout and as the click
 * source that forwards to onClick. unbind clears those fields and detaches the listener.
 */
package com.jd.dh.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  private View frameBtnView;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_splash, "field 'radioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_splash, "field 'viewPager'", ViewPager.class);
    target.gotoHomeBtn = Utils.findRequiredViewAsType(source, R.id.btn_tohome, "field 'gotoHomeBtn'", Button.class);
    // A missing or mistyped view throws, and the message names the field and method involved.
    view = Utils.findRequiredView(source, R.id.frame_btn, "field 'gotoLayout' and method 'onClick'");
    target.gotoLayout = Utils.castView(view, R.id.frame_btn, "field 'gotoLayout'", FrameLayout.class);
    // Kept so unbind can remove the click listener later.
    frameBtnView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.frame_radio, "field 'indicatorLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.viewPager = null;
    target.gotoHomeBtn = null;
    target.gotoLayout = null;
    target.indicatorLayout = null;

    frameBtnView.setOnClickListener(null);
    frameBtnView = null;
  }
}
