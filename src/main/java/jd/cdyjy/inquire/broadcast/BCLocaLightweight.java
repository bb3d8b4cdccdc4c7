/*
 * Builds the app's local notifications. intent() gives every intent the action ACTION and puts the
 * event name under "key". The create...Intent methods only return the intent for the caller to
 * deliver, while the notify... methods send it through send(). Receivers tell events apart by
 * "key" and must read each payload slot exactly as the method fills it, because slot order does
 * not always follow parameter order.
 */
package jd.cdyjy.inquire.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

/**
 * 本地轻量级广播: notifications between the screens, as LocalBroadcastManager intents of action
 * "local.notify". The "key" extra names the event; "value" and "value2" carry its data.
 */
public class BCLocaLightweight {
    /**
     * Receivers must register for this action to get any of these events.
     */
    public static final String ACTION = "local.notify";

    /**
     * Every event goes through here, so the action and the "key" extra are always set the same
     * way.
     */
    private static Intent intent(String key) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("key", key);
        return intent;
    }

    /**
     * With a null context, sending does nothing and raises no error.
     */
    private static void send(Context context, Intent intent) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    // ==== intents handed straight to a screen ====

    public static Intent createGetContactInfoIntent(ErpInfoGet.ResultPack pack, TbContactInfo contactInfo) {
        Intent intent = intent("get_contact_info");
        intent.putExtra("value", pack);
        intent.putExtra("value2", contactInfo);
        return intent;
    }

    public static Intent createGetContactInfoIntent2(ErpInfoGet.ResultPack pack, ArrayList<TbContactInfo> contactInfos) {
        Intent intent = intent("get_contact_info_list");
        intent.putExtra("value", pack);
        intent.putExtra("value2", contactInfos);
        return intent;
    }

    /**
     * contactId goes in "value" and deleteType in "value2", the reverse of the parameter order.
     */
    public static Intent creatMsgDeleteIntent(int deleteType, String contactId) {
        Intent intent = intent("msg_delete");
        intent.putExtra("value", contactId);
        intent.putExtra("value2", deleteType);
        return intent;
    }

    /**
     * Three slots: versionName in "value", versionCode in "value2" and getValueType in "value3".
     */
    public static Intent createUpdateCheckIntent(int getValueType, int versionCode, String versionName) {
        Intent intent = intent("update_check");
        intent.putExtra("value", versionName);
        intent.putExtra("value2", versionCode);
        intent.putExtra("value3", getValueType);
        return intent;
    }

    // ==== broadcasts ====

    public static void notifyConnectedCoreService(Context context) {
        send(context, intent("core_connected"));
    }

    public static void notifyDisconnectCoreService(Context context) {
        send(context, intent("core_disconnected"));
    }

    /**
     * A null count is sent as 0, so receivers always find an int in "value2".
     */
    public static void notifyAllUnreadCount(Context context, Integer count) {
        Intent intent = intent("all_unread_count");
        intent.putExtra("value2", count == null ? 0 : count);
        send(context, intent);
    }

    /**
     * Each of the three count events puts its number in "value2" and leaves "value" unset.
     */
    public static void notifyUpdateWaitingInquireCount(Context context, int count) {
        Intent intent = intent("update_waiting_inquire_count");
        intent.putExtra("value2", count);
        send(context, intent);
    }

    public static void notifyUpdateInquiringCount(Context context, int count) {
        Intent intent = intent("update_inquiring_count");
        intent.putExtra("value2", count);
        send(context, intent);
    }

    public static void notifyUpdateCompleteInquireCount(Context context, int count) {
        Intent intent = intent("update_complete_inquire_count");
        intent.putExtra("value2", count);
        send(context, intent);
    }

    public static void notifyWaitingInquireOvertime(Context context) {
        send(context, intent("waiting_inquire_overtime"));
    }

    public static void notifyHistoryInquireOvertime(Context context) {
        send(context, intent("history_inquire_overtime"));
    }

    public static void notifyInquireReject(Context context) {
        send(context, intent("inquire_reject"));
    }

    public static void notifyInquiring(Context context) {
        send(context, intent("inquiring"));
    }

    /**
     * The event key sent here is "inquire_complete", not a name matching the method.
     */
    public static void notifyRefreshList(Context context) {
        send(context, intent("inquire_complete"));
    }

    public static void notifyInquireTypeComplete(Context context) {
        send(context, intent("inquire_type_complete"));
    }

    /** The consultation diagId, at position in its list, was read. */
    public static void notifyMessageAsRead(Context context, String diagId, int position) {
        Intent intent = intent("message_as_read");
        intent.putExtra("value", diagId);
        intent.putExtra("value2", position);
        send(context, intent);
    }

    /**
     * msgId goes in "value", newUrl in "value2" and oldPath in "value3", which differs from the
     * parameter order.
     */
    public static void notifyImageUpLoadComplete(Context context, String msgId, String oldPath, String newUrl) {
        Intent intent = intent("image_upload_complete");
        intent.putExtra("value", msgId);
        intent.putExtra("value2", newUrl);
        intent.putExtra("value3", oldPath);
        send(context, intent);
    }

    /**
     * The error text goes in "value2", the same slot that carries newUrl on success.
     */
    public static void notifyImageUpLoadErr(Context context, String msgId, String error) {
        Intent intent = intent("image_upload_err");
        intent.putExtra("value", msgId);
        intent.putExtra("value2", error);
        send(context, intent);
    }

    public static void notifyPhotoShare(Context context, TbChatMessages msg) {
        Intent intent = intent("photo_share");
        // The whole message object is the extra, which compiles only because TbChatMessages can be
        // carried as a Parcelable or Serializable.
        intent.putExtra("value", msg);
        send(context, intent);
    }

    public static void notifySetEarplugMode(Context context) {
        send(context, intent("set_earplug_mode"));
    }
}
