package com.weltetia.common.jdreactFramework.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

/**
 * Stand-in for the JD React Native framework's page activity. There is no JavaScript runtime: the
 * page is an empty ReactRootView, with the native modules of getReactPackage() made for it and
 * this activity as their current activity. The subclass answers the framework's questions below.
 */
public abstract class JDReactNativeBasePureActivity extends AppCompatActivity {
    private ReactApplicationContext reactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JDReactHelper.newInstance().setApplicationContext(this);
        reactContext = new ReactApplicationContext(getApplicationContext());
        reactContext.setCurrentActivity(this);
        ReactRootView rootView = new ReactRootView(this);
        rootView.setReactInstanceManager(new ReactInstanceManager(reactContext, getReactPackage(), getBundlePath()));
        JDReactModuleEntity entity = getReactEntity();
        rootView.setContentDescription(entity.getModuleName());
        rootView.setAppProperties(entity.getLaunchOptions());
        setContentView(rootView);
        if (isHiden()) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } else {
            setTitle(getRNTitle());
        }
    }

    @Override
    protected void onDestroy() {
        reactContext.setCurrentActivity(null);
        super.onDestroy();
    }

    protected abstract JDReactModuleEntity getReactEntity();

    public abstract ReactPackage getReactPackage();

    /** Whether the title bar is hidden. */
    public abstract boolean isHiden();

    public abstract String getRNTitle();

    public abstract Fragment createMFragement(String moduleName);

    public abstract void enablePV(boolean enablePV);

    public abstract boolean launchActivityWithOpenapp(String url);

    public abstract boolean launchMpage(String url);

    public abstract String getBundlePath();

    public abstract boolean showLoading();

    public abstract boolean isDebug();

    public abstract void clearImageMemory();
}
