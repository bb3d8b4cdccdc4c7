/*
 * Binds MainActivity's tab views. The constructor looks up each view by id in the given root,
 * casts it and writes it into the activity's fields, and wires the four tab containers to forward
 * clicks to target.onClick. References to those four containers are kept so that unbind can remove
 * their listeners. unbind then clears every bound field and refuses a second call.
 */
package com.jd.dh.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.MainFragmentTabHost;
import com.jd.yz.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These four fields hold the clickable tab containers only so that unbind can detach their
   * listeners.
   */
  private View homeLlView;

  private View patientLlView;

  private View educationLlView;

  private View mineLlView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have been
    // called or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message carries the field and method
    // description. The same view is then cast and also used as the click source.
    view = Utils.findRequiredView(source, R.id.main_tab_home_ll, "field 'mainTabHomeLl' and method 'onClick'");
    target.mainTabHomeLl = Utils.castView(view, R.id.main_tab_home_ll, "field 'mainTabHomeLl'", LinearLayout.class);
    homeLlView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after a previous one, so fast
    // taps do not run onClick twice. All four tabs share the one handler, which receives the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTabHomeIv = Utils.findRequiredViewAsType(source, R.id.main_tab_home_iv, "field 'mainTabHomeIv'", ImageView.class);
    target.mainTabHomeTv = Utils.findRequiredViewAsType(source, R.id.main_tab_home_tv, "field 'mainTabHomeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_tab_patient_ll, "field 'mainTabPatientLl' and method 'onClick'");
    target.mainTabPatientLl = Utils.castView(view, R.id.main_tab_patient_ll, "field 'mainTabPatientLl'", LinearLayout.class);
    patientLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTabPatientIv = Utils.findRequiredViewAsType(source, R.id.main_tab_patient_iv, "field 'mainTabPatientIv'", ImageView.class);
    target.mainTabPatientTv = Utils.findRequiredViewAsType(source, R.id.main_tab_patient_tv, "field 'mainTabPatientTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_tab_education_ll, "field 'mainTabEducationLl' and method 'onClick'");
    // Unlike the other three containers, the education tab is cast to FrameLayout, and castView
    // throws if the layout uses any other type.
    target.mainTabEducationLl = Utils.castView(view, R.id.main_tab_education_ll, "field 'mainTabEducationLl'", FrameLayout.class);
    educationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTabEducationIv = Utils.findRequiredViewAsType(source, R.id.main_tab_education_iv, "field 'mainTabEducationIv'", ImageView.class);
    target.mainTabEducationTv = Utils.findRequiredViewAsType(source, R.id.main_tab_education_tv, "field 'mainTabEducationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_tab_mine_ll, "field 'mainTabMineLl' and method 'onClick'");
    target.mainTabMineLl = Utils.castView(view, R.id.main_tab_mine_ll, "field 'mainTabMineLl'", LinearLayout.class);
    mineLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTabMineIv = Utils.findRequiredViewAsType(source, R.id.main_tab_mine_iv, "field 'mainTabMineIv'", ImageView.class);
    target.mainTabMineTv = Utils.findRequiredViewAsType(source, R.id.main_tab_mine_tv, "field 'mainTabMineTv'", TextView.class);
    target.mInquiryUnread = Utils.findRequiredViewAsType(source, R.id.icon_unread, "field 'mInquiryUnread'", ImageView.class);
    target.fragmentTabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'fragmentTabHost'", MainFragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabHomeLl = null;
    target.mainTabHomeIv = null;
    target.mainTabHomeTv = null;
    target.mainTabPatientLl = null;
    target.mainTabPatientIv = null;
    target.mainTabPatientTv = null;
    target.mainTabEducationLl = null;
    target.mainTabEducationIv = null;
    target.mainTabEducationTv = null;
    target.mainTabMineLl = null;
    target.mainTabMineIv = null;
    target.mainTabMineTv = null;
    target.mInquiryUnread = null;
    target.fragmentTabHost = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    homeLlView.setOnClickListener(null);
    homeLlView = null;
    patientLlView.setOnClickListener(null);
    patientLlView = null;
    educationLlView.setOnClickListener(null);
    educationLlView = null;
    mineLlView.setOnClickListener(null);
    mineLlView = null;
  }
}
