/*
 * Wires a NewDocInfoActivity to its layout and releases it again. The constructor looks up seven
 * display views by id and stores them in the activity's fields. It also attaches debounced click
 * listeners to two other views, and those listeners forward to the activity's onAvatarClick and
 * onGoodAtClick. Those two clickable views are kept in this object so that unbind can detach their
 * listeners after clearing the activity fields. unbind may run only once per binding.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.JdDraweeView;
import com.jd.yz.R;

public class NewDocInfoActivity_ViewBinding implements Unbinder {
    private NewDocInfoActivity target;

    /**
     * Holds the R.id.mine_doc_info_avatar view so unbind can remove its listener. This is a
     * different view from the avatar field, which comes from R.id.avatar.
     */
    private View view2131297331;

    /**
     * Holds the R.id.mine_doc_info_goodat view so unbind can remove its listener.
     */
    private View view2131297334;

    @UiThread
    public NewDocInfoActivity_ViewBinding(NewDocInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewDocInfoActivity_ViewBinding(final NewDocInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is of another class, and the quoted
        // description names the field in that error.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", JdDraweeView.class);
        target.goodatTv = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_goodat_tv, "field 'goodatTv'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_name_tv, "field 'name'", TextView.class);
        target.hospital = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_hospital_tv, "field 'hospital'", TextView.class);
        target.department = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_department_tv, "field 'department'", TextView.class);
        target.docTitle = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_title_tv, "field 'docTitle'", TextView.class);
        target.rejectedTips = Utils.findRequiredViewAsType(source, R.id.mine_item_tips, "field 'rejectedTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_doc_info_avatar, "method 'onAvatarClick'");
        view2131297331 = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // fast double tap calls onAvatarClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_doc_info_goodat, "method 'onGoodAtClick'");
        view2131297334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoodAtClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDocInfoActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.goodatTv = null;
        target.name = null;
        target.hospital = null;
        target.department = null;
        target.docTitle = null;
        target.rejectedTips = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        view2131297331.setOnClickListener(null);
        view2131297331 = null;
        view2131297334.setOnClickListener(null);
        view2131297334 = null;
    }
}
