/*
 * Connects CertifyAdeptPanel's five view fields to views looked up by id inside the source view,
 * and clears them on unbind. Every lookup is required, so a missing id or an unexpected view type
 * fails during construction rather than leaving a null field.
 */
package com.jd.dh.app.ui.certify.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.CountedEditText;
import com.jd.yz.R;

public class CertifyAdeptPanel_ViewBinding implements Unbinder {
  private CertifyAdeptPanel target;

  @UiThread
  public CertifyAdeptPanel_ViewBinding(CertifyAdeptPanel target, View source) {
    this.target = target;

    target.goodAtEd = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat, "field 'goodAtEd'", CountedEditText.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des, "field 'des'", CountedEditText.class);
    target.goodAtCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat_counter, "field 'goodAtCounter'", TextView.class);
    target.desCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des_counter, "field 'desCounter'", TextView.class);
    target.getGoodAtTipTv = Utils.findRequiredViewAsType(source, R.id.goodat_tip_tv, "field 'getGoodAtTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyAdeptPanel target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodAtEd = null;
    target.des = null;
    target.goodAtCounter = null;
    target.desCounter = null;
    target.getGoodAtTipTv = null;
  }
}
