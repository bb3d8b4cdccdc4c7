/*
 * Looks up seven views in a ResponseSpeechActivity's layout and stores each in the matching
 * activity field; no click handling is attached. unbind clears the same seven fields. The
 * one-argument constructor searches the window decor view, so the content view must be set first.
 * A missing id, or a view that is not of the expected type, makes the lookup fail with a message
 * naming the field.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class ResponseSpeechActivity_ViewBinding implements Unbinder {
  private ResponseSpeechActivity target;

  @UiThread
  public ResponseSpeechActivity_ViewBinding(ResponseSpeechActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResponseSpeechActivity_ViewBinding(ResponseSpeechActivity target, View source) {
    this.target = target;

    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bootm_quick_reply_layout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fl_frame, "field 'emptyView'", FrameLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btn_add_cate, "field 'button'", Button.class);
    // The tv_error_tips id is bound here under the field name tvQuickReplyEmptyGroup, so the
    // layout must contain a TextView with that id.
    target.tvQuickReplyEmptyGroup = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvQuickReplyEmptyGroup'", TextView.class);
    target.llQuickReplyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_quick_reply_header_layout, "field 'llQuickReplyHeaderLayout'", LinearLayout.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.lLQuickReplyFooterLayout = Utils.findRequiredViewAsType(source, R.id.ll_quick_reply_footer_layout, "field 'lLQuickReplyFooterLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponseSpeechActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the guard above rather than reset the
    // fields again.
    this.target = null;

    target.rlBottomLayout = null;
    target.emptyView = null;
    target.button = null;
    target.tvQuickReplyEmptyGroup = null;
    target.llQuickReplyHeaderLayout = null;
    target.tvGroupNum = null;
    target.lLQuickReplyFooterLayout = null;
  }
}
