/*
 * Binds a ChoiceCheckFragment's list, title text and cancel view from its inflated root view
 * through ButterKnife's Utils lookups, and clears those fields again in unbind. unbind nulls
 * target on its first call, so a second call throws.
 */
package com.jd.dh.app.widgets.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class ChoiceCheckFragment_ViewBinding implements Unbinder {
    private ChoiceCheckFragment target;

    @UiThread
    public ChoiceCheckFragment_ViewBinding(ChoiceCheckFragment target, View source) {
        this.target = target;

        // The findRequired lookups throw if the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.choice_title, "field 'title'", TextView.class);
        target.btnCancel = Utils.findRequiredView(source, R.id.choice_cancel, "field 'btnCancel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceCheckFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.title = null;
        target.btnCancel = null;
    }
}
