/*
 * Base fragment that logs each lifecycle callback and pushes it into a BehaviorSubject, so that
 * bindUntilEvent can end an Rx stream at a chosen event. Subscriptions added through
 * managerSubscription are cancelled when the view is destroyed, and the composite is renewed for
 * the next view. The container id is read by BaseAppCompatActivity's addFragment and switchContent
 * to decide where the fragment goes, so it must be set before calling them.
 */
package com.jd.dh.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.andcomm.app.Ext;
import com.jd.dh.app.ui.baselifecycleevent.FragmentLifeCycleEvent;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 说明：Fragment基类
 */
public class BaseFragment extends Fragment {

  /**
   * Defaults to 0 until setContainerId is called.
   */
  private int containerId;
    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

  /**
   * Delay in milliseconds used by firstDelay.
   */
  private static final int DELAY_TIME = 1000;

  private final BehaviorSubject<FragmentLifeCycleEvent> lifecycleSubject =
      BehaviorSubject.create();
  private CompositeSubscription compositeSubscription = new CompositeSubscription();
  /**
   * Nothing in this class removes pending posts, so a runnable given to firstDelay runs about one
   * second later even if the view is gone by then.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  protected void firstDelay(final Runnable runnable) {
    uiHandler.postDelayed(runnable, DELAY_TIME);
  }

  @NonNull
  public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final FragmentLifeCycleEvent event) {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> observable) {
        return observable.takeUntil(lifecycleSubject.takeFirst(new Func1<FragmentLifeCycleEvent, Boolean>() {
          @Override
          public Boolean call(FragmentLifeCycleEvent fragmentLifeCycleEvent) {
            return fragmentLifeCycleEvent.equals(event);
          }
        }));
      }
    };
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    Ext.getLogger().d("onAttach", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.ATTACH);
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Ext.getLogger().d("oncCreate", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.CREATE);
  }

  @Override
  @CallSuper
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Ext.getLogger().d("onViewCreated", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.CREATE_VIEW);
  }

  @Override
  @CallSuper
  public void onStart() {
    super.onStart();
    Ext.getLogger().d("onStart", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.START);
  }

  @Override
  @CallSuper
  public void onResume() {
    super.onResume();
    Ext.getLogger().d("onResume", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.RESUME);
  }

  @Override
  @CallSuper
  public void onPause() {
    Ext.getLogger().d("onPause", toString());
    // Teardown events are emitted before super, so streams bound to them end while the fragment is
    // still in a usable state.
    lifecycleSubject.onNext(FragmentLifeCycleEvent.PAUSE);
    super.onPause();
  }

  @Override
  @CallSuper
  public void onStop() {
    Ext.getLogger().d("onStop", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.STOP);
    super.onStop();
  }

  @Override
  @CallSuper
  public void onDestroyView() {
    Ext.getLogger().d("onDestroyView", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTROY_VIEW);
    // Unsubscribing makes the composite reject later additions, so a fresh one is created for the
    // next onCreateView.
    compositeSubscription.unsubscribe();
    compositeSubscription = new CompositeSubscription();
    super.onDestroyView();
  }

  @Override
  @CallSuper
  public void onDestroy() {
    Ext.getLogger().d("onDestroy", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTROY);
    super.onDestroy();
  }

  @Override
  @CallSuper
  public void onDetach() {
    Ext.getLogger().d("onDetach", toString());
    lifecycleSubject.onNext(FragmentLifeCycleEvent.DETACH);
    super.onDetach();
  }

  /**
   * 在BaseFragment内管理RxJava的subscription防止内存泄露
   *
   * @param subscription rxJava的subscription
   */
  protected void managerSubscription(Subscription subscription) {
    this.compositeSubscription.add(subscription);
  }

  protected <T extends View> T findView(int resId) {
    // getView() is null before the view is created and after it is destroyed, which makes this
    // throw NullPointerException. The unchecked cast fails only where the caller assigns the
    // result to the wrong view type.
    return (T) getView().findViewById(resId);
  }

}
