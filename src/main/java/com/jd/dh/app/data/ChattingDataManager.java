/*
 * Gives chat screens one static entry point for searching stored chat logs, paging message
 * history, marking messages read, counting patient replies, and building, uploading and sending
 * text, image, voice and revoke messages. Most reads are wrapped in RxJava Observables that do
 * their work on the io scheduler and deliver on the Android main thread, so nothing runs until a
 * caller subscribes. History loading first asks a local source and falls back to a TCP pull or an
 * HTTP request, optionally saving results through the database helper. Outgoing messages are
 * written as database rows before they go to the socket service, and attachments are uploaded
 * first so their URL can be put into the message body. Read receipts are queued on a shared
 * executor and report nothing back.
 */
package com.jd.dh.app.data;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.jd.andcomm.net.BusinessException;
import com.jd.andcomm.net.HttpException;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.LocalChatLog;
import com.jd.dh.app.Bean.Patient;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.DeviceUtil;
import com.jd.dh.app.utils.eventBus.ClearPatientUnreadEvent;
import com.jd.m.andcorelib.utils.concurrent.JDExecutorManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.core.BinderProxyClient;
import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadUtils;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbPatientInquiry;
import jd.cdyjy.jimcore.http.entities.IepBaseResp;
import jd.cdyjy.jimcore.http.entities.IepBitmapUpload;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;
import jd.cdyjy.jimcore.tcp.MessagePullManager;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.ExtProp;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpRevokeMsg;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holder of static methods with no fields; the state it reads lives in DbHelper, LoginSession,
 * MyInfo and the service singletons.
 */
public class ChattingDataManager {

    /**
     * 查询本地消息列表
     *
     * @param queryWord 关键词
     * @param pos       游标 起始查询位置
     * @param limit     每页条数
     * @return
     */

    public static Observable<List<LocalChatLog>> searchLocalChattingLogs(final String queryWord, final int pos,
                                                                         final int limit) {

        // The query runs inside the subscription on the io scheduler; each kept message becomes a
        // LocalChatLog enriched with patient fields, and the result reaches the subscriber on the
        // main thread as one list.
        return Observable.create(new Observable.OnSubscribe<List<LocalChatLog>>() {
            @Override
            public void call(Subscriber<? super List<LocalChatLog>> subscriber) {

                List<LocalChatLog> localChatLogs = new ArrayList<LocalChatLog>();
                // DbHelper does the keyword match; a null result is treated like no hits, and the
                // subscriber still gets an empty list followed by completion.
                List<TbChatMessages> list = DbHelper.queryChatLogs(queryWord);
                if (list != null) {
                    for (TbChatMessages messages : list) {
                        LocalChatLog log = new LocalChatLog(messages);
                        // Only logs whose sid resolves to a stored patient inquiry are kept; a
                        // message with an empty sid, or with no patient row for its sid, is
                        // dropped, so the returned list can be shorter than the raw query result.
                        if (!TextUtils.isEmpty(log.sid)) {
                            TbPatientInquiry patientInquiry = DbHelper.querySimplePatient(log.sid);
                            if (patientInquiry != null) {
                                log.patientId = patientInquiry.patientId;
                                log.patitentName = patientInquiry.patientName;
                                log.patientAge = patientInquiry.patientAge;
                                log.patientGender = patientInquiry.patientGender;
                                localChatLogs.add(log);
                            }
                        }
                    }
                }
                // Exactly one list is emitted per subscription, then completion.
                subscriber.onNext(localChatLogs);
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载历史消息记录
     *
     * @param from
     * @param qsid
     * @param startItem
     * @param queryType
     * @param autoId
     * @return
     */
    public static Observable<List<TbChatMessages>> loadHistoryChatMessages(final String from, final String qsid,
                                                                           final TbChatMessages startItem, final int queryType, final int autoId) {

        // The local stage is subscribed first and its list decides the source: a null or empty
        // list switches to a TCP pull, a non-empty one is passed through unchanged.
        return loadLocalHistoryChatMessages(from, qsid, startItem, autoId)
                .flatMap(new Func1<List<TbChatMessages>, Observable<List<TbChatMessages>>>() {
                    @Override
                    public Observable<List<TbChatMessages>> call(List<TbChatMessages> localList) {

                        if (localList == null || localList.size() <= 0)//无历史消息  远程接口获取一次
                        {
                            // With no start item the pull begins from mid -1; otherwise it begins
                            // from that item's mid, using the caller's queryType and saving pulled
                            // messages to the database. Example: a start item with mid 1200 pulls
                            // up to 20 messages relative to 1200.
                            return loadRemoteHistoryChatMessagesByTCP(qsid, startItem == null ? -1L : startItem
                                    .mid, queryType, true);
                        } else {
                            return Observable.just(localList);
                        }
                    }
                });
    }

    /**
     * Older variant that falls back to the HTTP history request instead of the TCP pull, keyed by
     * the start item's msgid rather than its mid.
     */
    @Deprecated
    public static Observable<List<TbChatMessages>> loadHistoryChatMessages(final String from, final String qsid,
                                                                           final TbChatMessages startItem, final int autoId) {

        return loadLocalHistoryChatMessages(from, qsid, startItem, autoId)
                .flatMap(new Func1<List<TbChatMessages>, Observable<List<TbChatMessages>>>() {
                    @Override
                    public Observable<List<TbChatMessages>> call(List<TbChatMessages> localList) {

                        if (localList == null || localList.size() <= 0)//无历史消息  远程接口获取一次
                        {
                            // Fetched results are saved to the database on this path.
                            return loadRemoteHistoryChatMessages(from, qsid, startItem, autoId, 50, true);
                        } else {
                            return Observable.just(localList);
                        }
                    }
                });
    }


    /**
     * 本地获取历史消息，当前总是返回空列表
     *
     * @param from
     * @param qsid
     * @param startItem
     * @param autoId
     * @return
     */
    private static Observable<List<TbChatMessages>> loadLocalHistoryChatMessages(final String from, final String qsid,
                                                                                 final TbChatMessages
                                                                                         startItem, final int autoId) {
        // Emits a fresh empty list on every subscription, so both loadHistoryChatMessages
        // overloads reach their remote branch.
        return Observable.create(new Observable.OnSubscribe<List<TbChatMessages>>() {
            @Override
            public void call(Subscriber<? super List<TbChatMessages>> subscriber) {

                List<TbChatMessages> list = new ArrayList<TbChatMessages>();

                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 远程获取历史消息
     *
     * @param from
     * @param qsid
     * @param startItem
     * @param autoId
     * @param size
     * @param isSaveDb
     * @return
     */
    private static Observable<List<TbChatMessages>> loadRemoteHistoryChatMessages(final String from, final String qsid,
                                                                                  final TbChatMessages startItem, final int
                                                                                          autoId, final int size, final
                                                                                  boolean isSaveDb) {

        return Observable.create(new Observable.OnSubscribe<List<TbChatMessages>>() {
            @Override
            public void call(Subscriber<? super List<TbChatMessages>> subscriber) {

                // Every failure below, whether network, parsing or business code, is caught at the
                // bottom and delivered through onError rather than thrown.
                try {
                    //请求网络获取历史消息
                    TGetHistoryMsg tGetHistoryMsg = new TGetHistoryMsg();
                    // The request carries the session pin, the peer passed as from, the start
                    // item's msgid (null when paging from the newest end) and a page size of 50.
                    tGetHistoryMsg.setParam(qsid, LoginSession.getPin(), from,
                            startItem == null ? null : startItem.msgid, 50);
                    Response response = tGetHistoryMsg.syncExecute();
                    // A null or non-2xx response becomes an HttpException whose code is -500 when
                    // there was no response at all, else the HTTP status; the body is closed first
                    // so the connection is released.
                    if (response == null || !response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        throw new HttpException(response == null ? -500 : response.code(),
                                new Throwable(response == null ? "网络响应错误，请检查网络" : response.message()));
                    }
                    if (response.body() == null) {
                        throw new HttpException(-500, new Throwable("服务器响应错误，请稍后再试。"));
                    }

                    // string() reads the whole body; an empty string is treated the same as a null
                    // body.
                    String body = response.body().string();
                    if (TextUtils.isEmpty(body)) {
                        throw new HttpException(-500, new Throwable("服务器响应错误，请稍后再试。"));
                    }
                    // The TypeToken keeps the generic list type so Gson can build
                    // IepHistoryMsgResult elements.
                    Type type = new TypeToken<IepBaseResp<ArrayList<IepHistoryMsgResult>>>() {
                    }.getType();
                    IepBaseResp baseResp = JsonUtils.getInstance().fromJson(body, type);
                    // The server reports success with code 100; any other code, or a null parse
                    // result, becomes a BusinessException carrying that code (or -1) and the
                    // server message.
                    if (baseResp == null || baseResp.code != 100) {
                        throw new BusinessException(baseResp == null ? -1 : baseResp.code,
                                new Throwable(baseResp == null ? "未知错误" : baseResp.msg));
                    }
                    ArrayList<IepHistoryMsgResult> historyMsgResults = (ArrayList<IepHistoryMsgResult>)
                            baseResp.body;
                    // When the response holds no list, list stays null and null is emitted as the
                    // result, so subscribers must accept a null list.
                    List<TbChatMessages> list = null;
                    if (historyMsgResults != null) {
                        // isSaveDb picks between persisting the results, which also returns the
                        // converted rows, and a conversion in memory only; loadPatientReplyCount
                        // uses the latter.
                        if (isSaveDb) {//保存到数据库
                            list = CommonUtil.saveHistoryMsg(historyMsgResults);
                        } else {
                            list = CommonUtil.covertToChatMessageList(historyMsgResults);
                        }
                    }

                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception io) {
                    io.printStackTrace();
                    subscriber.onError(io);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * TCP counterpart of the remote loader: pulls up to 20 messages for the session starting at
     * startmid, passes queryType through to MessagePullManager, runs on io and delivers on the
     * main thread.
     */
    private static Observable<List<TbChatMessages>> loadRemoteHistoryChatMessagesByTCP(final String qsid, final long startmid, final int queryType, final boolean isSaveDb) {
        return Observable.create(new Observable.OnSubscribe<List<TbChatMessages>>() {
            @Override
            public void call(Subscriber<? super List<TbChatMessages>> subscriber) {
                try {
                    //通过TCP拉取历史消息
                    pull_result.Body body = MessagePullManager.getInstance().getMessages(qsid, startmid, 20,
                            queryType);
                    if (body != null) {
                        List<TbChatMessages> list = null;
                        // An empty or null message list still counts as success and emits null,
                        // which the caller receives as the history page.
                        if (body.msgs != null && body.msgs.size() > 0 ) {
                            if (isSaveDb) {//保存到数据库
                                list = CommonUtil.saveAndCovertToChatMessage(body.msgs);
                            } else {
                                list = CommonUtil.covertToChatMessage(body.msgs);
                            }
                        }

                        subscriber.onNext(list);
                        subscriber.onCompleted();
                        return;
                    }

                    // A null body is reported as a -500 HttpException; the catch below turns this
                    // and any other exception into a fresh -500 HttpException thrown from the
                    // subscription.
                    throw new HttpException(-500, new Throwable("服务器响应错误，请稍后再试"));
                } catch (Exception io) {
                    io.printStackTrace();
                    throw new HttpException(-500, new Throwable("服务器响应错误，请稍后再试"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取指定mid的消息
     *
     * @param m_id
     * @return
     */
    public static Observable<TbChatMessages> getChatMessage(@NonNull final String m_id) {
        // No schedulers are applied here, so the cursor query runs on whatever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<TbChatMessages>() {
            @Override
            public void call(Subscriber<? super TbChatMessages> subscriber) {
                Cursor cursor = null;
                Throwable throwable = null;
                TbChatMessages tbChatMessages = null;
                try {
                    cursor = DbHelper.cursorForChatMsgs(m_id);
                    // Only the first matching row is read; when none match, null is emitted as the
                    // value and completion still follows.
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                        tbChatMessages = TbChatMessages.loadFromDatabaseCursor(cursor);
                    }
                } catch (Throwable e) {
                    LogUtils.d(e.toString());
                    e.printStackTrace();
                    throwable = e;
                } finally {
                    // The cursor is closed in finally whether the read succeeded or threw, and
                    // before the subscriber is notified.
                    DbUtils.closeQuietly(cursor);
                }
                // The error is handed over only after the cursor is closed; on success the
                // possibly null message is emitted.
                if (null != throwable) {
                    subscriber.onError(throwable);
                } else {
                    subscriber.onNext(tbChatMessages);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 设置消息已读，同步到服务端，清除消息未读数
     *
     * @param from
     * @param qsid
     */
    public static void setMessageReadState(@NonNull final String from, @NonNull final
    String qsid) {

        // The unread-clear event is posted synchronously on the calling thread, before any
        // database work, so listeners clear their counts even if no receipt is sent later.
        EventBus.getDefault().post(new ClearPatientUnreadEvent(qsid));

        JDExecutorManager.executeTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; only the largest unread mid for the session is
                // sent, as a one-element list, and a result of 0 or below sends nothing.
                final long mid = DbHelper.getUnreadMaxMid(qsid);
                if (mid > 0) {//有未读消息发送同步已读给后台。
                    ArrayList<Long> mids = new ArrayList<Long>();
                    mids.add(mid);
                    // Calls the private list overload directly, since this already runs off the
                    // caller's thread.
                    sendMessageReadNotify(mids, from, qsid);

                }
            }
        });

    }


    /**
     * 发送消息已读通知
     *
     * @param msgIds
     * @param from
     * @param sid
     */
    public static void sendMessageListReadNotify(@NonNull final ArrayList<Long> msgIds, @NonNull final String from,
                                                 @NonNull final String sid) {
        // An empty list returns at once without scheduling a task.
        if (msgIds.size() <= 0) return;
        //异步发送已读通知
        JDExecutorManager.executeTask(new Runnable() {
            @Override
            public void run() {
                ChattingDataManager.sendMessageReadNotify(msgIds, from, sid);
            }
        });
    }


    /**
     * 发送消息已读通知
     *
     * @param mid
     * @param from
     * @param sid
     */
    public static void sendMessageReadNotify(@NonNull final Long mid, @NonNull final String from,
                                             @NonNull final String sid) {
        // Non-positive mids are ignored; a valid mid is wrapped into a one-element list on the
        // executor thread.
        if (mid <= 0) {
            return;
        }
        //异步发送已读通知
        JDExecutorManager.executeTask(new Runnable() {
            @Override
            public void run() {
                ArrayList<Long> mids = new ArrayList<Long>();
                mids.add(mid);
                ChattingDataManager.sendMessageReadNotify(mids, from, sid);
            }
        });

    }

    /**
     * 发送消息已读通知
     *
     * @param msgIds
     * @param from
     * @param sid
     */
    private static void sendMessageReadNotify(@NonNull final ArrayList<Long> msgIds, @NonNull final String from,
                                              @NonNull final String sid) {
        // All read-receipt paths in this class end here; the packet goes out through the socket
        // service on whatever thread calls this.
        ServiceManager.getInstance().sendReadMsgNotifyPacket(from, msgIds, sid);
    }


    /**
     * 获取患者有效回复数目，从网络加载
     *
     * @param diagId
     * @param sid
     * @param patient 患者pin
     * @param doctor  医生pin
     * @return
     */
    public static Observable<Integer> loadPatientReplyCount(@NonNull final String diagId, @NonNull final String sid,
                                                            @NonNull final String patient
            , @NonNull final String doctor) {

        // Uses the HTTP history loader without saving, paging from the newest end with the patient
        // as the peer, so the count covers one page of at most 50 messages.
        return loadRemoteHistoryChatMessages(patient, sid, null, 0, 50, false)
                .map(new Func1<List<TbChatMessages>, Integer>() {
                    @Override
                    public Integer call(List<TbChatMessages> list) {
                        //获取对话患者回复条目
                        int count = 0;
                        if (list != null) {
                            for (TbChatMessages item : list) {
                                // A message counts when it belongs to this diagnosis, is not a
                                // tips message, and was sent from the patient to the doctor; pins
                                // are compared case-insensitively and a null from2 or to2 excludes
                                // it.
                                if (diagId.equals(item.diag_id) && !CoreCommonUtils.isTipsMsg(item.mode)) {
                                    //判断聊天发送者
                                    if (item.from2 != null && item.to2 != null && TextUtils.equals(patient
                                            .toLowerCase(), item.from2.toLowerCase()) && TextUtils.equals(doctor
                                            .toLowerCase(), item.to2.toLowerCase())) {
                                        count++;
                                    }
                                }
                            }
                        }
                        // One is subtracted from any positive count, and zero stays zero. Example:
                        // three qualifying patient messages give 2, one gives 0.
                        return count > 0 ? (count - 1) : count;
                    }
                });
    }


    /**
     * 发送文本消息
     */
    public static BaseMessage sendTextMessage(String message, String patient, String qSid, String tenantType,
                InquiryDetailEntity entity, String entranceType) {

        // This exact text starts a database copy through BinderProxyClient on the executor instead
        // of being sent, and null is returned, so callers must handle a null message.
        if ("*#copydb#*".equals(message)) {//用于测试导出DB
            JDExecutorManager.executeTask(new Runnable() {
                @Override
                public void run() {
                    BinderProxyClient.proxyCopyDatabase();
                }
            });
            return null;
        }
        return realSendTextMessage(message, patient, qSid, tenantType, entity, entranceType);
    }

    /**
     * 发送文本消息
     */
    private static BaseMessage realSendTextMessage(@NonNull String message, @NonNull String patient, @NonNull String qSid, String tenantType, @NonNull InquiryDetailEntity entity, String entranceType) {
        // entity.patient must be non-null, since its id, name, age and gender go into the message.
        Patient patient1 = entity.patient;

        // The initial message status is 2 when the network is available at build time and 4
        // otherwise; the image and voice builders use the same rule.
        int status = 0;
        if (CommonUtil.isNetworkAvailable()) {
            status = 2;
        } else {
            status = 4;
        }
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder();
        builder.setContent(message).setTo(patient).setSid(qSid).setDiagStu
                (entity.diagnoseStatus).setTenantType(tenantType).setMessageStatus(status).setAction(entranceType).setDoctorPin(LoginSession.getPin())
                .setType("text")
                .setDuration(0L)
                .setPatient(jd.cdyjy.jimcore.tcp.protocol.inquire.Patient.createPatient(patient1.id, patient1.name,
                        patient1.getAgeString(), patient1.gender))
                .setFrom(MyInfo.mMy != null ? MyInfo.mMy.pin : LoginSession.getPin());
        // The diagnosis id is sent in its string form.
        builder.setDiagId(String.valueOf(entity.diagId));
        TcpUpMessageChat mTcpUpMessageChat = builder.create();
        // Saving and sending happen asynchronously, so the message returned below may not yet be
        // in the database or on the socket when the caller receives it.
        sendChatMessage(mTcpUpMessageChat);
        return mTcpUpMessageChat;
    }

    /**
     * 撤回消息
     *
     * @param messages
     */
    public static void revokeMessage(@NonNull TbChatMessages messages, @NonNull InquiryDetailEntity entity) {
        // A revoke is built as a chat message of type revoke_message whose body comes from
        // TcpUpRevokeMsg; the sender is the current doctor pin, falling back to the session pin,
        // and the receiver is the original message's to2.
        TcpUpMessageChat mTcpUpMessage = new TcpUpMessageChat();
        mTcpUpMessage.type = "revoke_message";
        mTcpUpMessage.from = new BaseMessage.BaseKey("open.tjzfy.doctor.cc",
                MyInfo.mMy != null ? MyInfo.mMy.pin : LoginSession.getPin(), "android");
        mTcpUpMessage.to = new BaseMessage.BaseKey("open.tjzfy.patient.cc", messages.to2, null);
        // The body identifies the target by its mid, its msgid passed as uuid, and its session
        // sid; only the body of the built revoke packet is kept.
        mTcpUpMessage.mBody = new TcpUpRevokeMsg.Builder()
                .setFrom(MyInfo.mMy != null ? MyInfo.mMy.pin : LoginSession.getPin())
                .setTo(messages.to2)
                .setDeviceCode(DeviceUtil.getDeviceId())
                .setMid(messages.mid)
                .setUuid(messages.msgid)
                .setSid(messages.sid)
                .setSessionType(1L)
                .build("revoke_message").body;
        // Sent straight to the socket service with no database write.
        ServiceManager.getInstance().sendChatMessage(mTcpUpMessage);
    }

    /**
     * 创建一个图片消息
     */
    public static TcpUpMessageChat createImageMessage(@NonNull ImageSelectUtils.ImageInfo imageInfo, @NonNull
            String patient, @NonNull String qSid, String tenantType, @NonNull InquiryDetailEntity entity) {
        String path = imageInfo.getLocalPath();
        String tbPath = imageInfo.getThumbnailPath();
        // 类型为0时用原图计算扩展信息，否则用缩略图
        String imagePath;
        // Image type 0 measures the original file and any other type measures the thumbnail; the
        // message still stores both paths either way.
        if (imageInfo.getImageType() == 0) {
            imagePath = path;
        } else {
            imagePath = tbPath;
        }
        String ext = null;
        int width = 0;
        int height = 0;
        // When the chosen path is empty or the file does not exist, ext stays null and width and
        // height stay 0.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                String datilFilename = FileUtils.getFileName(imagePath).toLowerCase();
                int datailCacheSize = (int) file.length();
                // Dimensions come from the bitmap helper; a null result leaves both at 0, but ext
                // is still built from the lowercased file name and the byte length.
                int[] imageSize = ImageUtils.getBtimapWidthAndHeight(imagePath);
                if (imageSize != null) {
                    width = imageSize[0];
                    height = imageSize[1];
                }
                ExtProp.ImageProp tcpImageProp = new ExtProp.ImageProp(datilFilename, datailCacheSize, width, height);
                ext = tcpImageProp.getJson();
            }
        }
        Patient patient1 = entity.patient;
        int status = 0;
        if (CommonUtil.isNetworkAvailable()) {
            status = 2;
        } else {
            status = 4;
        }
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder();
        builder.setLocalFilePath(path)
                .setThumbnailPath(tbPath)
                .setTo(patient)
                .setSid(qSid)
                .setDiagStu(entity.diagnoseStatus)
                .setTenantType(tenantType)
                .setMessageStatus(status)
                .setDoctorPin(LoginSession.getPin())
                .setType("image")
                .setExt(ext)
                .setDuration(0L)
                .setWidth(width)
                .setHeight(height)
                .setPatient(jd.cdyjy.jimcore.tcp.protocol.inquire.Patient.createPatient(patient1.id, patient1.name,
                        patient1.getAgeString(), patient1.gender))
                .setFrom(MyInfo.mMy != null ? MyInfo.mMy.pin : LoginSession.getPin());
        builder.setDiagId(String.valueOf(entity.diagId));
        // Only builds the message; nothing is saved or sent until it is passed to
        // sendImageChatMessage or the upload methods.
        TcpUpMessageChat mTcpUpMessageChat = builder.create();
        return mTcpUpMessageChat;
    }

    /**
     * 创建一个语音消息
     */
    public static TcpUpMessageChat createVoiceMessage(@NonNull String path, long duration, @NonNull
            String patient, @NonNull String qSid, String tenantType, @NonNull InquiryDetailEntity entity) {
        // Voice messages carry the local path and the caller's duration; width, height and ext are
        // not set.
        Patient patient1 = entity.patient;
        int status = 0;
        if (CommonUtil.isNetworkAvailable()) {
            status = 2;
        } else {
            status = 4;
        }

        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder();

        builder.setLocalFilePath(path)
                .setTo(patient)
                .setSid(qSid)
                .setDiagStu(entity.diagnoseStatus)
                .setTenantType(tenantType)
                .setMessageStatus(status)
                .setDoctorPin(LoginSession.getPin())
                .setType("voice")
                .setDuration(duration)
                .setPatient(jd.cdyjy.jimcore.tcp.protocol.inquire.Patient.createPatient(patient1.id, patient1.name,
                        patient1.getAgeString(), patient1.gender))
                .setFrom(MyInfo.mMy != null ? MyInfo.mMy.pin : LoginSession.getPin());
        builder.setDiagId(String.valueOf(entity.diagId));
        // Like the image builder, this only builds the message; upload and send are left to the
        // caller.
        return builder.create();
    }

    /**
     * 发送一个图片消息
     *
     * @param chatMessage
     * @param uploadProgressRequestListener
     */
    public static void sendImageChatMessage(TcpUpMessageChat chatMessage, final String path, UIProgressRequestListener
            uploadProgressRequestListener) {
        // Uploads first and sends only after a non-null message is emitted; upload errors reach
        // the empty onError, and the stored row keeps the failure state set during the upload.
        uploadImageMessage(chatMessage, path, uploadProgressRequestListener).subscribe(new Subscriber<TcpUpMessageChat>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TcpUpMessageChat chat) {
                if (chat != null) {
                    // The captured chatMessage is sent; it is the same object the upload emits,
                    // now holding the uploaded URL in its body.
                    ServiceManager.getInstance().sendChatMessage(chatMessage);
                }
            }
        });
    }

    /**
     * 异步上传图片文件到服务器
     *
     * @param chatMessage，消息对象
     * @param path                          图片路径
     * @param uploadProgressRequestListener
     */
    public static Observable<TcpUpMessageChat> uploadImageMessage(final TcpUpMessageChat chatMessage, final String
            path, UIProgressRequestListener uploadProgressRequestListener) {
        // Media type 1 is passed for images and 2 for voice.
        return uploadChatMessageAttachmentFile(chatMessage, path, 1,
                uploadProgressRequestListener);
    }


    /**
     * 异步上传语音文件到服务器
     *
     * @param chatMessage
     * @param path                          语音文件路径
     * @param uploadProgressRequestListener
     */
    public static Observable<TcpUpMessageChat> uploadVoiceMessage(final TcpUpMessageChat chatMessage, final String
            path, UIProgressRequestListener uploadProgressRequestListener) {
        return uploadChatMessageAttachmentFile(chatMessage, path, 2,
                uploadProgressRequestListener);
    }


    /**
     * 异步上传附件消息到服务器
     *
     * @param chatMessage
     * @param path                          文件路径
     * @param mediaType                     文件类型
     * @param uploadProgressRequestListener 上传进度监听
     */
    public static Observable<TcpUpMessageChat> uploadChatMessageAttachmentFile(final TcpUpMessageChat chatMessage, final
    String path, final int mediaType, final UIProgressRequestListener uploadProgressRequestListener) {
        return Observable.create(new Observable.OnSubscribe<TcpUpMessageChat>() {
            @Override
            public void call(Subscriber<? super TcpUpMessageChat> subscriber) {
                // The row is built from the message before any upload and saved with state 8, so
                // it exists in the database while the upload is running.
                TbChatMessages tbChatMessages = TbChatMessages.convertToTbChatMsg(MyInfo.mMy != null ? MyInfo.mMy.pin :
                        LoginSession.getPin(), chatMessage);
                try {
                    tbChatMessages.state = 8;
                    DbHelper.saveChatMessage(tbChatMessages);
                    // The upload runs synchronously on the io thread and reports progress through
                    // the listener.
                    Response response = UpLoadUtils.getInstance().syncUploadBitmap(path, mediaType,
                            uploadProgressRequestListener);
                    if (response != null && response.isSuccessful()) {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            IepBitmapUpload result = JsonUtils.getInstance().fromJson(body, IepBitmapUpload.class);
                            // The upload service signals success with code 0; any other code
                            // becomes an HttpException with its desc, and a null parse result also
                            // ends in the catch below.
                            if (result.code != 0) {
                                throw new HttpException(result.code, new Throwable(result.desc));
                            }
                            if (result.data == null) {
                                throw new Exception("上传图片失败，请重试");
                            }
                            String url = result.data.url;
                            if (TextUtils.isEmpty(url)) {
                                throw new Exception("上传图片失败，请重试");
                            }
                            if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                                url = url.replace("http://", "https://");
                            }
                            // The URL is written into the outgoing body only when it is a
                            // TcpUpMessageChat.Body; the row gets it in every case.
                            if (chatMessage.mBody instanceof TcpUpMessageChat.Body) {
                                ((TcpUpMessageChat.Body) chatMessage.mBody).url = url;
                            }
                            tbChatMessages.url = url;
                            // On success the row moves to attachment state 5 and state 2 in one
                            // update, and the same message object is emitted.
                            tbChatMessages.attachmentState = 5;
                            tbChatMessages.state = 2;
                            DbHelper.updateMsg(tbChatMessages);
                            subscriber.onNext(chatMessage);
                            subscriber.onCompleted();
                            return;
                        }
                    } else {
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        throw new HttpException(response == null ? -500 : response.code(),
                                new Throwable(response == null ? "网络响应错误，请检查网络" : response.message()));
                    }
                    // Reached only when a successful response had an empty body.
                    throw new Exception("上传图片失败，请重试");
                } catch (Exception ex) {
                    // Any failure, including parse errors, sets the row to state 4 and attachment
                    // state 6 before onError, so it leaves the in-progress state 8.
                    tbChatMessages.state = 4;
                    tbChatMessages.attachmentState = 6;
                    DbHelper.updateMsg(tbChatMessages);
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 发送一个消息
     * 1）保存到数据库。
     * 2）发送到服务端
     *
     * @param chatMessage
     */
    private static void sendChatMessage(final TcpUpMessageChat chatMessage) {
        // Two steps: the io-thread part writes the row, then the main-thread subscriber sends the
        // packet, so the message is stored before it is sent.
        Observable.create(new Observable.OnSubscribe<TcpUpMessageChat>() {
            @Override
            public void call(Subscriber<? super TcpUpMessageChat> subscriber) {
                TbChatMessages tbChatMessages = TbChatMessages.convertToTbChatMsg(MyInfo.mMy != null ? MyInfo.mMy.pin :
                        LoginSession.getPin(), chatMessage);
                DbHelper.saveChatMessage(tbChatMessages);
                //图片消息更新附件状态
                if ("image".equals(chatMessage.type)) {
                    // Image rows get attachment status 8 keyed by the message id; other types keep
                    // the status convertToTbChatMsg gave them.
                    DbHelper.updateMsgAttachmentStatus(chatMessage.id, 8);
                }
                subscriber.onNext(chatMessage);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TcpUpMessageChat>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TcpUpMessageChat chat) {
                if (chat != null) {
                    // Sending happens on the main thread, and ServiceManager receives the original
                    // message object.
                    ServiceManager.getInstance().sendChatMessage(chatMessage);
                }
            }
        });
    }
}
