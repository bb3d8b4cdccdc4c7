/*
 * Binds five views of GoodAtEditActivity, two EditText and three TextView fields, from the given
 * root or the window's decor view, and nulls all five on unbind.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class GoodAtEditActivity_ViewBinding implements Unbinder {
  private GoodAtEditActivity target;

  @UiThread
  public GoodAtEditActivity_ViewBinding(GoodAtEditActivity target) {
    // The one-argument form searches the decor view, so it must run after the activity's content
    // view exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodAtEditActivity_ViewBinding(GoodAtEditActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed: a missing id or a view of another class fails at bind
    // time, and the description string names the field.
    target.doctorGoodEditEt = Utils.findRequiredViewAsType(source, R.id.doctor_good_edit_et, "field 'doctorGoodEditEt'", EditText.class);
    target.goodCurrentSizeTv = Utils.findRequiredViewAsType(source, R.id.good_current_size_tv, "field 'goodCurrentSizeTv'", TextView.class);
    target.doctorInfoEditEt = Utils.findRequiredViewAsType(source, R.id.doctor_info_edit_et, "field 'doctorInfoEditEt'", EditText.class);
    target.infoCurrentSizeTv = Utils.findRequiredViewAsType(source, R.id.info_current_size_tv, "field 'infoCurrentSizeTv'", TextView.class);
    target.submitTx = Utils.findRequiredViewAsType(source, R.id.submit_tx, "field 'submitTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodAtEditActivity target = this.target;
    // unbind works once; target is cleared before the fields, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorGoodEditEt = null;
    target.goodCurrentSizeTv = null;
    target.doctorInfoEditEt = null;
    target.infoCurrentSizeTv = null;
    target.submitTx = null;
  }
}
