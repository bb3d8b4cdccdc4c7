/*
 * Bridges broadcasts from the IM core to a single chat listener. The constructor registers a
 * receiver for four actions: in multi-process mode it registers system-wide behind a permission,
 * otherwise through LocalBroadcastManager, and destroy must be called to unregister it. The
 * receiver moves packet events and service commands onto a main-looper Handler. There, ack and
 * failure packets become message-state updates, and command 1165 delivers chat messages filtered
 * by the registered session id. Session pull results go straight to MessagePullManager from
 * onReceive. Until registerChatMessageEvent sets a listener, events are dropped.
 */
package com.jd.dh.app.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jd.m.andcorelib.utils.concurrent.JDExecutorManager;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tcp.MessagePullManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

public class IMCoreClient {

    public static final String TAG = "IMCoreClient";
    /**
     * Passing this value as the sid to registerChatMessageEvent turns off session filtering, so
     * every received chat message reaches the listener.
     */
    public static final String ALL_SESSIONS = "all_chat_session";

    /**
     * listener
     */
    private OnChatMessageEventListener chatMessageEventListener;

    private Context context;
    /**
     * Read once when the instance is created. The constructor and destroy both branch on it, so
     * registration and unregistration always take the same path.
     */
    private boolean multiProcessMode = App.MULTI_PROCESS_MODEM;
    private String registerSid = null;
    private boolean registerAllSessions = false;
    /**
     * Bound to the main looper, so every listener callback, whether from packets or commands, runs
     * on the main thread.
     */
    private IMCoreServiceEventHandler uiThreadHandler;
    private IMCoreBroadcastReceiver imCoreBroadcastReceiver;

    public IMCoreClient(@NonNull Context context) {
        this.context = context;
        uiThreadHandler = new IMCoreServiceEventHandler(Looper.getMainLooper(), this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
        intentFilter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
        intentFilter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
        intentFilter.addAction(TcpConstant.BROADCAST_SESSION_PILL);
        imCoreBroadcastReceiver = new IMCoreBroadcastReceiver();
        // In multi-process mode only broadcasters holding AppConfig.IM_BROADCAST_PERMISSION reach
        // this receiver, and the null scheduler makes onReceive run on the main thread.
        if (multiProcessMode) {
            context.registerReceiver(imCoreBroadcastReceiver, intentFilter, AppConfig.IM_BROADCAST_PERMISSION, null);
        } else {
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(imCoreBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Call once when the client is no longer needed. Afterwards context and listener are null and
     * the instance can't be reused.
     */
    public void destroy() {
        if (multiProcessMode) {
            context.unregisterReceiver(imCoreBroadcastReceiver);
        } else {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(imCoreBroadcastReceiver);
        }
        this.context = null;
        this.chatMessageEventListener = null;
        // hasDestroy guards handleMessage. Runnables already posted by the receiver are removed.
        uiThreadHandler.removeCallbacksAndMessages(null);
        uiThreadHandler.onDestroy();
    }

    /**
     * Registering again replaces the previous listener and session, since only one of each is
     * held. For example, the sid "all_chat_session" sets registerAllSessions to true; any other
     * sid delivers only messages whose sid equals it.
     */
    public void registerChatMessageEvent(String sid, OnChatMessageEventListener listener) {
        this.registerSid = sid;
        this.registerAllSessions = TextUtils.equals(ALL_SESSIONS, this.registerSid);
        this.chatMessageEventListener = listener;
    }

    /**
     * Runs on the main thread via notifyReceivePacketEvent. An ack for a chat_message first hands
     * the packet to onSendChatMessage, then reports state 3 with the server mid; an ack for a
     * revoke_message reports state 13. A failure reports state 4 keyed by the packet id for chat
     * messages, or state 12 keyed by body.msg for revokes, both with mid 0. Bodies of other
     * classes or types produce no callback but are still logged.
     */
    private void onReceivePacketEvent(@NonNull BaseMessage msg) {
        if ("ack".equals(msg.type)) {
            if (msg.mBody instanceof message_ack.Body) {
                message_ack.Body body = (message_ack.Body) msg.mBody;
                if ("chat_message".equals(body.type)) {
                    notifySendChatMessage(msg);
                    notifyUpdateChatMessageState(msg.id, body.mid, 3);
                } else if ("revoke_message".equals(body.type)) {
                    notifyUpdateChatMessageState(msg.id, body.mid, 13);
                }
            }
        } else if ("failure".equals(msg.type)) {
            if (msg.mBody instanceof failure.Body) {
                failure.Body body = (failure.Body) msg.mBody;
                if ("chat_message".equals(body.type)) {
                    //消息发送失败
                    notifyUpdateChatMessageState(msg.id, 0, 4);
                } else if ("revoke_message".equals(body.type)) {
                    //消息撤回失败
                    notifyUpdateChatMessageState(body.msg, 0, 12);
                }
            }
        }
        Log.e(TAG, "On Received Msg : " + msg.toString());
    }

    /**
     * An outgoing chat_message whose sendState is 3 is reported with state 4, the same state a
     * failure packet produces. Other send states produce no callback.
     */
    private void onSendPacketEvent(@NonNull BaseMessage msg) {
        if (TextUtils.equals("chat_message", msg.type)) {
            if (3 == msg.sendState) {
                notifyUpdateChatMessageState(msg.id, 0, 4);
            }
        }
    }

    /**
     * A message is dropped, not queued, when its session doesn't match or no listener is set.
     */
    private void onReceiveChatMessage(@NonNull TbChatMessages message) {
        if (TextUtils.equals(message.sid, this.registerSid) || this.registerAllSessions) {
            if (this.chatMessageEventListener != null) {
                this.chatMessageEventListener.onReceiveChatMessage(message);
            }
        }
    }

    private void notifyUpdateChatMessageState(@NonNull String id, long mid, int msgState) {
        if (this.chatMessageEventListener != null) {
            this.chatMessageEventListener.onUpdateChatMessageState(id, mid, msgState);
        }
    }

    private void notifySendChatMessage(@NonNull BaseMessage msg) {
        if (this.chatMessageEventListener != null) {
            this.chatMessageEventListener.onSendChatMessage(msg);
        }
    }

    /**
     * Handles service command codes and returns false for codes it doesn't know. For 1184 and 1185
     * it copies contact details into AppConfig's contact caches and sends them on through
     * BCLocaLightweight. For 1195 and 1194 it forwards the extras.
     */
    private boolean onServiceNotifyBroadcastProxy(int what, Intent intent) {
        LogUtils.d(TAG, "onServiceNotifyBroadcastProxy: entry what is " + what);
        boolean consumed = true;
        String versionName = null;
        switch (what) {
            case 1184: {
                ErpInfoGet.ResultPack pack = (ErpInfoGet.ResultPack) intent.getSerializableExtra("obj1");
                TbContactInfo tbContactInfo = (TbContactInfo) intent.getSerializableExtra("obj2");
                // A single contact also updates the recent-contact entry's display name and
                // formatted avatar. A null contact still sends the contact-info intent, with null
                // in place of the contact.
                if (tbContactInfo != null) {
                    AppConfig.getInst().putContactInfo(tbContactInfo);
                    TbContacts contacts = AppConfig.getInst().getMyContacts(tbContactInfo.uid);
                    if (contacts != null) {
                        contacts.detailInfoObject = tbContactInfo;
                        contacts.fullPinyin = tbContactInfo.fullPinyin;
                        contacts.initialPinyin = tbContactInfo.initialPinyin;
                    }
                    TbContacts recentContacts = AppConfig.getInst().getRecentContact(tbContactInfo.uid, false);
                    if (recentContacts != null) {
                        recentContacts.realName = tbContactInfo.mShowName;
                        recentContacts.avatar = CommonUtil.formatAvatarUrl(tbContactInfo.avatar);
                    }
                    BCLocaLightweight.createGetContactInfoIntent(pack, tbContactInfo);
                } else {
                    BCLocaLightweight.createGetContactInfoIntent(pack, null);
                }
                break;
            }
            case 1185:
                Serializable pack = intent.getSerializableExtra("obj1");
                Object object = intent.getSerializableExtra("obj2");
                if (object != null) {
                    // 联系人列表在后台线程写入缓存
                    JDExecutorManager.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<TbContactInfo> list = (ArrayList<TbContactInfo>) object;
                            for (TbContactInfo contactInfo :
                                    list) {
                                AppConfig.getInst().putContactInfo(contactInfo);
                                TbContacts contacts = AppConfig.getInst().getMyContacts(contactInfo.uid);
                                if (contacts != null) {
                                    contacts.detailInfoObject = contactInfo;
                                    contacts.fullPinyin = contactInfo.fullPinyin;
                                    contacts.initialPinyin = contactInfo.initialPinyin;
                                }
                            }
                            if (list != null && !list.isEmpty()) {
                                BCLocaLightweight.createGetContactInfoIntent2((ErpInfoGet.ResultPack) pack, list);
                            }
                        }
                    });
                } else {
                    BCLocaLightweight.createGetContactInfoIntent((ErpInfoGet.ResultPack) pack, null);
                }
                break;
            case 1195: {
                // A missing obj1 defaults to 2. obj2 is read as an int only for code 1 and as a
                // string only for code 2. Otherwise preType stays -1 and versionName stays null.
                int getValueType = intent.getIntExtra("obj1", 2);
                int preType = -1;
                if (1 == getValueType) {
                    preType = intent.getIntExtra("obj2", -1);
                } else if (2 == getValueType) {
                    versionName = intent.getStringExtra("obj2");
                }
                BCLocaLightweight.createUpdateCheckIntent(getValueType, preType, versionName);
                break;
            }
            case 1194: {
                // A missing obj1 makes the delete type 2; obj2 is passed on as given, possibly
                // null.
                int deleteType = intent.getIntExtra("obj1", 2);
                BCLocaLightweight.creatMsgDeleteIntent(deleteType, intent.getStringExtra("obj2"));
                break;
            }
            case 1190:
                intent.getSerializableExtra("obj1");
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    private static class IMCoreServiceEventHandler extends Handler {

        /**
         * Set by destroy; any message still handled after that point returns at once.
         */
        private boolean hasDestroy = false;
        private IMCoreClient coreClient;

        IMCoreServiceEventHandler(Looper looper, IMCoreClient client) {
            super(looper);
            this.coreClient = client;
        }

        @Override
        public void handleMessage(Message msg) {
            if (hasDestroy) {
                return;
            }

            // Only Intent payloads are unpacked, and for code 1165 their obj1 must be a
            // TbChatMessages. Other codes are ignored here.
            Object payload = null;
            if (msg.obj instanceof Intent) {
                Intent intent = (Intent) msg.obj;
                payload = intent.getSerializableExtra("obj1");
            }

            switch (msg.what) {
                case 1165: {
                    if (payload instanceof TbChatMessages) {
                        TbChatMessages message = (TbChatMessages) payload;
                        if (coreClient != null) {
                            coreClient.onReceiveChatMessage(message);
                        }
                    }
                    break;
                }
            }
        }

        void onDestroy() {
            hasDestroy = true;
        }
    }

    private class IMCoreBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Packet events are posted to uiThreadHandler rather than handled inline. This keeps
            // them in order with service commands and lets removeCallbacksAndMessages in destroy
            // discard the pending ones.
            if (TcpConstant.BROADCAST_PACKET_RECEIVED.equals(action)) {
                //新消息
                BaseMessage msg = (BaseMessage) intent.getSerializableExtra("obj1");
                if (msg != null) {
                    notifyReceivePacketEvent(msg);
                }
            } else if (TcpConstant.BROADCAST_PACKET_SEND.equals(action)) {
                BaseMessage msg = (BaseMessage) intent.getSerializableExtra("obj1");
                if (msg != null) {
                    notifySendPacketEvent(msg);
                }
            } else if (TcpConstant.BROADCAST_SERVICE_COMMAND.equals(action)) {
                // A missing "what" gives -1, which matches no case in handleMessage. The whole
                // intent travels as msg.obj so the handler can read its extras.
                int what = intent.getIntExtra("what", -1);
                LogUtils.d(TAG, "onServiceNotifyBroadcast: what is " + what);
                Message msg = uiThreadHandler.obtainMessage(what, intent);
                uiThreadHandler.sendMessage(msg);
            } else if (TcpConstant.BROADCAST_SESSION_PILL.equals(action)) {
                //同步回执信息
                pull_result.Body body = (pull_result.Body) intent.getSerializableExtra("obj1");
                MessagePullManager.getInstance().setBody(body);
            }
        }

        private void notifyReceivePacketEvent(@NonNull final BaseMessage msg) {
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    onReceivePacketEvent(msg);
                }
            });
        }

        private void notifySendPacketEvent(@NonNull final BaseMessage msg) {
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSendPacketEvent(msg);
                }
            });
        }
    }

    /**
     * All three callbacks are invoked on the main thread through uiThreadHandler, and only while a
     * listener is registered.
     */
    public interface OnChatMessageEventListener {
        void onReceiveChatMessage(@NonNull TbChatMessages message);

        void onUpdateChatMessageState(@NonNull String id, long mid, int msgState);

        void onSendChatMessage(@NonNull BaseMessage msg);
    }
}
