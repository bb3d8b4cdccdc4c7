/*
 * Builds a dialog fragment whose display settings come from a per-instance controller rather than
 * from subclass overrides. The nested Builder collects options into a DialogParams object that
 * starts with defaults, and create() makes a new fragment and copies those params onto its
 * controller. Each overridden getter of the base class then reads its value back from that
 * controller. show() uses the FragmentManager captured by the Builder, so the fragment must come
 * from create() before show() is called. On dismissal the stored listener, if any, receives the
 * result of getAttachFragment().
 */
package com.jd.dh.base.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jd.dh.base.widget.dialog.listener.OnDismissListener;

/**
 * create an instance of Builder and call create() to create the JDDialogFragment. call show() to show the JDDialogFragment.
 */
public class JDDialogFragment extends BaseJDDialogFragment {

    private static final String TAG = "JDDialogFragment";
    /**
     * Every field starts at its Java default (null, 0, false) until DialogParams.apply fills it,
     * so a fragment not made by Builder.create() reports gravity 0 and isCancelable false.
     */
    protected JDDialogFragmentController jdDialogFragmentController = new JDDialogFragmentController();

    /**
     * Fragments need a public no-argument constructor to be re-created; a fragment built this way
     * starts with the empty controller described above, because settings are only copied in
     * Builder.create().
     */
    public JDDialogFragment() {
    }

    @Override
    protected Class getAttachFragmentClass() {
        return jdDialogFragmentController.getAttachFragmentClass();
    }

    @Override
    protected View getAttachView() {
        return jdDialogFragmentController.getAttachView();
    }

    @Override
    public int getGravity() {
        return jdDialogFragmentController.getGravity();
    }

    @Override
    public int getAnimState() {
        return jdDialogFragmentController.getAnimState();
    }

    @Override
    public String getFragmentTag() {
        return jdDialogFragmentController.getTag();
    }

    @Override
    public Bundle getBundle() {
        return jdDialogFragmentController.getBundle();
    }

    /**
     * Comes from Builder.setCancelable and is true when that setter is never called, since
     * DialogParams defaults mCancelable to true.
     */
    @Override
    public boolean isCancelable() {
        return jdDialogFragmentController.isCancelable();
    }

    @Override
    public int getContentHeightAspect() {
        return jdDialogFragmentController.getContentHeightAspect();
    }

    @Override
    protected boolean isCancelableOutside() {
        return jdDialogFragmentController.isCancelableOutside();
    }

    /**
     * Already capped at 0.9 by the Builder; it stays 0 when setCustomPercentHeight was never
     * called.
     */
    @Override
    protected float getCustomPercentHeight() {
        return jdDialogFragmentController.getCustomPercentHeight();
    }

    @Override
    protected int getCustomValueHeight() {
        return jdDialogFragmentController.getCustomValueHeight();
    }

    /**
     * Passes the FragmentManager given to the Builder's constructor, which is null if the
     * controller was never filled. Returning this allows builder.create().show() in one
     * expression.
     */
    public JDDialogFragment show() {
        show(jdDialogFragmentController.getFragmentManager());
        return this;
    }


    /**
     * Each setter writes one field of params and returns this for chaining. Options that are never
     * set keep the defaults declared in DialogParams.
     */
    public static class Builder {
        JDDialogFragmentController.DialogParams params;

        /**
         * The manager is only stored here and is used later by JDDialogFragment.show().
         */
        public Builder(FragmentManager fragmentManager) {
            params = new JDDialogFragmentController.DialogParams();
            params.mFragmentManager = fragmentManager;
        }

        /**
         * 设置屏幕自定义百分比高度显示
         *
         * @param percentHeight 最大显示全屏百分之90
         * @return
         */
        public Builder setCustomPercentHeight(float percentHeight) {
            // Only an upper bound is applied: 0.95 becomes 0.9, while 0.5, 0 or a negative value
            // pass through unchanged.
            if (percentHeight > 0.9f) {
                percentHeight = 0.9f;
            }
            params.mCustomPercentHeight = percentHeight;
            return this;
        }


        /**
         * 设置屏幕自定义dp值高度显示
         *
         * @param customValueHeight
         * @return
         */
        public Builder setCustomValueHeight(int customValueHeight) {
            params.mCustomValueHeight = customValueHeight;
            return this;
        }

        /**
         * 设置屏幕显示高度
         *
         * @param aspect 显示比例 1/3 or 1/2 or matchparent
         * @return
         */
        public Builder setDialogHeightAspect(int aspect) {
            params.mContentHeightAspect = aspect;
            return this;
        }

        /**
         * 设置屏幕显示方式
         *
         * @param gravity  支持Gravity.BOTTOM and Gravity.CENTER
         * @return
         */
        public Builder setGravity(int gravity) {
            params.mGravity = gravity;
            return this;
        }

        /**
         * 设置显示和隐藏动画
         *
         * @param state 支持None 底部显示  and 居中显示
         * @return
         */
        public Builder setAnimState(int state) {
            params.mAnimState = state;
            return this;
        }

        /**
         * 设置显示是否点击屏幕外消失
         *
         * @param cancelableOutside 支持点击外部是否消失  true false
         * @return
         */
        public Builder setCancelableOutside(boolean cancelableOutside) {
            params.mIsCancelableOutside = cancelableOutside;
            return this;
        }

        /**
         * 设置popup依赖的fragment
         *
         * @param attachFragment  所依赖的fragment
         * @return
         */
        public <T extends Fragment> Builder setAttachFragment(Class<T> attachFragment) {
            params.mAttachFragment = attachFragment;
            return this;
        }

        /**
         * 设置popup依赖的view
         *
         * @param attachView  所依赖的view
         * @return
         */
        public Builder setAttachView(View attachView) {
            params.mAttachView = attachView;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            params.mBundle = bundle;
            return this;
        }

        /**
         * 设置显示是否点击返回按钮消失
         *
         * @param isCancelable  支持false true
         * @return
         */
        public Builder setCancelable(boolean isCancelable) {
            params.mCancelable = isCancelable;
            return this;
        }

        /**
         * 设置弹窗的标记
         */
        public Builder setTag(String tag) {
            params.mTag = tag;
            return this;
        }

        /**
         * 设置消失监听者
         */
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            params.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * 根据设置的参数构造弹窗
         *
         * @return
         */
        public JDDialogFragment create() {
            // Each call makes a new fragment from the same params, so two create() calls give
            // fragments that share the same Bundle, View and listener references.
            JDDialogFragment dialogFragment = new JDDialogFragment();
            JDDialogFragmentController controller = dialogFragment.jdDialogFragmentController;
            //将参数设置到控制器
            params.apply(controller);
            return dialogFragment;
        }
    }

    /**
     * The base dismissal logic runs first and the listener second; a null listener is skipped.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        OnDismissListener onDismissListener = jdDialogFragmentController.getOnDismissListener();
        if (onDismissListener != null) {
            onDismissListener.onDismiss(getAttachFragment());
        }
    }
}
