/*
 * Static accessors for device and app identity. OS version, model, version code and device id come
 * from shared helpers, and the token comes from LoginSession. getUA joins the app name, client
 * type, model and version into one agent string. clearToken blanks the USER_TOKEN field and writes
 * an empty string under the "token" preference.
 */
package com.jd.dh.base.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jd.andcomm.utils.BaseInfoHelper;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.AppUtils;
import com.jd.dh.app.utils.SharePreferenceUtil;

public class DeviceUtil {

    private static String USER_TOKEN = "";

    private static String PUSH_CLIENT_ID = "";

    private static String DEVICE_ID = "";



    public static String getOSVersion() {
        return BaseInfoHelper.getOSVersion();
    }

    public static String getOSModel() {
        return BaseInfoHelper.getOSModel();
    }


    /**
     * token变更事件
     */
    public static class AccessTokenChangedEvent {
        public final String accessToken;

        public AccessTokenChangedEvent(String accessToken) {
            this.accessToken = accessToken;
        }
    }

    /**
     * Reads LoginSession rather than USER_TOKEN, so clearing that field alone does not change what
     * this returns.
     */
    public static String getToken() {
        return LoginSession.getToken();
    }

    public static void clearToken() {
        USER_TOKEN = "";
        SharedPreferences sp = SharePreferenceUtil.getSharePreference(DoctorHelperApplication.context());
        Editor editor = sp.edit();
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.putString("token", "").apply();
    }

    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }

    /**
     * For example, model "Pixel" with version code 12 gives "doctor+android+Pixel+V12".
     */
    public static String getUA() {
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceUtil.getAppName());
        sb.append('+');
        sb.append(DeviceUtil.getClientType());
        sb.append('+');
        sb.append(DeviceUtil.getOSModel());
        sb.append("+V");
        sb.append(DeviceUtil.getVersionCode());
        return sb.toString();
    }

    public static int getVersionCode() {
        return BaseInfoHelper.getVersionCode();
    }

    public static String getAppName() {
        return "doctor";
    }

    public static String getClientType() {
        return "android";
    }
}
