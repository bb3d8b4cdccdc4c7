/*
 * Static device and app descriptors: model, brand and OS release come from android.os.Build, while
 * client, area, version name and partner are fixed strings.
 */
package com.jd.dh.app;

import android.os.Build;

public class Env {
    //手机型号
    public static String getModel() {
        return Build.MODEL;
    }

    //系统版本号
    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    //类型，是android、 ios、 wp还是其它平台
    public static String getClient() {
        return "android";
    }

    //手机品牌
    public static String getBrand() {
        return Build.BRAND;
    }

    //域名Key值,代表区域
    public static String getArea() {
        return "";
    }

    //App的版本名字
    public static String getVersionName() {
        return "1.0.3";
    }

    public static String partner() {
        return "Android";
    }
}
