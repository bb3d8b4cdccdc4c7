/*
 * Classifies the device's current connection. getNetType first checks through the
 * ConnectivityManager that some network is connected, then labels it mobile, wifi or other via
 * getSummaryType. It also reads the active network's extra info and builds a NetType that pulls
 * SIM and operator details from TelephonyManager. Most system calls sit in catches that swallow
 * errors, so a failed lookup leaves a default value instead of throwing. isWifi is a shortcut over
 * getNetType.
 */
package com.jd.dh.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static NetType getNetType(final Context context) {
        NetType netType = new NetType();
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {

        }
        // With no service or no connected network, the default NetType comes back: summaryType
        // OTHER, the object fields null and networkType 0.
        if (cm == null) {
            return netType;
        }
        if (!isNetworkAvailable(cm)) {
            return netType;
        }
        int summaryType = getSummaryType(cm);
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Throwable t) {

        }
        // info may be null here; getExtraInfo catches the exception that follows.
        String extraInfo = getExtraInfo(info);
        netType = new NetType(context, summaryType, extraInfo);
        return netType;
    }

    /**
     * Mobile is checked first, so if both report CONNECTED or CONNECTING the result is
     * SUMMARY_TYPE_MOBILE (2). When a type's info lookup throws, its state stays null and matches
     * no branch, which leads to OTHER (0).
     */
    public static int getSummaryType(final ConnectivityManager cm) {
        NetworkInfo.State mobile = null;
        try {
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            mobile = networkInfo.getState();
        } catch (Throwable t) {

        }
        NetworkInfo.State wifi = null;
        try {
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifi = networkInfo.getState();
        } catch (Throwable t) {

        }
        int summaryType = NetType.SUMMARY_TYPE_OTHER;
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            summaryType = NetType.SUMMARY_TYPE_MOBILE;
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            summaryType = NetType.SUMMARY_TYPE_WIFI;
        }
        return summaryType;
    }

    public static String getExtraInfo(final NetworkInfo info) {
        // "" is returned only when the call throws, including for a null info; otherwise the
        // result is whatever getExtraInfo gives, which may be null.
        String extraInfo = "";
        try {
            extraInfo = info.getExtraInfo();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return extraInfo;
    }

    public static final boolean isNetworkAvailable(Context ctx) {
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            return isNetworkAvailable(cm);
        }
        return false;
    }

    /**
     * Returns true at the first entry that reports connected. A null array, an empty array or any
     * exception gives false.
     */
    private static boolean isNetworkAvailable(final ConnectivityManager cm) {
        try {
            NetworkInfo[] nwInfoArray = cm.getAllNetworkInfo();
            if (nwInfoArray == null)
                return false;
            int size = nwInfoArray.length;
            for (int i = 0; i < size; i++) {
                if (nwInfoArray[i].isConnected()) {
                    return true;
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Data holder filled by getNetType. Fields whose lookup failed keep null, or 0 for the int
     * fields.
     */
    public static class NetType {
        public static final int SUMMARY_TYPE_OTHER = 0;
        public static final int SUMMARY_TYPE_WIFI = 1;
        public static final int SUMMARY_TYPE_MOBILE = 2;

        public String extraInfo;
        public int summaryType = SUMMARY_TYPE_OTHER;

        public Integer proxyPort;
        public String proxyHost;

        public Integer simState;
        public String networkOperatorName;
        public String networkOperator;
        public String networkTypeName;
        public int networkType;
        public String detailType;

        public NetType() {
        }

        public static boolean isWifi(Context context) {
            NetType netType = NetworkUtils.getNetType(context);
            return netType.summaryType == NetType.SUMMARY_TYPE_WIFI;
        }

        /**
         * Only this constructor fills the telephony fields; the no-argument one leaves them unset.
         */
        public NetType(Context context, int summaryType, String extraInfo) {
            this.summaryType = summaryType;
            this.extraInfo = extraInfo;
            getSimAndOperatorInfo(context);
        }

        private void getSimAndOperatorInfo(Context context) {
            // If telMgr is null, each try below catches the exception and leaves its field unset.
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                simState = telMgr.getSimState();
            } catch (Throwable t) {

            }
            try {
                networkOperatorName = telMgr.getNetworkOperatorName();
            } catch (Throwable t) {

            }
            try {
                networkOperator = telMgr.getNetworkOperator();
            } catch (Throwable t) {

            }
            try {
                // Both calls share one try, so networkTypeName is set only if getNetworkType
                // succeeds.
                networkType = telMgr.getNetworkType();
                networkTypeName = getNetworkTypeName(networkType);
            } catch (Throwable t) {

            }
        }

        /**
         * Maps only the listed 2G/3G codes. Any other code, LTE for example, gives "UNKNOWN".
         */
        public String getNetworkTypeName(int type) {
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "CDMA - 1xRTT";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "EDGE";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "CDMA - EvDo rev. 0";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "CDMA - EvDo rev. A";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "GPRS";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "HSDPA";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "HSPA";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "HSUPA";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "UMTS";
                default:
                    return "UNKNOWN";
            }
        }
    }
}
