/*
 * Base fragment that inflates the subclass layout, calls init() once the host activity exists,
 * fires onVisiable() whenever the fragment is both resumed and shown, optionally registers with
 * EventBus, and collects Rx subscriptions. The lifecycle sets the order: onCreate creates the
 * subscription container and registers, onCreateView inflates getLayoutId(), onActivityCreated
 * runs init(), and onDestroy unregisters, unsubscribes and drops the root view. The dialog helpers
 * forward to the host only when it is a BaseActivity.
 */
package com.jd.dh.base.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.jd.dh.base.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @description: BaseFragment
 */
public abstract class BaseFragment extends Fragment {
    protected CompositeSubscription mDisPosable;
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so addDisposable works from init() onward; calling addDisposable
        // before onCreate would hit a null container.
        mDisPosable = new CompositeSubscription();
        // The isRegistered check keeps a recreated or repeated onCreate from registering the same
        // instance twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Subclasses may override initView; by default the layout is inflated without attaching
        // it, because the fragment manager attaches the returned view.
        mRootView = initView(inflater, container, getLayoutId());
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init() runs after onCreateView, so mRootView is already set and subclasses can look up
        // their views in it.
        init();
    }

    private boolean isHiden = false;
    private boolean isResume = false;

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Together with onHiddenChanged this fires onVisiable exactly when both conditions become
        // true, e.g. hidden while resumed and then shown fires once at the show, not at the
        // resume.
        if (!isHiden) {
            onVisiable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag keeps onHiddenChanged from firing onVisiable while the fragment is
        // paused.
        isResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same useEventBus() answer as onCreate, so an override should return a constant
        // value.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels every subscription added through addDisposable; in RxJava 1 a composite that has
        // been unsubscribed also unsubscribes anything added to it later.
        mDisPosable.unsubscribe();
        mRootView = null;
    }

    protected View initView(LayoutInflater inflater, final ViewGroup container, @LayoutRes int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void onVisiable() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiden = hidden;
        if (isResume && !hidden) {
            onVisiable();
        }
    }

    public abstract int getLayoutId();

    protected abstract void init();

    public void addDisposable(Subscription subscription) {
        mDisPosable.add(subscription);
    }

    public void runOnMainThread(Runnable runnable) {
        Activity activity = getActivity();
        // The runnable is silently dropped when no activity is attached or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    protected void showRequestDialog(String message) {
        // Does nothing when the host activity is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).getHelper().showRequestDialog(message);
        }
    }

    public void dismissRequestDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).getHelper().dismissRequestDialog();
        }
    }

}
