/*
 * Binds nine views of RpItemCustomRelativeLayout by id through ButterKnife and clears them on
 * unbind. Seven are checked as TextView or ImageView, while content and empty are plain Views.
 */
package com.jd.dh.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class RpItemCustomRelativeLayout_ViewBinding implements Unbinder {
  private RpItemCustomRelativeLayout target;

  @UiThread
  public RpItemCustomRelativeLayout_ViewBinding(RpItemCustomRelativeLayout target) {
    // The single-argument form searches within the target itself.
    this(target, target);
  }

  @UiThread
  public RpItemCustomRelativeLayout_ViewBinding(RpItemCustomRelativeLayout target, View source) {
    this.target = target;

    // A missing id or wrong view class throws here, during binding, not at first use.
    target.name = Utils.findRequiredViewAsType(source, R.id.rp_item_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.rp_item_type, "field 'type'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.rp_item_tips, "field 'tips'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.rp_item_num, "field 'num'", TextView.class);
    target.warn = Utils.findRequiredViewAsType(source, R.id.rp_label_warn, "field 'warn'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.rp_item_edit_btn, "field 'editBtn'", ImageView.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.rp_item_del_btn, "field 'delBtn'", ImageView.class);
    // content and empty are looked up without a type check, so any View can fill them.
    target.content = Utils.findRequiredView(source, R.id.rp_item_content, "field 'content'");
    target.empty = Utils.findRequiredView(source, R.id.rp_item_empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RpItemCustomRelativeLayout target = this.target;
    // target is cleared before the fields, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.tips = null;
    target.num = null;
    target.warn = null;
    target.editBtn = null;
    target.delBtn = null;
    target.content = null;
    target.empty = null;
  }
}
