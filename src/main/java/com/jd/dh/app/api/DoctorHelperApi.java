/*
 * Holds the app's base addresses, H5 page constants and the shared parameters copied into each
 * request map.
 */
package com.jd.dh.app.api;

import java.util.HashMap;
import java.util.Map;

public class DoctorHelperApi {
    //正式
    public static String BASE_URL = "https://app-gw.example";
    public static String H5_CALLBACK_URL = "https://callback.example";


    public static String cookiesKey = "";
    public static final String H5_JD_CERTIFICATION = "https://promo.example/mall/active/2Wd7rWEAjqo2yJGCq9ztpygWfgaM/index.html";
    public static final String H5_LOGIN_AGREEMENT = "https://app.example/my/articleDetail?articleId=204551";

    public static final String H5_JD_DOCTOR_ANNUAL_KEY = "annual";


    /**
     * Mutable shared map that getBaseMap reads on every call, so changes apply to later requests.
     */
    public static Map<String, String> commonParams = new HashMap<>();

    public static Map<String, String> getBaseMap() {
        Map<String, String> baseMap = new HashMap<>();
        for (String key : commonParams.keySet()) {
            baseMap.put(key, commonParams.get(key));
        }
        // 更新timestamp
        baseMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The uuid entry followed by the current millis; for example, uuid abc at 1000 gives
        // abc1000. Without a uuid entry, it starts with null.
        baseMap.put("requestId", baseMap.get("uuid") + String.valueOf(System.currentTimeMillis()));
        return baseMap;
    }

    public static HashMap<String, String> getBaseBodyDataMap() {
        // Returns a new, empty map on every call.
        HashMap<String, String> baseBodyDataMap = new HashMap<>();
        return baseBodyDataMap;
    }

}
