/*
 * Turns messages from the mixed push library into system notifications. onPushMessage moves the
 * work to the main thread through the application's UI handler. There showNotification parses the
 * JSON, updates the launcher badge, drops two filtered message kinds, and posts a notification
 * whose tap broadcasts the raw JSON to JDPushClickReceiver. Clicks reported by the push library
 * take the same route through onClickMessage. The static noticeId counter gives every notification
 * and its PendingIntent a new id.
 */
package com.jd.dh.app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.jd.andcomm.app.BaseActivityLifecycleCallbacks;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.utils.BadgeHelper;
import com.jd.push.lib.MixPushMessageReceiver;
import com.jd.yz.R;

public class JDPushReceiver extends MixPushMessageReceiver {
    /**
     * Static, so the count carries across receiver instances within one process and restarts at 1
     * with a new process.
     */
    private static int noticeId = 1; //每次推送，notificationMgr.notify的notifyId都需要使用唯一键，如果重复则会覆盖
    /**
     * Used as both the channel id and its description on Android O and later.
     */
    private static final String CHANNEL = "com.jd.tfy.channel.id";

    @Override
    public void onToken(Context context, String token, int source) {
    }

    /**
     * 在主线程中为推送消息创建通知
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onPushMessage(final Context context, final String msg) {
        // The notification is built after onPushMessage has returned, using the captured context
        // and msg.
        DoctorHelperApplication.globalUIHandler.post(new Runnable() {
            @Override
            public void run() {
                postNotification(context, msg);
            }
        });
    }

    /**
     * 在创建的通知消息栏上，点击跳转页面或者其他后续动作
     */
    @Override
    public void onClickMessage(Context context, String extra, int source) {
        // 跳转页面的代码
        Intent clickIntent = new Intent(context, JDPushClickReceiver.class);
        // Only msgJson is set, so fromDD reads false in JDPushClickReceiver and the tap takes its
        // non-chat path.
        clickIntent.putExtra("msgJson", extra);
        context.sendBroadcast(clickIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void postNotification(Context context, String msg) {
        showNotification(context, msg);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String msg) {
        JDPushMessage msgBean = new Gson().fromJson(msg, JDPushMessage.class);
        //离线医生回复消息不弹通知
        if (msgBean.extras != null && "OFFLINE_DOCTOR_REPLY".equals(msgBean.extras.redirectTag)) {
            return;
        }
        //设置角标
        if (msgBean.extras != null) {
            // The badge is set before the foreground filter below, so a suppressed
            // RX_VERIFY_FAILED message still updates it, while OFFLINE_DOCTOR_REPLY has already
            // returned and does not.
            BadgeHelper.setBadgeNum(context, msgBean.extras.badge);
        }
        //聊天详情页在前台直接过滤验证失败的消息
        if ((DoctorHelperApplication.isAppAtForeground() && BaseActivityLifecycleCallbacks.chattingActivityForeground)&&
                msgBean.extras != null && "RX_VERIFY_FAILED".equals(msgBean.extras.redirectTag)) {
            // Suppressed only when the app is in the foreground and a chat screen is showing; in
            // any other state it is notified normally.
            return;
        }
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent it = new Intent(context, JDPushClickReceiver.class);
        it.putExtra("msgJson", msg);
        // The request code is the current noticeId, giving each notification its own
        // PendingIntent; with a shared code, FLAG_UPDATE_CURRENT would rewrite earlier
        // notifications' msgJson to the newest message.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, noticeId, it, PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification notice;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = CHANNEL;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Re-creating an existing channel leaves its importance as it is, so repeating this
            // for every message keeps the user's settings.
            NotificationChannel channel = new NotificationChannel(CHANNEL,description,importance);
            channel.enableLights(true);
            channel.enableVibration(true);
            if (notificationMgr != null) {
                notificationMgr.createNotificationChannel(channel);
            }
            notice = new Notification.Builder(context,CHANNEL)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(msgBean.title)
                    .setContentText(msgBean.payload)
                    .setTicker("您有一条新消息！")
                    .build();
        }else{
            // Before O there are no channels; DEFAULT_ALL asks for sound, vibration and lights
            // instead.
            notice = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true)
                    //点击事件
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    //通知时间
                    .setWhen(System.currentTimeMillis())
                    //标题
                    .setContentTitle(msgBean.title)
                    //内容
                    .setContentText(msgBean.payload)
                    //提示消息
                    .setTicker("您有一条新消息！")
                    .build();
        }

        if (notificationMgr != null) {
            // The id is incremented after use, so the next message gets a new notification instead
            // of replacing this one; the counter does not advance when the manager is null.
            notificationMgr.notify(noticeId++, notice);
        }
    }
}
