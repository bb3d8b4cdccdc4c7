/*
 * Fetches chat history for one session and peer through a repository and passes any messages found
 * to a registered listener. onResume and checkLostChatMessage run the same pull, gated in order by
 * a logged-in pin, a five-minute interval and an in-flight flag that are set when a request starts
 * and again in both callbacks.
 */
package com.jd.dh.app.ui.delegate;

import android.text.TextUtils;
import android.util.Log;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.ui.login.LoginSession;

import java.util.List;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.ChatMessageRepository;

/**
 * 为聊天消息查漏补缺
 */
public class ChatMessageDelegate {

    public static final long PULL_MESSAGE_INTERVEL = 5 * 60 * 1000; //拉取历史消息的时间间隔

    /**
     * Static, so each new delegate replaces the repository that every instance uses.
     */
    private static ChatMessageRepository chatMessageRepository;

    private InquiryDetailEntity inquiryDetail;

    private String sid;
    private String to;

    /**
     * Starts at -1, so the first pull passes the interval check: now minus -1 always exceeds
     * 300000 ms.
     */
    private long messagePullTimestamp = -1;

    private boolean inPullMessageProcess;

    private OnFindLostChatMessageListener onFindLostChatMessageListener;

    /**
     * When inquiryDetail is null, sid and to stay null and every pull skips the request.
     */
    public ChatMessageDelegate(InquiryDetailEntity inquiryDetail) {
        chatMessageRepository = new ChatMessageRepository();

        this.inquiryDetail = inquiryDetail;
        if (this.inquiryDetail != null) {
            this.sid = inquiryDetail.sid;
            this.to = inquiryDetail.patient.pin;
        }
    }


    public void onResume() {
        pullHistoryChatMessage();
    }

    public void checkLostChatMessage() {
        pullHistoryChatMessage();
    }

    public void onPause() {

    }

    public void setOnFindLostChatMessageListener(OnFindLostChatMessageListener onFindLostChatMessageListener) {
        this.onFindLostChatMessageListener = onFindLostChatMessageListener;
    }

    private void pullHistoryChatMessage() {

        if (MyInfo.mMy == null || TextUtils.isEmpty(MyInfo.mMy.pin)) {
            // Returning here leaves the timestamp untouched, so a later call can pull at once.
            return;
        }

        //上一次拉取消息距离现在不超过5分钟，暂不拉取消息
        if ((System.currentTimeMillis() - messagePullTimestamp) < PULL_MESSAGE_INTERVEL) {
            return;
        }

        //如果已经在拉取消息的过程中，则不再继续发起拉取请求
        if (inPullMessageProcess) {
            return;
        }

        inPullMessageProcess = true;
        // Set before the request, so repeated calls return early even before a callback fires.
        messagePullTimestamp = System.currentTimeMillis();

        if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(to)) {
            chatMessageRepository.asyncPullHistoryMessage(sid, LoginSession.getPin(), to, null, 50, new ChatMessageRepository.ChatMessagePullListener() {

                @Override
                public void onPullMessageSuccess(List<TbChatMessages> chatMessages) {
                    Log.e("JIMCore", "找到丢失的消息数量：" + (chatMessages == null ? 0 : chatMessages.size()));
                    inPullMessageProcess = false;
                    // Restamped on completion, so the five-minute wait counts from the end of the
                    // pull.
                    messagePullTimestamp = System.currentTimeMillis();

                    // Null or empty results, or no listener, end with only the log line.
                    if (chatMessages != null && chatMessages.size() > 0 && onFindLostChatMessageListener != null) {
                        onFindLostChatMessageListener.onFindLostChatMessage(chatMessages);
                    }
                }

                @Override
                public void onPullMessageFailure(Throwable e) {
                    Log.e("JIMCore", "拉取历史消息失败...");
                    inPullMessageProcess = false;
                    messagePullTimestamp = System.currentTimeMillis();
                }
            });
        }


    }

    public interface OnFindLostChatMessageListener {
        void onFindLostChatMessage(List<TbChatMessages> chatMessages);
    }


}
