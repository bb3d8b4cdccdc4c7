/*
 * Holds the display options of one JDDialogFragment. Its fields are set only by
 * DialogParams.apply, which writes them directly because they are private and have only getters.
 * DialogParams is the mutable holder the Builder writes into. Its defaults are bottom gravity,
 * height aspect 2, animation state 2 and both cancel flags true, and every other field starts null
 * or zero. apply copies references, not objects, so later changes to the same Bundle or View are
 * seen through the controller.
 */
package com.jd.dh.base.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jd.dh.base.widget.dialog.listener.OnDismissListener;

public class JDDialogFragmentController {

    private FragmentManager fragmentManager;
    private int gravity;
    private boolean cancelable;
    private boolean isCancelableOutside;
    private int contentHeightAspect;
    private int animState;
    /**
     * Raw Class type; Builder.setAttachFragment is what limits it to Fragment subclasses.
     */
    private Class attachFragment;
    private View attachView;
    private Bundle bundle;
    private String tag;
    /**
     * These three fields are public, so they can be written directly as well as through apply.
     */
    public OnDismissListener onDismissListener;
    public float customPercentHeight;
    public int customValueHeight;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCancelableOutside() {
        return isCancelableOutside;
    }

    public int getContentHeightAspect() {
        return contentHeightAspect;
    }

    public int getAnimState() {
        return animState;
    }

    public Class getAttachFragmentClass() {
        return attachFragment;
    }

    public View getAttachView() {
        return attachView;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getTag() {
        return tag;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public float getCustomPercentHeight() {
        return customPercentHeight;
    }

    public int getCustomValueHeight() {
        return customValueHeight;
    }

    /**
     * This class contains all the controller from Builder.
     * Developer can use {@link DialogParams#apply(JDDialogFragmentController)} to pass these controller
     * to {@link JDDialogFragmentController} which will set these to JDDialogFragment.
     */
    public static class DialogParams {
        public FragmentManager mFragmentManager;
        public int mGravity = Gravity.BOTTOM; //默认底部显示
        public int mContentHeightAspect = 2;
        public int mAnimState = 2;
        public boolean mIsCancelableOutside = true;
        public boolean mCancelable = true; //是否点击返回键KEY 默认是true
        public Class mAttachFragment;
        public View mAttachView;
        public Bundle mBundle;
        public String mTag;
        public OnDismissListener mOnDismissListener;
        /**
         * Stays 0 unless set; the Builder caps any value above 0.9 to 0.9 before it arrives here.
         */
        public float mCustomPercentHeight;
        public int mCustomValueHeight;

        /**
         * Overwrites every controller field, using null or 0 for options never set, so a second
         * call fully replaces the earlier settings instead of merging with them.
         */
        public void apply(JDDialogFragmentController controller) {
            controller.fragmentManager = mFragmentManager;
            controller.gravity = mGravity;
            controller.contentHeightAspect = mContentHeightAspect;
            controller.animState = mAnimState;
            controller.isCancelableOutside = mIsCancelableOutside;
            controller.cancelable = mCancelable;
            controller.attachFragment = mAttachFragment;
            controller.attachView = mAttachView;
            controller.bundle = mBundle;
            controller.tag = mTag;
            controller.customPercentHeight = mCustomPercentHeight;
            controller.customValueHeight = mCustomValueHeight;
            controller.onDismissListener = mOnDismissListener;
        }
    }
}
