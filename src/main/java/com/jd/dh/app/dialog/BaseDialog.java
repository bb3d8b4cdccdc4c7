/*
 * Abstract dialog base configured through chained setters before it is shown. onCreate sets the
 * subclass layout, runs the initViews and afterInitViews hooks, and then applies the stored window
 * size, gravity, animation and dismiss listener. Window settings are only read in onCreate, so
 * they must be set before the dialog is first created.
 */
package com.jd.dh.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.jd.yz.R;

public abstract class BaseDialog extends Dialog {
    /**
     * -1 marks gravity as unset, so the window keeps the gravity its style gives it.
     */
    private int gravity = -1;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animRes = 0;
    private DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initViews();
        afterInitViews();
        // Width and height default to WRAP_CONTENT on both axes; gravity and animation are only
        // applied when a value was set.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
            if (gravity != -1) {
                window.setGravity(gravity);
            }
            if (animRes != 0) {
                window.setWindowAnimations(animRes);
            }
        }
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
    }

    protected abstract void initViews();
    protected void afterInitViews() {}
    public abstract int getLayoutRes();
    public BaseDialog animation(int animRes) {
        this.animRes = animRes;
        return this;
    }
    public BaseDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
    public BaseDialog width(int width) {
        this.width = width;
        return this;
    }
    public BaseDialog height(int height) {
        this.height = height;
        return this;
    }
    public BaseDialog onDismiss(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }
    /**
     * Ties back-key cancelling and outside-touch cancelling to a single flag.
     */
    public BaseDialog cancelAble(boolean cancelAble) {
        this.setCancelable(cancelAble);
        this.setCanceledOnTouchOutside(cancelAble);
        return this;
    }

    protected void changeThinText(){
    }
}
