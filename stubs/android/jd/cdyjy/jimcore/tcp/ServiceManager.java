// Stand-in for the IM SDK (jd.cdyjy.jimcore): the core's connection to the IM server. Packets go up
// as JSON by HTTP POST /im/send (the answer carries the acks); down packets come by long-poll
// GET /im/poll. Results reach the UI as the SDK's broadcasts and as rows of the local store.
package jd.cdyjy.jimcore.tcp;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLClientReceiver;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpRevokeMsg;
import jd.cdyjy.jimcore.tcp.protocol.up.auth;
import jd.cdyjy.jimcore.tcp.protocol.up.message_read_notify;
import jd.cdyjy.jimcore.tcp.protocol.up.message_read_receipt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServiceManager {
    private static final String TAG = "ServiceManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** how long one poll may wait on the server for a packet */
    static final int POLL_WAIT_MS = 20000;

    /** service commands broadcast on TcpConstant.BROADCAST_SERVICE_COMMAND */
    public static final int COMMAND_CORE_STARTED = 1024;
    public static final int COMMAND_FORCE_LOGOUT = 1040;
    public static final int COMMAND_CHAT_MESSAGE = 1165;
    public static final int COMMAND_CONTACT_INFO = 1184;
    public static final int COMMAND_CONTACT_INFO_LIST = 1185;

    private static ServiceManager sInstance;

    private final OkHttpClient mClient;
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();
    private final List<AIDLClientReceiver> mClients = new CopyOnWriteArrayList<AIDLClientReceiver>();
    private volatile String mPin;
    private volatile String mToken;
    private volatile String mAid;
    private volatile Thread mPoller;
    private volatile int mConnectErrorTime;

    private ServiceManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(NetworkConstantEvn.HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(POLL_WAIT_MS + NetworkConstantEvn.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static synchronized ServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceManager();
        }
        return sInstance;
    }

    public static String imUrl(String path) {
        return NetworkConstantEvn.serverBase() + path;
    }

    public OkHttpClient client() {
        return mClient;
    }

    public String aid() {
        return mAid;
    }

    public String owner() {
        return mPin;
    }

    public int connectErrorTime() {
        return mConnectErrorTime;
    }

    void registerClient(AIDLClientReceiver client) {
        mClients.add(client);
    }

    // ==== login ====

    /** Logs the doctor in to the IM server with the token the app got for it. */
    public void login(String pin, String token) {
        mPin = pin;
        mToken = token;
        setCoreState(CoreState.STATE_CONNECTING);
        auth.Body body = new auth.Body();
        body.token = token;
        body.clientApp = "doctor";
        body.deviceName = android.os.Build.MODEL;
        sendPacket(new auth(MessageFactory.createMsgId(), pin, body));
    }

    /** Command 128 (relogin): logs in again with the last token. */
    public void sendCommand(int command) {
        if (command == TcpConstant.SERVICE_COMMAND_RELOGIN && mPin != null && mToken != null
                && CoreState.mState == CoreState.STATE_DISCONNECTED) {
            login(mPin, mToken);
        }
    }

    public void logout() {
        final String aid = mAid;
        mAid = null;
        stopPoller();
        setCoreState(CoreState.STATE_DISCONNECTED);
        if (aid != null) {
            mSender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mClient.newCall(new Request.Builder().url(imUrl("/im/logout?aid=" + aid))
                                .post(RequestBody.create(JSON, "")).build()).execute().close();
                    } catch (IOException e) {
                        LogUtils.d(TAG, "logout: " + e);
                    }
                }
            });
        }
    }

    public void stopServiceAndQuitIt() {
        mToken = null;
        mClients.clear();
        App.getAppContext().stopService(new Intent(App.getAppContext(), NotificationService.class));
    }

    // ==== sending ====

    public void sendChatMessage(BaseMessage msg) {
        sendPacket(msg);
    }

    /** Builds a text message to toPin and sends it (legacy form); returns it. */
    public BaseMessage sendMessageChat(String msgId, String toPin, String aid, String from, String content, String ext,
                                       int status) {
        BaseMessage msg = MessageFactory.createMessageChat(msgId, aid, null, null, from, toPin, "text", content,
                null, null, null, ext, 0, status, null);
        sendPacket(msg);
        return msg;
    }

    /** Builds an image message (legacy form); it is sent once its picture is uploaded. */
    public BaseMessage createImageChat(String msgId, String to, String toClientId, String toDomain, String localPath,
                                       String thumbnailPath, String url, int status, String ext) {
        return MessageFactory.createMessageChat(msgId, mAid, toClientId, toDomain, mPin, to, "image", null, url,
                localPath, thumbnailPath, ext, 0, status, null);
    }

    /** Tells the server that the messages up to mids were read, and marks them read here. */
    public void sendReadMsgNotifyPacket(String from, final ArrayList<Long> mids, final String sid) {
        message_read_notify.Body body = new message_read_notify.Body();
        body.id = from;
        body.kind = sid;
        body.mids = mids;
        long maxMid = 0;
        for (Long mid : mids) {
            maxMid = Math.max(maxMid, mid);
        }
        DbHelper.setMsgRead(sid, maxMid);
        sendPacket(new message_read_notify(MessageFactory.createMsgId(), mAid, mPin, body));
    }

    /** Sends the packet in order with the others; what the server answers is dispatched. */
    public void sendPacket(final BaseMessage packet) {
        if (packet.id == null) {
            packet.id = MessageFactory.createMsgId();
        }
        if (packet.aid == null) {
            packet.aid = mAid;
        }
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                List<BaseMessage> answers;
                try {
                    answers = post(packet);
                } catch (IOException e) {
                    LogUtils.d(TAG, "send " + packet + " failed: " + e);
                    dispatch(localFailure(packet, e.toString()));
                    return;
                }
                for (BaseMessage answer : answers) {
                    dispatch(answer);
                }
            }
        });
    }

    private List<BaseMessage> post(BaseMessage packet) throws IOException {
        Request request = new Request.Builder().url(imUrl("/im/send"))
                .post(RequestBody.create(JSON, JsonUtils.getInstance().toJson(packet))).build();
        Response response = mClient.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return parseAll(response.body().string());
        } finally {
            response.close();
        }
    }

    private static List<BaseMessage> parseAll(String json) {
        List<BaseMessage> list = new ArrayList<BaseMessage>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(MessageFactory.parse(element.getAsJsonObject()));
        }
        return list;
    }

    /** The failure packet for an up packet that did not reach the server. */
    private static failure localFailure(BaseMessage packet, String reason) {
        failure fail = new failure();
        fail.type = "failure";
        fail.id = packet.id;
        fail.datetime = ServerTime.getServerTime();
        failure.Body body = new failure.Body();
        body.type = packet.type;
        body.code = -1;
        body.msg = packet.mBody instanceof TcpUpRevokeMsg.Body ? ((TcpUpRevokeMsg.Body) packet.mBody).uuid
                : "auth".equals(packet.type) ? reason : packet.id;
        fail.mBody = body;
        return fail;
    }

    // ==== receiving ====

    private void startPoller() {
        stopPoller();
        final String aid = mAid;
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mPoller == Thread.currentThread()) {
                    try {
                        Response response = mClient.newCall(new Request.Builder()
                                .url(imUrl("/im/poll?aid=" + aid + "&wait=" + POLL_WAIT_MS)).build()).execute();
                        try {
                            if (response.code() == 401) {
                                forceLogout("登录已失效，请重新登录");
                                return;
                            }
                            if (!response.isSuccessful() || response.body() == null) {
                                throw new IOException("HTTP " + response.code());
                            }
                            String json = response.body().string();
                            mConnectErrorTime = 0;
                            setCoreState(CoreState.STATE_CONNECTED);
                            for (BaseMessage msg : parseAll(json)) {
                                dispatch(msg);
                            }
                        } finally {
                            response.close();
                        }
                    } catch (IOException e) {
                        if (mPoller != Thread.currentThread()) {
                            return;
                        }
                        mConnectErrorTime++;
                        setCoreState(CoreState.STATE_CONNECTING);
                        try {
                            Thread.sleep(Math.min(30000, 1000L * mConnectErrorTime));
                        } catch (InterruptedException interrupted) {
                            return;
                        }
                    }
                }
            }
        }, "jimcore-poll");
        poller.setDaemon(true);
        mPoller = poller;
        poller.start();
    }

    private void stopPoller() {
        Thread poller = mPoller;
        mPoller = null;
        if (poller != null) {
            poller.interrupt();
        }
    }

    private void forceLogout(String reason) {
        mAid = null;
        stopPoller();
        MyAccountInfo.clearWithoutPin();
        setCoreState(CoreState.STATE_DISCONNECTED);
        failure.Body body = new failure.Body();
        body.type = "auth";
        body.msg = reason;
        sendServiceCommand(COMMAND_FORCE_LOGOUT, body, null);
    }

    /** Turns a down packet into rows of the store and broadcasts. */
    void dispatch(BaseMessage msg) {
        LogUtils.d(TAG, "received " + msg);
        if (msg.mBody instanceof message_ack.Body) {
            onAck(msg, (message_ack.Body) msg.mBody);
        } else if (msg.mBody instanceof failure.Body) {
            failure.Body body = (failure.Body) msg.mBody;
            if ("auth".equals(body.type)) {
                forceLogout(body.msg);
                return;
            }
            if ("chat_message".equals(body.type)) {
                DbHelper.updateMsgState(msg.id, 4, 0);
            }
            sendPacketBroadcast(TcpConstant.BROADCAST_PACKET_RECEIVED, msg);
        } else if (msg.mBody instanceof TcpDownMessageChat.Body) {
            onChatMessage(msg);
        } else if (msg.mBody instanceof pull_result.Body) {
            pull_result.Body body = (pull_result.Body) msg.mBody;
            Intent intent = new Intent(TcpConstant.BROADCAST_SESSION_PILL);
            intent.putExtra("obj1", body);
            sendBroadcast(intent);
            MessagePullManager.getInstance().setBody(body);
        } else {
            sendPacketBroadcast(TcpConstant.BROADCAST_PACKET_RECEIVED, msg);
        }
    }

    private void onAck(BaseMessage msg, message_ack.Body body) {
        if ("auth".equals(body.type)) {
            mAid = msg.aid;
            UserInfo info = new UserInfo();
            info.pin = mPin;
            info.aid = mAid;
            info.token = mToken;
            MyAccountInfo.save(info);
            MyInfo.loadMyInfo();
            setTimeDiff(msg.datetime);
            setCoreState(CoreState.STATE_CONNECTED);
            startPoller();
            sendServiceCommand(COMMAND_CORE_STARTED, null, null);
            return;
        }
        if ("chat_message".equals(body.type)) {
            DbHelper.updateMsgState(msg.id, 3, body.mid);
        } else if ("revoke_message".equals(body.type)) {
            DbHelper.updateMsgRevoked(body.mid);
        }
        sendPacketBroadcast(TcpConstant.BROADCAST_PACKET_RECEIVED, msg);
    }

    private void onChatMessage(BaseMessage msg) {
        String mypin = mPin != null ? mPin : MyAccountInfo.lastPin();
        TbChatMessages row = TbChatMessages.convertDownMsg(mypin, msg);
        if (DbHelper.getMsg(row.msgid) == null) {
            DbHelper.saveChatMessage(row);
            DbHelper.saveRecentContact(row);
            TcpDownMessageChat.Body body = (TcpDownMessageChat.Body) msg.mBody;
            if (body.chatinfo != null && !TextUtils.isEmpty(body.chatinfo.patientName) && msg.from != null) {
                TbContactInfo info = new TbContactInfo();
                info.uid = msg.from.pin;
                info.nickname = body.chatinfo.patientName;
                info.mShowName = body.chatinfo.patientName;
                DbHelper.saveContactInfo(info);
            }
        }
        message_read_receipt.Body receipt = new message_read_receipt.Body();
        receipt.mid = msg.mid;
        receipt.sender = msg.from == null ? null : msg.from.pin;
        receipt.app = msg.from == null ? null : msg.from.app;
        ArrayList<message_read_receipt.Body> receipts = new ArrayList<message_read_receipt.Body>();
        receipts.add(receipt);
        sendPacket(new message_read_receipt(MessageFactory.createMsgId(), mAid, mPin, receipt.sender, receipts));
        sendServiceCommand(COMMAND_CHAT_MESSAGE, row, null);
    }

    private void setTimeDiff(String serverDatetime) {
        if (serverDatetime == null) {
            return;
        }
        try {
            long server = new SimpleDateFormat(ServerTime.FORMAT, Locale.CHINA).parse(serverDatetime).getTime();
            ServerTime.mTimeDiff = server - System.currentTimeMillis();
        } catch (ParseException e) {
            LogUtils.d(TAG, "server time " + serverDatetime);
        }
        for (AIDLClientReceiver client : mClients) {
            try {
                client.setTimeDiff(ServerTime.mTimeDiff);
            } catch (Exception e) {
                mClients.remove(client);
            }
        }
    }

    private void setCoreState(int state) {
        CoreState.mState = state;
        for (AIDLClientReceiver client : mClients) {
            try {
                client.setCoreState(state);
            } catch (Exception e) {
                mClients.remove(client);
            }
        }
    }

    // ==== broadcasts ====

    private void sendPacketBroadcast(String action, BaseMessage msg) {
        Intent intent = new Intent(action);
        intent.putExtra("obj1", msg);
        sendBroadcast(intent);
    }

    void sendServiceCommand(int what, Serializable obj1, Serializable obj2) {
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        intent.putExtra("what", what);
        if (obj1 != null) {
            intent.putExtra("obj1", obj1);
        }
        if (obj2 != null) {
            intent.putExtra("obj2", obj2);
        }
        sendBroadcast(intent);
    }

    private static void sendBroadcast(Intent intent) {
        if (App.MULTI_PROCESS_MODEM) {
            App.getAppContext().sendBroadcast(intent);
        } else {
            LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent);
        }
    }
}
