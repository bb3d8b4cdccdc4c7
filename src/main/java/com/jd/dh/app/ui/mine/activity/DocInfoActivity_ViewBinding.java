/*
 * Connects a DocInfoActivity to its layout. The constructor finds each required view under source,
 * casts it to the field's type and stores it. It then attaches debouncing click listeners that
 * call onAvatarClick and onGoodAtClick. The two clickable rows are kept in fields so that unbind
 * can detach their listeners; unbind also sets the activity's view fields to null and may run only
 * once.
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

public class DocInfoActivity_ViewBinding implements Unbinder {
    private DocInfoActivity target;

    /**
     * Avatar row, kept so that unbind can remove its listener.
     */
    private View mineAvatarView;

    /**
     * Expertise row, kept for the same reason.
     */
    private View goodAtView;

    @UiThread
    public DocInfoActivity_ViewBinding(DocInfoActivity target) {
        // Uses the decor view as the root, so lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DocInfoActivity_ViewBinding(final DocInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class, and its message names the field.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", JdDraweeView.class);
        target.goodatTv = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_goodat_tv, "field 'goodatTv'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_name_tv, "field 'name'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_sex_tv, "field 'sex'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_age_tv, "field 'age'", TextView.class);
        target.hospital = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_hospital_tv, "field 'hospital'", TextView.class);
        target.department = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_department_tv, "field 'department'", TextView.class);
        target.docTitle = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_title_tv, "field 'docTitle'", TextView.class);
        // These rows get only listeners, with no field in the activity; the quoted method name
        // appears in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.mine_doc_info_avatar, "method 'onAvatarClick'");
        mineAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_doc_info_goodat, "method 'onGoodAtClick'");
        goodAtView = view;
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
        DocInfoActivity target = this.target;
        // A second unbind fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.goodatTv = null;
        target.name = null;
        target.sex = null;
        target.age = null;
        target.hospital = null;
        target.department = null;
        target.docTitle = null;

        // Detaching the listeners stops these views from calling back into a released activity.
        mineAvatarView.setOnClickListener(null);
        mineAvatarView = null;
        goodAtView.setOnClickListener(null);
        goodAtView = null;
    }
}
