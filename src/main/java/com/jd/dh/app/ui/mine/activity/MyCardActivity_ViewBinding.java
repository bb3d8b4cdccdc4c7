/*
 * Connects MyCardActivity's pager and tab layout fields to views found by id, and wires the save
 * and share views to onSave and onShared through debouncing click listeners. The one-argument
 * constructor searches the window's decor view. Each lookup requires the view to be present.
 * unbind runs once: it clears the target, nulls both fields, and removes both listeners before
 * dropping the view references.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.ui.view.EnhanceTabLayout;
import com.jd.yz.R;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  /**
   * Save view, kept so unbind can detach its listener.
   */
  private View view2131297409;

  /**
   * Share view, kept for the same reason.
   */
  private View view2131297410;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups also require the found view to match the given class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", EnhanceTabLayout.class);
    // The local view variable is reused for the second clickable view after its reference is
    // stored.
    view = Utils.findRequiredView(source, R.id.mycard_save, "method 'onSave'");
    view2131297409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.mycard_shared, "method 'onShared'");
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShared();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    view2131297409.setOnClickListener(null);
    view2131297409 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
  }
}
