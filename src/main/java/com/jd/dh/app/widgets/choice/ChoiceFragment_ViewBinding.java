/*
 * Binds a ChoiceFragment's list, title and cancel view from its root view, and routes clicks on
 * the cancel view to clickCancel. The cancel view is also kept in view2131296513 so that unbind
 * can detach the listener; unbind nulls target first, so calling it twice throws.
 */
package com.jd.dh.app.widgets.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class ChoiceFragment_ViewBinding implements Unbinder {
    private ChoiceFragment target;

    private View view2131296513;

    @UiThread
    public ChoiceFragment_ViewBinding(final ChoiceFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.choice_title, "field 'title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.choice_cancel, "field 'btnCancel' and method 'clickCancel'");
        target.btnCancel = view;
        view2131296513 = view;
        // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself on
        // the main thread, so a fast double tap calls clickCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.title = null;
        target.btnCancel = null;

        // Detaching the listener drops the view's hold on the anonymous class, which captured
        // target.
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
    }
}
