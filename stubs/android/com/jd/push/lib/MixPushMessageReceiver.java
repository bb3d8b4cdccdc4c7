package com.jd.push.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the JD push SDK's message receiver: a BroadcastReceiver that hands the broadcasts
 * MixPushManager sends it (token, message, notification click) to onToken, onPushMessage and
 * onClickMessage. The actions and extras are the constants below.
 */
public abstract class MixPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.jd.push.lib.action.TOKEN";
    public static final String ACTION_MESSAGE = "com.jd.push.lib.action.MESSAGE";
    public static final String ACTION_CLICK = "com.jd.push.lib.action.CLICK";
    /** The device token (ACTION_TOKEN). */
    public static final String EXTRA_TOKEN = "com.jd.push.lib.extra.TOKEN";
    /** The message JSON (ACTION_MESSAGE) or the clicked notification's extra (ACTION_CLICK). */
    public static final String EXTRA_MESSAGE = "com.jd.push.lib.extra.MESSAGE";
    /** Which push channel delivered it. */
    public static final String EXTRA_SOURCE = "com.jd.push.lib.extra.SOURCE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int source = intent.getIntExtra(EXTRA_SOURCE, MixPushManager.SOURCE_JD);
        if (ACTION_TOKEN.equals(action)) {
            MixPushManager.tokenReceived(context);
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), source);
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
        } else if (ACTION_CLICK.equals(action)) {
            onClickMessage(context, intent.getStringExtra(EXTRA_MESSAGE), source);
        }
    }

    public abstract void onToken(Context context, String token, int source);

    public abstract void onPushMessage(Context context, String msg);

    public abstract void onClickMessage(Context context, String extra, int source);
}
