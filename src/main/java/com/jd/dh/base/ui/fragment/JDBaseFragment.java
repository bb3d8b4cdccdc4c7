/*
 * Base fragment that takes a JDBaseViewModel type argument, inflates getLayoutId(), builds the
 * view model from the subclass's generic type argument and observes its loading and toast
 * LiveData. It also keeps one visibility flag, true only when the parent (the enclosing
 * JDBaseFragment if nested, otherwise this fragment's resume state), the fragment's own
 * isVisible() and its user-visible hint all hold. Attach, detach, resume, pause, hidden and hint
 * changes and root-view window attachment each call checkVisibility. Changes are pushed to child
 * JDBaseFragments, which register as listeners in onAttach, so nested fragments re-evaluate when
 * their parent flips. Setup in onActivityCreated runs initView, createViewModel, observeLoading,
 * observe, afterInitView in that order.
 */
package com.jd.dh.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jd.dh.base.ui.activity.JDBaseActivity;
import com.jd.dh.base.utils.ToastUtils;
import com.jd.dh.base.viewmodel.JDBaseViewModel;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @description: JDBaseFragment
 */

public abstract class JDBaseFragment<T extends JDBaseViewModel> extends Fragment implements View.OnAttachStateChangeListener, OnFragmentVisibilityChangedListener {
    protected View mRootView;
    /**
     * Stays null when the type argument cannot be resolved, and then loading and toast are not
     * observed.
     */
    protected T viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();
        // Registering with the parent lets its visibility changes reach this fragment through
        // onFragmentVisibilityChanged.
        if (parentFragment instanceof JDBaseFragment) {
            localParentFragment = (JDBaseFragment) parentFragment;
            localParentFragment.addOnVisibilityChangedListener(this);
        }

        // Passing true only forces a recomputation when the flag is currently false; the result
        // still depends on the parent, isVisible() and the hint.
        checkVisibility(true);
    }

    private boolean parentActivityVisible = false;
    private boolean visible = false;
    private JDBaseFragment localParentFragment = null;

    /**
     * Child fragments listening for this fragment's visibility; each removes itself in its own
     * onDetach.
     */
    private ArrayList<OnFragmentVisibilityChangedListener> listeners = new ArrayList<OnFragmentVisibilityChangedListener>();

    private void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private void removeOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDetach() {
        // Unregisters before the parent reference is cleared below.
        if (localParentFragment != null) {
            localParentFragment.removeOnVisibilityChangedListener(this);
        }
        super.onDetach();
        // After super.onDetach the fragment is no longer added, so the recomputed flag is false
        // and children are notified if it was true.
        checkVisibility(false);
        localParentFragment = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(mRootView);
        createViewModel();
        observeLoading();
        observe();
        afterInitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // parentActivityVisible mirrors this fragment's resumed state and is used as the parent
        // condition only when there is no JDBaseFragment parent.
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onActivityVisibilityChanged(false);
    }

    protected void onActivityVisibilityChanged(Boolean visible) {
        parentActivityVisible = visible;
        checkVisibility(visible);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility(visible);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is removed on the first detach from the window, so later re-attachments of
        // the same view are not reported.
        view.addOnAttachStateChangeListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mRootView = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser);
    }

    //当View被添加到Window中, 也就是刚被add到父容器中
    @Override
   public void onViewAttachedToWindow(View v){
        checkVisibility(true);
    }

    //当View被从Window中分离出来, 也就是被remove掉
    @Override
    public void onViewDetachedFromWindow(View v){
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);
    }


    /**
     * The argument only gates the work: if it equals the current flag nothing happens. Otherwise
     * all three conditions are recomputed. For example, a visible fragment paused passes false,
     * parentActivityVisible is now false, so the flag drops to false and listeners are notified.
     */
    private void checkVisibility(Boolean isVisible) {
        if (isVisible.booleanValue() == visible)
            return;

        // A nested fragment reads its parent's stored flag, which the parent updates before
        // notifying its children.
        boolean parentVisible=localParentFragment==null?parentActivityVisible:localParentFragment.isFragmentVisible();
        // Fragment.isVisible() requires the fragment to be added, not hidden, and its view
        // attached and visible.
        boolean selfVisible=super.isVisible();
        boolean hintVisible= getUserVisibleHint();
        boolean nowVisible=parentVisible&&selfVisible&& hintVisible;

        if (nowVisible != visible) {
            visible = nowVisible;
            onVisibilityChanged(visible);
        }
    }

    protected void onVisibilityChanged(Boolean visible) {
        // Children are notified after this fragment's flag is updated, so their own checks read
        // the new value.
        for (OnFragmentVisibilityChangedListener listener : listeners) {
            listener.onFragmentVisibilityChanged(visible);
        }
    }

    boolean isFragmentVisible() {
        return visible;
    }


    protected abstract void initView(View rootView);

    protected boolean useEventBus() {
        return false;
    }

    protected abstract void observe();

    public abstract int getLayoutId();

    protected void afterInitView() {

    }


    //创建viewModel
    private void createViewModel() {
        try {
            Type genericSuperclass = getClass().getGenericSuperclass();
            if (genericSuperclass != null) {
                // Reads the first type argument of the runtime class's direct superclass. If that
                // superclass is not parameterized, or its argument is not a concrete class, the
                // cast throws, the exception is caught below and viewModel stays null.
                Class cls = (Class) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
                // ViewModelProviders.of(this) scopes the model to this fragment, so the same
                // instance is returned across configuration changes.
                viewModel = (T) ViewModelProviders.of(this).get(cls);
                Log.e("gt", "fragment viewModel:" + viewModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //loading 展示
    private void observeLoading() {
        if (viewModel != null) {
            // Observing with the view lifecycle owner ends delivery when the view is destroyed;
            // the view exists here because onActivityCreated runs after onCreateView.
            viewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(@Nullable String msg) {
                    // null hides the request dialog and any text shows it with that message; both
                    // are skipped unless the host is a JDBaseActivity.
                    if (msg == null) {
                        if(getActivity() instanceof JDBaseActivity){
                            ((JDBaseActivity)getActivity()).mDialogHelper.dismissRequestDialog();
                        }

                    } else {
                        if(getActivity() instanceof JDBaseActivity){
                            ((JDBaseActivity)getActivity()).mDialogHelper.showRequestDialog(msg);
                        }

                    }
                }
            });

            viewModel.getToast().observe(getViewLifecycleOwner(), new Observer<Object>() {
                @Override
                public void onChanged(@Nullable Object msg) {
                    // A String is shown as text; any other value is unboxed as an int, so the
                    // LiveData is expected to carry either a String or an Integer.
                    if(msg instanceof String){
                        ToastUtils.show((String) msg);
                    }else{
                        ToastUtils.show((int)msg);
                    }

                }
            });
        }

    }
}
