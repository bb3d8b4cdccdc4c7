/*
 * Downloads an update APK on a new thread and reports progress by broadcast to a receiver named by
 * class. download uses the app's external downloads folder, or its internal files folder when that
 * is unavailable. While reading it sends progress from 0 to 99, and only when the value changes.
 * After the file is closed it stores the path and sends 100. Any exception, a non-success HTTP
 * response included, posts DownloadErrorEvent instead.
 */
package com.jd.dh.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version of the app. Progress (0-100) goes to the update receiver
 * (com.jd.dh.app.receiver.UpdateAppReceiver), which installs the file at
 * {@link #downloadUpdateApkFilePath} at 100; a failure posts a {@link DownloadErrorEvent}.
 */
public class DownloadAppUtils {

    private static final String UPDATE_RECEIVER = "com.jd.dh.app.receiver.UpdateAppReceiver";

    /**
     * Written by the download thread just before the 100 broadcast; null until a download has
     * finished.
     */
    public static String downloadUpdateApkFilePath;

    public static class DownloadErrorEvent {
    }

    public static void download(Context context, final String url, final String serverVersionName, final boolean isForce) {
        final Context appContext = context.getApplicationContext();
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = appContext.getFilesDir();
        }
        // The same version name gives the same file name, so a new download of it overwrites the
        // file.
        final File apkFile = new File(dir, "update_" + serverVersionName + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the response arrives, which is why this work runs on
                    // its own thread.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        if (body != null) body.close();
                        throw new IllegalStateException("download failed: " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Scaled to 99 so that 100 is sent only once the file is complete.
                            // Example: 500 of 1000 bytes gives 49; an unknown length keeps it at
                            // 0.
                            int progress = total > 0 ? (int) (done * 99 / total) : 0;
                            // Progress only rises, so skipping repeats keeps this loop to at most
                            // 100 broadcasts.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                sendProgress(appContext, progress, url, serverVersionName, isForce);
                            }
                        }
                    }
                    downloadUpdateApkFilePath = apkFile.getAbsolutePath();
                    sendProgress(appContext, 100, url, serverVersionName, isForce);
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new DownloadErrorEvent());
                }
            }
        }).start();
    }

    private static void sendProgress(Context context, int progress, String url, String serverVersionName, boolean isForce) {
        Intent intent = new Intent();
        // The explicit class name delivers the broadcast to that one receiver.
        intent.setClassName(context, UPDATE_RECEIVER);
        intent.putExtra("progress", progress);
        intent.putExtra("title", serverVersionName);
        intent.putExtra("url", url);
        intent.putExtra("isForce", isForce);
        context.sendBroadcast(intent);
    }
}
