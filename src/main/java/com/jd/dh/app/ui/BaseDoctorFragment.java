/*
 * Base fragment that calls onVisiable only when the fragment is both resumed and not hidden. It
 * tracks both conditions from onResume, onPause and onHiddenChanged, so whichever of the two comes
 * last triggers the callback. It also holds Rx subscriptions for one view lifetime and one
 * progress dialog created through DialogUtil.
 */
package com.jd.dh.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jd.cdyjy.inquire.util.DialogUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 说明:Fragment的基类
 *
 */
public class BaseDoctorFragment extends Fragment {
    /**
     * Static and shared by all subclasses, so it holds the simple name of whichever fragment was
     * created last.
     */
    public static String TAG;
    private Dialog mProgressDialog;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
    }

    private boolean isHiden = false;
    private boolean isResume = false;

    /**
     * 页面可见时回调，若页面没有被隐藏过，则和onResume同时回调
     * 若页面被隐藏过，则在页面重新resume时回调（前提是不被隐藏）
     * <p>
     */
    protected void onVisiable() {
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;

        // For example, a fragment resumed while hidden gets no call here; a later show() reaches
        // onHiddenChanged(false) with isResume true and fires it there.
        if (!isHiden) {
            onVisiable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onDestroyView() {
        // The composite is replaced after unsubscribing, because a new view would otherwise add to
        // a dead composite that cancels each addition at once.
        compositeSubscription.unsubscribe();
        compositeSubscription = new CompositeSubscription();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiden = hidden;

        if (isResume && !isHiden) {
            onVisiable();
        }
    }

    /**
     * Does nothing when the fragment is detached or its activity is finishing, so the runnable may
     * silently never run.
     */
    public void runOnMainThread(Runnable activity) {
        Activity acti = getActivity();
        if (acti != null && !acti.isFinishing()) {
            acti.runOnUiThread(activity);
        }
    }

    /**
     * 在BaseFragment内管理RxJava的subscription防止内存泄露
     *
     * @param subscription rxJava的subscription
     */
    protected void managerSubscription(Subscription subscription) {
        this.compositeSubscription.add(subscription);
    }

    public void showProgressDialog() {
        dismissProgressDialog();
        // The previous dialog is dismissed first and its reference replaced; if DialogUtil returns
        // null, no dialog is shown.
        mProgressDialog = DialogUtil.createRequestDialogNoBackground(getActivity());
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowingProgressDialog() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        }
        return false;
    }
}
