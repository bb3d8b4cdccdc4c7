/*
 * ButterKnife view binding for InquireTypeAdapter's row holder: the constructor fills the holder's
 * row view and name text field from the inflated row, and unbind clears them so the holder stops
 * referencing views.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class InquireTypeAdapter$InquireTypeViewHolder_ViewBinding implements Unbinder {
    private InquireTypeAdapter.InquireTypeViewHolder target;

    @UiThread
    public InquireTypeAdapter$InquireTypeViewHolder_ViewBinding(InquireTypeAdapter.InquireTypeViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, so a renamed id fails at
        // bind time.
        target.mInquire = Utils.findRequiredView(source, R.id.inquire_item, "field 'mInquire'");
        target.inquire_name = Utils.findRequiredViewAsType(source, R.id.inquire_name, "field 'inquire_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InquireTypeAdapter.InquireTypeViewHolder target = this.target;
        // A second unbind call throws because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInquire = null;
        target.inquire_name = null;
    }
}
