/*
 * Binds the price EditText of SetInquriyPriceActivity from its layout and clears it again in
 * unbind. No click listeners are attached here.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class SetInquriyPriceActivity_ViewBinding implements Unbinder {
    private SetInquriyPriceActivity target;

    @UiThread
    public SetInquriyPriceActivity_ViewBinding(SetInquriyPriceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetInquriyPriceActivity_ViewBinding(SetInquriyPriceActivity target, View source) {
        this.target = target;

        // Throws if R.id.mine_set_price is missing or is not an EditText.
        target.priceEt = Utils.findRequiredViewAsType(source, R.id.mine_set_price, "field 'priceEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetInquriyPriceActivity target = this.target;
        // A second unbind throws here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceEt = null;
    }
}
