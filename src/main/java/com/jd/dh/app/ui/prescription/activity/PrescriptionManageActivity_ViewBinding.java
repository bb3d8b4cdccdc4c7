/*
 * Binds PrescriptionManageActivity's tab layout and view pager to their views by id through
 * ButterKnife, and clears both fields again on unbind.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jd.yz.R;

public class PrescriptionManageActivity_ViewBinding implements Unbinder {
  private PrescriptionManageActivity target;

  @UiThread
  public PrescriptionManageActivity_ViewBinding(PrescriptionManageActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionManageActivity_ViewBinding(PrescriptionManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionManageActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
