/*
 * Finds the edit screen's views under a source view, which defaults to the activity window's decor
 * view, and stores them in the activity's fields. Clicks on the post button are routed to
 * onPostClick. Views must be bound before the activity reads these fields. unbind later clears
 * every field and the click listener, and a second unbind call throws.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.JDLiteTipsView;
import com.jd.yz.R;

/**
 * 编辑处方
 */
public class PrescriptionEditActivity_ViewBinding implements Unbinder {
  private PrescriptionEditActivity target;

  /**
   * Held apart from target.postBtn so that unbind can still reach the view after the target
   * reference has been cleared.
   */
  private View postBtnView;

  @UiThread
  public PrescriptionEditActivity_ViewBinding(PrescriptionEditActivity target) {
    // Searching from the decor view lets any id in the activity's whole window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionEditActivity_ViewBinding(final PrescriptionEditActivity target, View source) {
    this.target = target;

    target.postHeader = Utils.findRequiredView(source, R.id.presciption_detail_post_header, "field 'postHeader'");
    // findRequiredView throws when the id is absent. The description names both the field and the
    // click method, so the error shows which binding failed.
    View postBtnView = Utils.findRequiredView(source, R.id.presciption_detail_bottom_post_btn, "field 'postBtn' and method 'onPostClick'");
    target.postBtn = Utils.castView(postBtnView, R.id.presciption_detail_bottom_post_btn, "field 'postBtn'", Button.class);
    this.postBtnView = postBtnView;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a burst of
    // taps does not trigger several posts.
    postBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    target.rpContainer = Utils.findRequiredViewAsType(source, R.id.prescription_detail_rp_container, "field 'rpContainer'", LinearLayout.class);
    target.topTipView = Utils.findRequiredViewAsType(source, R.id.jdlt_top_tip, "field 'topTipView'", JDLiteTipsView.class);
    target.topName = Utils.findRequiredViewAsType(source, R.id.prescription_detail_top_name, "field 'topName'", TextView.class);
    target.topSexAge = Utils.findRequiredViewAsType(source, R.id.prescription_detail_top_name_sex_age, "field 'topSexAge'", TextView.class);
    target.topDepartment = Utils.findRequiredViewAsType(source, R.id.prescription_detail_top_type, "field 'topDepartment'", TextView.class);
    target.diagEt = Utils.findRequiredViewAsType(source, R.id.presciption_detail_diag, "field 'diagEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.prescription_detail_remark_et, "field 'remarkEt'", EditText.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.prescription_detail_shuoming_tips, "field 'remarkTv'", TextView.class);
    target.remarkLine = Utils.findRequiredView(source, R.id.prescription_detail_shuoming_line, "field 'remarkLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionEditActivity target = this.target;
    // The target reference doubles as the "still bound" flag. It is cleared before the views, so a
    // second unbind throws instead of touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postHeader = null;
    target.postBtn = null;
    target.rpContainer = null;
    target.topTipView = null;
    target.topName = null;
    target.topSexAge = null;
    target.topDepartment = null;
    target.diagEt = null;
    target.remarkEt = null;
    target.remarkTv = null;
    target.remarkLine = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
