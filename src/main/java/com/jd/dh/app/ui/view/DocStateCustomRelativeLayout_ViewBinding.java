/*
 * Binds and clears the view fields of DocStateCustomRelativeLayout through ButterKnife: the
 * constructor looks up each id under a source view and assigns it to the target, and unbind nulls
 * every field. The layout's init reaches this class through ButterKnife.bind(this).
 */
package com.jd.dh.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class DocStateCustomRelativeLayout_ViewBinding implements Unbinder {
  private DocStateCustomRelativeLayout target;

  @UiThread
  public DocStateCustomRelativeLayout_ViewBinding(DocStateCustomRelativeLayout target) {
    // Uses the target as its own source, so ids are searched inside the inflated layout.
    this(target, target);
  }

  @UiThread
  public DocStateCustomRelativeLayout_ViewBinding(DocStateCustomRelativeLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all nine ids.
    target.icon = Utils.findRequiredViewAsType(source, R.id.view_doc_state_tips_ic, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_subtitle, "field 'subTitle'", TextView.class);
    target.gotoBtn = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_btn, "field 'gotoBtn'", Button.class);
    target.top_btn_view = Utils.findRequiredView(source, R.id.top_btn_view, "field 'top_btn_view'");
    target.bottom_btn_view = Utils.findRequiredView(source, R.id.bottom_btn_view, "field 'bottom_btn_view'");
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_title_bottom_tv, "field 'bottomTitle'", TextView.class);
    target.doc_state_tips_left_btn = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_left_btn, "field 'doc_state_tips_left_btn'", Button.class);
    target.doc_state_tips_right_btn = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_right_btn, "field 'doc_state_tips_right_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocStateCustomRelativeLayout target = this.target;
    // Only the first unbind succeeds, because target is cleared before the fields; a repeat call
    // stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.subTitle = null;
    target.gotoBtn = null;
    target.top_btn_view = null;
    target.bottom_btn_view = null;
    target.bottomTitle = null;
    target.doc_state_tips_left_btn = null;
    target.doc_state_tips_right_btn = null;
  }
}
