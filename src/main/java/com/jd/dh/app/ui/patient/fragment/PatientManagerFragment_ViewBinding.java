/*
 * Connects PatientManagerFragment's frameRootView field to the fl_react_frame view in the inflated
 * layout when ButterKnife.bind is called, and clears it again in unbind.
 */
package com.jd.dh.app.ui.patient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class PatientManagerFragment_ViewBinding implements Unbinder {
  private PatientManagerFragment target;

  @UiThread
  public PatientManagerFragment_ViewBinding(PatientManagerFragment target, View source) {
    this.target = target;

    // Throws if the layout has no fl_react_frame or it is not a FrameLayout.
    target.frameRootView = Utils.findRequiredViewAsType(source, R.id.fl_react_frame, "field 'frameRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientManagerFragment target = this.target;
    // Unbinding can happen only once. A second call fails because the target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameRootView = null;
  }
}
