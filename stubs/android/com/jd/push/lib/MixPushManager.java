package com.jd.push.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the JD push SDK's manager. It keeps the registration (the app's receiver class and
 * this device's token) and the client id bound to it in SharedPreferences, and delivers the token
 * to the registered MixPushMessageReceiver. There is no push channel behind it: messages reach
 * the receiver only as broadcasts with MixPushMessageReceiver's actions.
 */
public class MixPushManager {
    /** The channel id passed to the receiver's callbacks. */
    public static final int SOURCE_JD = 0;

    private static final String TAG = "MixPushManager";
    private static final String PREFS = "com.jd.push.lib";
    private static final String KEY_RECEIVER = "receiver";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_DELIVERED = "token_delivered";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_LAST_OPENED = "last_opened";

    private static Context appContext;

    /**
     * Registers the app's receiver. The token is made once per installation and sent to the
     * receiver right away.
     */
    public static void register(Context context, Class<? extends MixPushMessageReceiver> receiver) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_RECEIVER, receiver.getName()).putString(KEY_TOKEN, token)
                .putBoolean(KEY_TOKEN_DELIVERED, false).apply();
        deliverToken(context);
    }

    public static void attachBaseContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A screen came to the front: a token that the receiver has not got yet is sent again. */
    public static void onResume(Activity activity) {
        if (!prefs(activity).getBoolean(KEY_TOKEN_DELIVERED, true)) {
            deliverToken(activity);
        }
    }

    /** Binds this device's registration to the user's client id (the user pin). */
    public static void bindClientId(Context context, String clientId) {
        prefs(context).edit().putString(KEY_CLIENT_ID, clientId).apply();
    }

    /** Removes the binding, if it is the one given. */
    public static void unBindClientId(Context context, String clientId) {
        SharedPreferences prefs = prefs(context);
        String bound = prefs.getString(KEY_CLIENT_ID, null);
        if (bound != null && bound.equals(clientId)) {
            prefs.edit().remove(KEY_CLIENT_ID).apply();
        }
    }

    /** Records that the user opened a pushed message. */
    public static void openPushInfo(Context context, String msg) {
        prefs(context).edit().putString(KEY_LAST_OPENED, msg).apply();
        Log.d(TAG, "opened push: " + msg);
    }

    private static void deliverToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String receiver = prefs.getString(KEY_RECEIVER, null);
        if (receiver == null) {
            return;
        }
        Intent intent = new Intent(MixPushMessageReceiver.ACTION_TOKEN);
        intent.setClassName(context.getPackageName(), receiver);
        intent.putExtra(MixPushMessageReceiver.EXTRA_TOKEN, prefs.getString(KEY_TOKEN, null));
        intent.putExtra(MixPushMessageReceiver.EXTRA_SOURCE, SOURCE_JD);
        context.sendBroadcast(intent);
    }

    /** The receiver got the token: onResume stops sending it. */
    static void tokenReceived(Context context) {
        prefs(context).edit().putBoolean(KEY_TOKEN_DELIVERED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        Context base = appContext != null ? appContext : context.getApplicationContext();
        return base.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
