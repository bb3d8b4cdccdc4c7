/*
 * Looks up the four @BindView views of EditDoctorInfoItemActivity, stores them in its fields, and
 * clears them again on unbind.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class EditDoctorInfoItemActivity_ViewBinding implements Unbinder {
  private EditDoctorInfoItemActivity target;

  @UiThread
  public EditDoctorInfoItemActivity_ViewBinding(EditDoctorInfoItemActivity target) {
    // Without an explicit root, the window's decor view is searched, so this form needs the
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDoctorInfoItemActivity_ViewBinding(EditDoctorInfoItemActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id fails with the quoted field name in the message
    // instead of leaving the field null.
    target.mTopTipsFrameView = Utils.findRequiredView(source, R.id.ll_top_tips_frame, "field 'mTopTipsFrameView'");
    target.tv_top_tips_content = Utils.findRequiredViewAsType(source, R.id.tv_top_tips_content, "field 'tv_top_tips_content'", TextView.class);
    target.demoArea = Utils.findRequiredView(source, R.id.layout_practice_demo_area, "field 'demoArea'");
    target.demoImageMask = Utils.findRequiredView(source, R.id.layout_large_mask, "field 'demoImageMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDoctorInfoItemActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTipsFrameView = null;
    target.tv_top_tips_content = null;
    target.demoArea = null;
    target.demoImageMask = null;
  }
}
