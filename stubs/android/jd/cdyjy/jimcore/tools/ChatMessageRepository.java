// Stand-in for the IM SDK (jd.cdyjy.jimcore): finds chat messages the client missed, from the
// server's HTTP history.
package jd.cdyjy.jimcore.tools;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.entities.IepBaseResp;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;
import okhttp3.Response;

public class ChatMessageRepository {

    /**
     * Pulls up to size messages of session sid between pin and to, stores those not stored yet and
     * hands them to the listener on the main thread.
     */
    public void asyncPullHistoryMessage(final String sid, final String pin, final String to, final String startMsgId,
                                        final int size, final ChatMessagePullListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TGetHistoryMsg request = new TGetHistoryMsg();
                    request.setParam(sid, pin, to, startMsgId, size);
                    Response response = request.syncExecute();
                    IepBaseResp<ArrayList<IepHistoryMsgResult>> resp;
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        resp = JsonUtils.getInstance().fromJson(response.body().string(),
                                new TypeToken<IepBaseResp<ArrayList<IepHistoryMsgResult>>>() {
                                }.getType());
                    } finally {
                        response.close();
                    }
                    if (resp == null || resp.code != 100) {
                        throw new java.io.IOException(resp == null ? "empty answer" : resp.msg);
                    }
                    final List<TbChatMessages> lost = new ArrayList<TbChatMessages>();
                    String mypin = MyInfo.mMy != null ? MyInfo.mMy.pin : pin;
                    for (IepHistoryMsgResult result : resp.body == null ? new ArrayList<IepHistoryMsgResult>() : resp.body) {
                        TbChatMessages msg = toChatMessage(mypin, result);
                        if (DbHelper.getMsg(msg.msgid) == null) {
                            DbHelper.saveChatMessage(msg);
                            lost.add(msg);
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPullMessageSuccess(lost);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPullMessageFailure(e);
                        }
                    });
                }
            }
        }, "jimcore-history").start();
    }

    /** The row of a message of the HTTP history. */
    public static TbChatMessages toChatMessage(String mypin, IepHistoryMsgResult result) {
        jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat down = new jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat();
        down.type = "chat_message";
        down.id = result.id;
        down.mid = result.mid;
        down.from = new jd.cdyjy.jimcore.tcp.protocol.BaseMessage.BaseKey(null, result.from, null);
        down.to = new jd.cdyjy.jimcore.tcp.protocol.BaseMessage.BaseKey(null, result.to, null);
        down.datetime = result.datetime;
        down.mBody = result.body;
        TbChatMessages msg = TbChatMessages.convertDownMsg(mypin, down);
        msg.readState = 1;
        return msg;
    }

    public interface ChatMessagePullListener {
        void onPullMessageSuccess(List<TbChatMessages> chatMessages);

        void onPullMessageFailure(Throwable e);
    }
}
