/*
 * Binds seven views of ManageReplyGroupsActivity to its fields and later clears them. The
 * constructor looks up each layout id in a source view, casts the result to the field's widget
 * type and assigns it. The one-argument form uses the activity's window decor view as the source,
 * so it needs the activity's layout already in place. unbind hands the views back by nulling every
 * field, and it may succeed only once per binding.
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

public class ManageReplyGroupsActivity_ViewBinding implements Unbinder {
    private ManageReplyGroupsActivity target;

    @UiThread
    public ManageReplyGroupsActivity_ViewBinding(ManageReplyGroupsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageReplyGroupsActivity_ViewBinding(ManageReplyGroupsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type. The
        // quoted text names the field in that error, so a layout change that drops or retypes one
        // of these ids fails here.
        target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bootm_quick_reply_layout, "field 'rlBottomLayout'", RelativeLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.fl_frame, "field 'emptyView'", FrameLayout.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.btn_add_cate, "field 'button'", Button.class);
        target.tvQuickReplyEmptyGroup = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvQuickReplyEmptyGroup'", TextView.class);
        target.llQuickReplyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_quick_reply_header_layout, "field 'llQuickReplyHeaderLayout'", LinearLayout.class);
        target.lLQuickReplyFooterLayout = Utils.findRequiredViewAsType(source, R.id.ll_quick_reply_footer_layout, "field 'lLQuickReplyFooterLayout'", LinearLayout.class);
        target.tvCommonLanguage = Utils.findRequiredViewAsType(source, R.id.tv_common_language, "field 'tvCommonLanguage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageReplyGroupsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so this binding no longer
        // holds the activity once unbind returns.
        this.target = null;

        target.rlBottomLayout = null;
        target.emptyView = null;
        target.button = null;
        target.tvQuickReplyEmptyGroup = null;
        target.llQuickReplyHeaderLayout = null;
        target.lLQuickReplyFooterLayout = null;
        target.tvCommonLanguage = null;
    }
}
