/*
 * Connects a BaseQrcodeActivity to its layout. The constructor looks up each required view under
 * source, stores it in the activity's fields and wires the save button to saveQrcode. unbind
 * clears those fields and the click listener, and it can run only once per binding.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class BaseQrcodeActivity_ViewBinding implements Unbinder {
    private BaseQrcodeActivity target;

    /**
     * Holds the save button so that unbind can remove its listener.
     */
    private View view2131297415;

    @UiThread
    public BaseQrcodeActivity_ViewBinding(BaseQrcodeActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseQrcodeActivity_ViewBinding(final BaseQrcodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is absent, and its message names the quoted field.
        target.shareView = Utils.findRequiredView(source, R.id.myqrcode_view, "field 'shareView'");
        target.middleView = Utils.findRequiredView(source, R.id.middleView, "field 'middleView'");
        target.authorView = Utils.findRequiredView(source, R.id.bottom_authorview, "field 'authorView'");
        target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.myqrcode_qrcode, "field 'mQrcodeIv'", ImageView.class);
        target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.qrcode_logo_iv, "field 'mLogoIv'", ImageView.class);
        // The same view is both the mSaveQrTv field and the click source for saveQrcode.
        view = Utils.findRequiredView(source, R.id.myqrcode_save_qrcode, "field 'mSaveQrTv' and method 'saveQrcode'");
        target.mSaveQrTv = Utils.castView(view, R.id.myqrcode_save_qrcode, "field 'mSaveQrTv'", TextView.class);
        view2131297415 = view;
        // The debouncing listener filters out rapid repeated clicks before saveQrcode is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveQrcode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseQrcodeActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareView = null;
        target.middleView = null;
        target.authorView = null;
        target.mQrcodeIv = null;
        target.mLogoIv = null;
        target.mSaveQrTv = null;

        view2131297415.setOnClickListener(null);
        view2131297415 = null;
    }
}
