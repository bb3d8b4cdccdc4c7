package com.weltetia.common.jdreactFramework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.facebook.react.bridge.ReadableMap;
import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.LocationHelper;

/**
 * Stand-in for the JD React Native framework's helper: one shared instance holding the
 * application context, set by the React page hosts (JDReactNativeBasePureActivity,
 * JDReactNativeFragment) when a page opens. JDReactHelperCallback is the app's hook interface.
 */
public class JDReactHelper {
    private static final JDReactHelper INSTANCE = new JDReactHelper();
    private Context applicationContext;

    public static JDReactHelper newInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Answers a login request from a page. */
    public interface JDReactLoginCallback {
    }

    /** The app's answers to the framework: build flags, reporting, navigation, lookups. */
    public interface JDReactHelperCallback {
        boolean isDebug();

        boolean isBeta();

        LocationHelper getLocationHelper();

        void postException(Exception exception, ArrayMap arrayMap);

        void postException(Throwable throwable);

        void postException(String key);

        Activity getCurrentMyActivity();

        JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting();

        View getLoadingLottieView();

        void recycleLoadingLottieView(View loadingView);

        void setExposureMta(ReadableMap readableMap, String jumpName);

        String getVirtualHost(String url);

        void showLongToast(String msg);

        void showShortToast(String msg);

        String[] getLocation();

        boolean launchLogin(Context context, JDReactLoginCallback jdReactLoginCallback);

        void startActivityInFrameWithNoNavigation(Intent intent, Context activity);

        void sendCommonData(String eventID, String data);

        void jumptoWebPage(Context context, String url, Intent failIntent);

        void showErrorRetryView(View.OnClickListener reloadClick, ViewGroup errorView);

        String getUnableAnimationKey();

        int getEffect(String url);

        int getSpace(String url);

        int getCacheMode(String url);

        int getType(String url);

        void jumpWithOpenapp(String url, Context context);
    }
}
