/*
 * Tracks conversation rounds in a time-limited consultation and keeps a single round-tip item in
 * the chat adapter's list. init seeds the counters and the half-round state from
 * TimeLimitRestInfo. After that, onPatientMsg and onDoctorMsg drive a two-state cycle: a patient
 * message opens a round, and the next doctor message closes it and reports the remaining count to
 * the listener. The tip is marked in the adapter items by mid Long.MAX_VALUE and is shown only
 * while diagPeriod is 1 and rounds remain; diagPeriod 2 removes it. The listener should be set
 * before init, because init reports at once.
 */
package com.jd.dh.app.utils;

import com.jd.dh.app.Bean.TimeLimitRestInfo;
import com.jd.dh.app.ui.inquiry.view.UIUtilMessageList;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * 用户诊疗对话轮次处理操作
 */

public class DiagnoseRoundHandler {
    /**
     * resetRound is the remaining rounds, totalRound the total, showRound the 1-based current
     * round, and diagPeriod the mode copied from TimeLimitRestInfo.
     */
    public int showRound = 0, resetRound = 0, diagPeriod, totalRound = 0;
    public static int ROUND_START = 0, ROUND_HALF = 1;

    private OnDiagnoseRoundListener listener;
    public TbChatMessages roundStateMsg;
    public int roundState = ROUND_START;
    public TimeLimitRestInfo timeLimitRestInfo;

    public void onPatientMsg(UIUtilMessageList uiUtilMessageList) {
        if (roundState == ROUND_START) {
            roundState = ROUND_HALF;
        }
        updateRoundMsg(uiUtilMessageList);
    }

    public void onDoctorMsg(UIUtilMessageList uiUtilMessageList) {
        // Only a doctor reply that follows a patient message completes a round; further doctor
        // messages leave the state at START and do not notify.
        if (roundState == ROUND_HALF) {
            roundState = ROUND_START;
            checkState(); //进行检查
        }
        updateRoundMsg(uiUtilMessageList);
    }

    public void onSendWelfare() {

    }

    private void setRoundMsgStateTip(TbChatMessages roundMsg) {
        if (roundMsg == null) return;
        // Tip text is written only while resetRound is non-zero, e.g. total 5 with 3 remaining
        // reads 第3次对话.
        if (resetRound != 0) {
            roundMsg.tipMsg = "第" + showRound + "次对话";
        }
    }

    public void updateRoundMsg(UIUtilMessageList uiUtilMessageList1) {
        // Outside diagPeriod 1 nothing is refreshed here, not even the list.
        if (diagPeriod != 1)
            return;
        handleRoundStateMsg(uiUtilMessageList1);
        if (roundStateMsg != null && diagPeriod == 1) {
            setRoundMsgStateTip(roundStateMsg);
            uiUtilMessageList1.sortChatMessage();
        }
        uiUtilMessageList1.notifyDataSetChanged();
    }

    public boolean isEffectMsg(TbChatMessages msg) {
        // msg must be non-null; a null type gives false.
        return "text".equals(msg.type) || "image".equals(msg.type) || "voice".equals(msg.type);
    }

    private void checkState() {
        if (listener != null) {
            // Reports resetRound as it stands; this class never decrements it, so the count
            // changes only through init and addTimes.
            listener.onOneRounds(resetRound);
            if (resetRound <= 0) {
                listener.onNoTimes();
            }
        }
    }

    public void setOnDiagnoseRoundListener(OnDiagnoseRoundListener onDiagnoseRoundListener) {
        this.listener = onDiagnoseRoundListener;
    }

    public interface OnDiagnoseRoundListener {
        /**
         * 每完成一轮对话剩余次数通知
         * @param remainDiagTimes 剩余次数
         */
        void onOneRounds(int remainDiagTimes);

        /**
         * 无诊疗次数提醒
         */
        void onNoTimes();
    }


    public void init(UIUtilMessageList uiUtilMessageList1, TimeLimitRestInfo timeLimitRestInfo) {
        this.timeLimitRestInfo = timeLimitRestInfo;

        resetRound = timeLimitRestInfo.restTime; //剩余回合次数
        diagPeriod = timeLimitRestInfo.diagPeriod;

        totalRound = timeLimitRestInfo.totalTime;
        // Example: totalTime 5 and restTime 3 give showRound 3, meaning two rounds used and the
        // third in progress.
        showRound = timeLimitRestInfo.totalTime - timeLimitRestInfo.restTime + 1;

        // "p" as last replier starts in the same HALF state a patient message sets, so the next
        // doctor message closes the round.
        if ("p".equals(timeLimitRestInfo.lastReplyRole)) {
            roundState = ROUND_HALF;
        }
        else {
            roundState = ROUND_START;
        }

        handleRoundStateMsg(uiUtilMessageList1);

        checkState();
    }

    /**
     * 处理回合状态提示
     */
    private void handleRoundStateMsg(UIUtilMessageList uiUtilMessageList1) {
        if (diagPeriod == 1) {
            // 还有剩余回合时,在会话列表末尾添加列表项 "第X次对话"
            if (showRound > 0 && resetRound > 0) {
                addRoundStateMsg(uiUtilMessageList1);
            }
            else {
                removeRoundStateMsg(uiUtilMessageList1);
            }
        }
        else if (diagPeriod == 2) {
            removeRoundStateMsg(uiUtilMessageList1); //移除对话轮次提示
        }
        // Other diagPeriod values leave the items untouched but still notify the adapter.
        uiUtilMessageList1.getAdapter().notifyDataSetChanged();
    }

    private void removeRoundStateMsg(UIUtilMessageList uiUtilMessageList1) {
        boolean hasRoundMsg = containsRoundMsg(uiUtilMessageList1);
        if (hasRoundMsg) {
            removeRoundMsg(uiUtilMessageList1);
        }
    }

    private boolean containsRoundMsg(UIUtilMessageList uiUtilMessageList1) {
        List<Object> items = uiUtilMessageList1.getAdapter().items();
        for (Object o : items) {
            if (o instanceof TbChatMessages) {
                final TbChatMessages tmp = (TbChatMessages) o;
                // Long.MAX_VALUE is the mid that createRoundStateMsg gives every tip.
                if (Long.MAX_VALUE == tmp.mid) {
                    return true;
                }
            }
        }
        return false;
    }

    private void removeRoundMsg(UIUtilMessageList uiUtilMessageList1) {
        List<Object> items = uiUtilMessageList1.getAdapter().items();
        // Scans backwards, removes only the last marker found and returns at once; roundStateMsg
        // is cleared only when no marker exists.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object o = items.get(i);
            if (o instanceof TbChatMessages) {
                final TbChatMessages tmp = (TbChatMessages) o;
                if (Long.MAX_VALUE == tmp.mid) {
                    items.remove(i);
                    return;
                }
            }
        }
        roundStateMsg = null;
    }

    private void addRoundStateMsg(UIUtilMessageList uiUtilMessageList1) {
        TbChatMessages round = createRoundStateMsg();
        // Removing an existing marker before appending keeps at most one tip in the list, placed
        // at the end of items.
        if (containsRoundMsg(uiUtilMessageList1)) {
            removeRoundMsg(uiUtilMessageList1);
            uiUtilMessageList1.getAdapter().items().add(round);
        }
        else {
            uiUtilMessageList1.getAdapter().items().add(round);
        }
    }

    public void addTimes(int times) {
        // Raises the remaining count only; showRound is not recomputed, and the tip text changes
        // when handleRoundStateMsg next creates a tip.
        resetRound += times;
    }

    public int getRemainFreeWelfareTimes() {
        return resetRound;
    }


    public TbChatMessages createRoundStateMsg() {
        TbChatMessages round = new TbChatMessages();
        // msgType 26, the maximum mid and the fixed datetime mark this as a synthetic list item;
        // each call replaces roundStateMsg with the new instance.
        round.msgType = 26;
        // 以最大mid标识轮次提示消息
        round.mid = Long.MAX_VALUE;
        round.datetime = "2099-08-12 10:33:45";
        setRoundMsgStateTip(round);
        this.roundStateMsg = round;
        return roundStateMsg;
    }


    /**
     * 移除对话轮次提示信息,
     * 如果有的话。
     */
    public void removeRoundMsgAndNotify(UIUtilMessageList uiUtilMessageList1) {
        // roundStateMsg is cleared whether or not it was present, and this method does not notify
        // the adapter itself.
        if (roundStateMsg != null) {
            uiUtilMessageList1.getAdapter().remove(roundStateMsg);
        }
        roundStateMsg = null;
    }
}
