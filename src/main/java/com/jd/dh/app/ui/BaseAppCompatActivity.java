/*
 * Base activity that pushes each lifecycle step into a BehaviorSubject, so that bindUntilEvent can
 * end an Rx stream when a chosen event occurs. It also collects subscriptions to cancel in
 * onDestroy. Resume and pause are forwarded to StatisticsEngine unless a subclass claims tracking,
 * and resume also goes to MixPushManager. Helpers add or replace BaseFragments in their own
 * container ids and show a single modal loading dialog. getHelper returns null until onCreate has
 * run.
 */
package com.jd.dh.app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.ui.baselifecycleevent.ActivityLifeCycleEvent;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.base.utils.BaseHelper;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.push.lib.MixPushManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 说明：Activity基本类
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of every subclass and holds the simple name of
     * whichever activity ran onCreate last.
     */
    public static String TAG;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a binding made
     * mid-lifecycle sees the current state at once.
     */
    private final BehaviorSubject<ActivityLifeCycleEvent> lifecycleSubject = BehaviorSubject.create();
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private MaterialDialog progressDialog;
    /**
     * Set in onDestroy and read only by the pre-API-17 branch of isDestroyedCompatible.
     */
    private boolean destroyed = false;
    /**
     * vector支持
     */
    static {
        // Runs once when the class loads and turns on AppCompat vector drawables from resources
        // for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected BaseHelper mBaseHelper;

    @NonNull
    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final ActivityLifeCycleEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(lifecycleSubject.takeFirst(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent activityLifeCycleEvent) {
                        return activityLifeCycleEvent.equals(event);
                    }
                }));
            }
        };
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        Logger.i(TAG, "onCreate");
        // Start-side events are emitted after super, while PAUSE, STOP and DESTROY are emitted
        // before super, so bound streams end while the activity is still in a usable state.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        mBaseHelper = new BaseHelper(this);
    }

    public BaseHelper getHelper() {
        return mBaseHelper;
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);

        // isTrackHandled returns false here; a subclass returning true skips StatisticsEngine on
        // both resume and pause.
        if (!isTrackHandled()) {
            StatisticsEngine.onResume(this);
        }

        mixPushOnResume();
    }

    protected void mixPushOnResume() {
        MixPushManager.onResume(this);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();

        if (!isTrackHandled()) {
            StatisticsEngine.onPause(this);
        }
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        // Once unsubscribed, the composite immediately unsubscribes any subscription added to it
        // later, so managerSubscription is ineffective after this point.
        compositeSubscription.unsubscribe();
        destroyed = true;
        super.onDestroy();
    }

    /**
     * 在BaseAppCompatActivity内管理RxJava的subscription防止内存泄露
     *
     * @param subscription rxJava的subscription
     */
    public void managerSubscription(Subscription subscription) {
        this.compositeSubscription.add(subscription);
    }

    /**
     * Unlike onDestroy, clear unsubscribes and removes the current subscriptions but leaves the
     * composite usable for new ones.
     */
    protected void clearSubscriptions() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    /**
     * Returns either the given fragment or the one already in its container, in which case the
     * given fragment is never added.
     */
    public BaseFragment addFragment(BaseFragment fragment) {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>(1);
        fragments.add(fragment);

        fragments = addFragments(fragments);

        return fragments.get(0);
    }

    /**
     * For each fragment, looks up whatever currently sits in its container id and adds the new one
     * only if the container is empty. The result lists the fragment that ends up in each position:
     * the new one if the container was empty, otherwise the existing one. An existing fragment
     * that is not a BaseFragment makes the cast throw ClassCastException.
     */
    private List<BaseFragment> addFragments(List<BaseFragment> newFragments) {
        final List<BaseFragment> fragments =
                new ArrayList<BaseFragment>(newFragments.size());
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        boolean added = false;

        for (int i = 0; i < newFragments.size(); i++) {
            final BaseFragment newFragment = newFragments.get(i);
            final int containerId = newFragment.getContainerId();
            final Fragment oldFragment = fm.findFragmentById(containerId);

            BaseFragment fragment;
            if (oldFragment == null) {
                fragment = newFragment;
                ft.add(containerId, newFragment);
                added = true;
            } else {
                fragment = (BaseFragment) oldFragment;
            }

            fragments.add(i, fragment);
        }

        // The transaction is committed only when something was added. commitAllowingStateLoss
        // permits a commit after the state has been saved, at the cost of losing that change on
        // restore, and any exception is only printed.
        if (added) {
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fragments;
    }

    public BaseFragment switchContent(BaseFragment fragment) {
        return switchContent(fragment, false);
    }

    /**
     * replace removes every fragment in the target container first; the public overload always
     * passes false, so the back stack is never used from there.
     */
    private BaseFragment switchContent(BaseFragment fragment, boolean backStack) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        ft.replace(fragment.getContainerId(), fragment);

        if (backStack) {
            ft.addToBackStack(null);
        }

        try {
            ft.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * API 17 and later use the platform check. Earlier versions rely on the destroyed flag, so
     * there a finishing activity already counts as destroyed.
     */
    public boolean isDestroyedCompatible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @TargetApi(17)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * Any dialog already showing is dismissed before a new one is built, so only one is visible at
     * a time. The dialog is non-cancelable and indeterminate, so it stays until dismissLoading.
     */
    public void showLoading(String msg) {
        if (isDestroyed()) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .progress(true, 100)
                .content(msg)
                .build();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Keeps the dialog reference; a later showLoading replaces it.
     */
    public void dismissLoading() {
        if (isDestroyed()) return;
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Hook for subclasses that report page statistics themselves instead of through this base
     * class.
     */
    protected boolean isTrackHandled(){
        return false;
    }

}
