/*
 * Handles a tap on a push notification: it clears the launcher badge and reads the message JSON
 * from the msgJson extra. Messages flagged fromDD are parsed as chat messages and open
 * IMProxyActivity for their diagnosis and patient, with MainActivity beneath it when the app is in
 * the background. Other messages are reported to MixPushManager and, when non-empty, handed to
 * NotifyProxyActivity together with the foreground flag.
 */
package com.jd.dh.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.MainActivity;
import com.jd.dh.app.ui.inquiry.activity.IMProxyActivity;
import com.jd.dh.app.utils.BadgeHelper;
import com.jd.push.lib.MixPushManager;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class JDPushClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent it) {
        BadgeHelper.clear(context.getApplicationContext());
        String msg = it.getStringExtra("msgJson");
        boolean fromDD = it.getBooleanExtra("fromDD", false);
        boolean mForeGround = DoctorHelperApplication.isAppAtForeground();
        if (fromDD) {
            TbChatMessages message = new Gson().fromJson(msg, TbChatMessages.class);
            long diagId = 0L;
            if (!TextUtils.isEmpty(message.diag_id)) {
                // diagId stays 0 when diag_id is null or empty; any other value must be a decimal
                // long for parseLong.
                diagId = Long.parseLong(message.diag_id);
            }
            Intent[] intents;
            // In the background both activities start together, so MainActivity sits under the
            // chat screen and Back returns to it. In the foreground only the chat screen starts,
            // and CLEAR_TOP removes anything above an existing instance.
            if (!mForeGround) {
                intents = new Intent[]{buildDongDongMainIntent(context), buildIMIntent(context, diagId, message.patient.getPatientId())};
            } else {
                Intent imIntent = buildIMIntent(context, diagId, message.patient.getPatientId());
                imIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intents = new Intent[]{imIntent};
            }
            context.startActivities(intents);
        } else {
            MixPushManager.openPushInfo(context, msg);
            if (!TextUtils.isEmpty(msg)) {
                context.startActivities(new Intent[]{buildNotifyProxyIntent(msg, mForeGround)});
            }
        }
    }

    private Intent buildNotifyProxyIntent(String msg, boolean mForeGround) {
        Intent intent = new Intent();
        // The component is named by package and class strings rather than a class literal.
        intent.setClassName("com.jd.tfy", "com.jd.dh.app.NotifyProxyActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("msgJson", msg);
        intent.putExtra("appForeground", mForeGround);
        return intent;
    }

    private Intent buildDongDongMainIntent(Context context) {
        Intent dongdongMainIntent = new Intent(context, MainActivity.class);
        dongdongMainIntent.putExtra("tabId", 1);
        dongdongMainIntent.putExtra("KEY_TAB_POS", 0);
        // A receiver has no activity to start from, so NEW_TASK is required; CLEAR_TOP reuses an
        // existing MainActivity by removing the activities above it.
        dongdongMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return dongdongMainIntent;
    }

    private Intent buildIMIntent(Context context, long diag_id, long patient_id) {
        // Sets no flags of its own; in the background case it follows MainActivity, which is first
        // in the startActivities array.
        Intent im = new Intent(context, IMProxyActivity.class);
        im.putExtra("diagId", diag_id);
        im.putExtra("patientId", patient_id);
        return im;
    }
}
