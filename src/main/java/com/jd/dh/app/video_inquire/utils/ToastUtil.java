/*
 * Shows short or long toasts with the context stored by VideoInquiry.init, so that must have run
 * first. Any duration other than Toast.LENGTH_LONG becomes LENGTH_SHORT. Calls made off the main
 * thread are posted to the main looper so the toast is built there.
 */
package com.jd.dh.app.video_inquire.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jd.dh.app.video_inquire.core.VideoInquiry;

public class ToastUtil {

    public static void show(String message) {
        toastProcess(VideoInquiry.context(), message, -1);
    }

    public static void show(String message, int duration) {
        toastProcess(VideoInquiry.context(), message, duration);
    }

    public static void show(int resId) {
        show(VideoInquiry.context().getString(resId));
    }

    private static void toastProcess(final Context context, final String message, int duration) {
        // show(String) passes -1, which falls through to LENGTH_SHORT.
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.getMainLooper() == Looper.myLooper()) {// 主线程
            Toast.makeText(VideoInquiry.context(), message, length).show();
        } else {
            // A Handler on the main looper moves the toast onto the UI thread when the caller is a
            // background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoInquiry.context(), message, length).show();
                }
            });
        }
    }
}
