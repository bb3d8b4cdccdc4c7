/*
 * Every overload ends in show(Context, String), which passes the text to ToastUtil.toastProcess
 * with the same third argument, -1; the resource-id forms resolve the string through the context
 * first, and showShort and makeToast add nothing of their own.
 */
package com.jd.dh.app.utils;

import android.content.Context;

import com.jd.dh.base.utils.ToastUtil;

/**
 * Toasts shown through {@link ToastUtil}'s layout, for a given context.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        ToastUtil.toastProcess(context, message, -1);
    }

    public static void show(Context context, int resId) {
        // getString throws Resources.NotFoundException when resId is not a string resource.
        show(context, context.getString(resId));
    }

    public static void showShort(Context context, String message) {
        show(context, message);
    }

    public static void makeToast(Context context, String message) {
        show(context, message);
    }

    public static void makeToast(Context context, int resId) {
        show(context, resId);
    }
}
