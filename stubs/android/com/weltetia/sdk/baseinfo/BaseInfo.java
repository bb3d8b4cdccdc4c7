package com.weltetia.sdk.baseinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Stand-in for the base-info SDK: device and app facts read from Android's own APIs (Build and
 * PackageManager). Privacy gate: until the IPrivacyCheck given to
 * setPrivacyCheckUtil says the user agreed, nothing is read and the getters answer "" or 0.
 */
public class BaseInfo {
    private static Context appContext;
    private static IPrivacyCheck privacyCheck;
    private static IBackForegroundCheck backForegroundCheck;

    /** Receives the OAID; null when the device has no OAID provider. */
    public interface OaidInfoListener {
        void onResult(String oaid);
    }

    public static void init(Context context) {
        Context application = context.getApplicationContext();
        // attachBaseContext runs before the application context exists
        appContext = application != null ? application : context;
    }

    public static void setPrivacyCheckUtil(IPrivacyCheck check) {
        privacyCheck = check;
    }

    public static void setBackForegroundCheckUtil(IBackForegroundCheck check) {
        backForegroundCheck = check;
    }

    /**
     * Stock Android has no OAID provider (it is a vendor service), so the listener gets null, and
     * only once the user has agreed.
     */
    public static void startRequestOaidInfo(OaidInfoListener listener) {
        if (agreed() && listener != null) {
            listener.onResult(null);
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppPackageName() {
        return agreed() ? appContext.getPackageName() : "";
    }

    public static String getDeviceBrand() {
        return agreed() ? Build.BRAND : "";
    }

    public static String getDeviceModel() {
        return agreed() ? Build.MODEL : "";
    }

    public static String getAndroidVersion() {
        return agreed() ? Build.VERSION.RELEASE : "";
    }

    /** The app's own answer through IBackForegroundCheck; false while it has given none. */
    public static boolean isAppForeground() {
        return backForegroundCheck != null && backForegroundCheck.isAppForeground();
    }

    private static boolean agreed() {
        return appContext != null && privacyCheck != null && privacyCheck.isUserAgreed();
    }

    private static PackageInfo packageInfo() {
        if (!agreed()) {
            return null;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
