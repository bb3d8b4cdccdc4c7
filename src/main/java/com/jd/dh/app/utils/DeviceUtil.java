/*
 * Collects device and app identity values: version data from BaseInfoHelper, the device id from
 * AppUtils, and OS release, brand and model from Build. It also returns fixed platform and id
 * constants. getNetworkType is the only method that queries system services. It reads the active
 * connection from ConnectivityManager and, for mobile links, the subtype and roaming flag from
 * TelephonyManager.
 */
package com.jd.dh.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jd.andcomm.utils.BaseInfoHelper;

public class DeviceUtil {

    // 客户端发版本号，与包版本号build version一致
    public static String getVersionName() {
        return BaseInfoHelper.getVersionName();
    }

    public static int getVersionCode(){
        return BaseInfoHelper.getVersionCode();
    }

    /**
     * 获取设备-平台名称
     * // 平台名称(android、ios)
     *  客户端－IOS 取值: ios
     *　客户端－Android取值: android
     * */
    public static String getClientType() {
        return "android";
    }

    public static long getAppIdForVersion() {
        // Fixed value returned on every call, not read from the device.
        return 403;
    }

    /**
     * 供应商id
     */
    public static long getVenderId() {
        return 8888;
    }


    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }


    /**
     * 操作系统版本(如 5.1.1)
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /***
     * 厂商名称(华为)
     */
    public static String getOSBRand() {
        return Build.BRAND;
    }

    /**
     * 型号(华为 mate7:HUAWEI mate7)
     */
    public static String getOSModel() {
       return Build.MODEL;
    }

    /**
     * 获取当前的网络类型(wifi,2G,3G,4G)
     */
    public static String getNetworkType(Context context) {

        // This value stays when there is no active network, and also when the active type is
        // neither Wi-Fi nor mobile, e.g. ethernet.
        String netType = "nono_connect"; // 无网络

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when nothing is connected, which is reported as
        // "nono_connect".
        if (activeNetInfo == null) {
            return netType;
        }

        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        }
        else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = activeNetInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            boolean isNetworkRoaming = telephonyManager.isNetworkRoaming();
            // LTE counts as 4G only when not roaming.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !isNetworkRoaming) {
                netType = "4G";
            }
            else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !isNetworkRoaming) {
                netType = "3G";
            }
            else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !isNetworkRoaming) {
                netType = "2G";
            }
            else {
                // Any mobile subtype not matched above, including LTE while roaming or HSPA, is
                // reported as "2G".
                netType = "2G";
            }
        }

        return netType;
    }
}
