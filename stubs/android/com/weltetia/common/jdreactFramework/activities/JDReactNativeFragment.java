package com.weltetia.common.jdreactFramework.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

/**
 * Stand-in for the JD React Native framework's page fragment. There is no JavaScript runtime: in
 * onCreate the page is made as an empty ReactRootView (with the native modules of
 * getReactPackage() and the hosting activity as their current activity) and handed to initView,
 * which places it.
 */
public abstract class JDReactNativeFragment extends Fragment {
    private ReactApplicationContext reactContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JDReactHelper.newInstance().setApplicationContext(requireContext());
        reactContext = new ReactApplicationContext(requireContext().getApplicationContext());
        reactContext.setCurrentActivity(getActivity());
        ReactRootView rootView = new ReactRootView(requireContext());
        rootView.setReactInstanceManager(new ReactInstanceManager(reactContext, getReactPackage(), getBundlePath()));
        JDReactModuleEntity entity = getReactEntity();
        rootView.setContentDescription(entity.getModuleName());
        rootView.setAppProperties(entity.getLaunchOptions());
        initView(rootView, entity.getBundleName(), true, entity.getModuleName(), String.valueOf(entity.getLaunchOptions()));
    }

    @Override
    public void onDestroy() {
        reactContext.setCurrentActivity(null);
        super.onDestroy();
    }

    protected abstract JDReactModuleEntity getReactEntity();

    /** The launch parameters of the page, as an activity's intent would carry them. */
    protected abstract Intent getCreateIntent();

    /** Places the page's root view; moduleName and initialProperties are those of getReactEntity(). */
    public abstract void initView(ReactRootView reactRootView, String bundleName, boolean isMainModule, String moduleName, String initialProperties);

    public abstract ReactPackage getReactPackage();

    public abstract String getBundlePath();
}
