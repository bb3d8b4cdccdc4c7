/*
 * Turns download-progress broadcasts for a new app version into a progress notification and, once
 * the download reaches 100, into an install prompt. While the static flag
 * UpdateAppUtils.showNotification is set, each broadcast rebuilds the same notification: through a
 * channel on Android O and later, and through NotificationCompat on older versions. At exactly 100
 * the notification is cancelled, the APK at the static DownloadAppUtils path is opened with the
 * package installer, and a forced update also posts an EventUpdateAPP on the default EventBus.
 */
package com.jd.dh.app.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.jd.dh.app.utils.DownloadAppUtils;
import com.jd.dh.app.utils.UpdateAppUtils;
import com.jd.dh.app.utils.eventBus.EventUpdateAPP;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 下载新版本app反馈
 */
public class UpdateAppReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "com.jd.yz.channel.id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra defaults to 0 when absent, so such a broadcast can only update the
        // notification and never reaches the completion branch.
        int progress = intent.getIntExtra("progress", 0);
        String serverVersionName = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        boolean isForce = intent.getBooleanExtra("isForce", false);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (UpdateAppUtils.showNotification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The system keeps one channel per id, so re-creating it on every progress
                // broadcast does not duplicate it.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // setOnlyAlertOnce keeps the frequent progress updates from re-alerting, and a
                // progress of 42 against the maximum of 100 draws a bar 42% full.
                Notification notification = new Notification.Builder(context, CHANNEL)
                        .setSmallIcon(R.drawable.app_icon)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setOnlyAlertOnce(true)
                        .setContentTitle("正在下载 " + serverVersionName)
                        .setProgress(100, progress, false)
                        .setTicker("正在下载新版本").build();
                if (notificationManager != null) {
                    // A fixed id makes each broadcast replace the previous notification instead of
                    // stacking, and it is the id cancelled at completion.
                    notificationManager.notify(8868, notification);
                }
            } else {
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.app_icon)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("正在下载 " + serverVersionName)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, progress, false)
                        .setTicker("正在下载新版本").build();

                if (notificationManager != null) {
                    notificationManager.notify(8868, notification);
                }
            }
        }
        // Only an exact 100 counts as finished; a download that last reports 99 never triggers
        // installation or the force event.
        if (progress == 100) {
            if (notificationManager != null) {
                notificationManager.cancel(8868);
            }
            // An empty or null path skips the installer, but a forced update event is still posted
            // below.
            if (!TextUtils.isEmpty(DownloadAppUtils.downloadUpdateApkFilePath)) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                File filePath = new File(DownloadAppUtils.downloadUpdateApkFilePath);
                if (UpdateAppUtils.needFitAndroidN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces any existing flags; the NEW_TASK flag is added afterwards,
                    // so both end up set.
                    intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(context, "com.jd.tfy.provider", filePath);
                    intent1.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent1.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
                }
                // A receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
            if (isForce) {
                EventUpdateAPP updateAPP = new EventUpdateAPP();
                updateAPP.setUrl(url);
                updateAPP.setServerVersionName(serverVersionName);
                EventBus.getDefault().post(updateAPP);
            }
        }
    }
}
