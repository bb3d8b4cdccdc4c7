/*
 * Wraps a pull-to-load chat panel, its inner ListView and a ChattingMessageAdapter so a chat
 * screen can add, sort, update and scroll messages. It must be built on the main thread with
 * either a chatting callback or a list state listener, then bound with the matching initView2 or
 * initView, and then given an adapter by initListViewAdapter or resetChatInfo. Many adapter calls
 * return quietly while the adapter is null, but calls on the list or panel assume a view was bound
 * first. Static helpers reach into private AbsListView state by reflection to end a fling or to
 * set the first visible position.
 */
package com.jd.dh.app.ui.inquiry.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.ui.inquiry.adapter.ChattingMessageAdapter;
import com.jd.dh.app.utils.Logger;
import com.jd.yz.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ui.ChatList.PullToTopLoadListView;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class UIUtilMessageList {
    /**
     * Looked up once in the static block; a null mFlingEndMethod makes stopScroll fall back to a
     * cancel touch event.
     */
    private static Field mFlingEndField;
    private static Method mFlingEndMethod;

    private PullToTopLoadListView mHostPanelView;

    /**
     * Only one of these two listener fields is set, depending on the constructor used; the other
     * stays null.
     */
    private PullToTopLoadListView.IListStateListener mListStateListener;
    private ListView mListView;

    private String TAG = UIUtilMessageList.class.getSimpleName();

    private ChattingMessageAdapter mAdapter;
    private PullToTopLoadListView.ChattingListCallback mListCallback;
    private Activity mActivity;

    /**
     * 是否还有未加载的本地消息
     */
    public boolean mHasMoreLocalMsg = false;
    public ArrayList<String> mGetInfoUids = new ArrayList<>();

    public UIUtilMessageList(Activity activity, PullToTopLoadListView.ChattingListCallback listCallback) {
        // Compares the main looper's thread with the calling thread, so building it on a worker
        // thread throws at once.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("UIUtilMessageList # the should only be created by the main thread.");
        }
        if (activity == null) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for activity");
        }

        if (listCallback == null) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for proxyFunion");
        }

        mActivity = activity;
        mListCallback = listCallback;
    }

    public UIUtilMessageList(Activity activity, PullToTopLoadListView.IListStateListener hostActivity) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("UIUtilMessageList # the should only be created by the main thread.");
        }
        if (activity == null) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for activity");
        }

        if (hostActivity == null) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for proxyFunion");
        }

        mActivity = activity;
        mListStateListener = hostActivity;
    }

    static {
        try {
            // Fetches the private fling runnable field and its endFling method; if any step
            // throws, the method stays null and every later stopScroll call uses the fallback.
            mFlingEndField = AbsListView.class.getDeclaredField("mFlingRunnable");
            mFlingEndField.setAccessible(true);
            mFlingEndMethod = mFlingEndField.getType().getDeclaredMethod("endFling");
            mFlingEndMethod.setAccessible(true);
        } catch (Exception e) {
            mFlingEndMethod = null;
        }
    }

    public static void stopScroll(ListView listView) {
        if (mFlingEndMethod != null) {
            try {
                // Reads the list's current fling runnable and calls endFling on it; if no fling
                // object exists, invoke throws and the catch below cancels by touch event instead.
                mFlingEndMethod.invoke(mFlingEndField.get(listView));
            } catch (Exception ignored) {
                // Sends a synthetic ACTION_CANCEL at (0,0) stamped with the current uptime, which
                // ends the list's current touch gesture.
                listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }
        } else {
            listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }

    public static void changeListFirstVisibleIndex(ListView listView, int firstVisibleIndex) {
        try {
            // Two superclass steps from ListView reach AdapterView, which declares mFirstPosition;
            // the runtime class must be exactly ListView for that, otherwise the lookup throws and
            // the error is only printed.
            Field f = listView.getClass().getSuperclass().getSuperclass().getDeclaredField("mFirstPosition");
            f.setAccessible(true);
            f.setInt(listView, firstVisibleIndex);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public ChattingMessageAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Copies the adapter items that are TbChatMessages into a new list; mAdapter is used without a
     * null check, so an adapter must exist.
     */
    public List<TbChatMessages> getChatMessages() {
        ArrayList<TbChatMessages> list = new ArrayList<>();
        for (Object o : mAdapter.items()) {
            if (o instanceof TbChatMessages) {
                list.add((TbChatMessages) o);
            }
        }
        return list;
    }

    public PullToTopLoadListView getPanelView() {
        return mHostPanelView;
    }


    public boolean isVoicePlaying(){
        return mAdapter != null && mAdapter.isVoicePlaying();
    }

    public void addChatMessage(TbChatMessages msg) {
        if (mAdapter != null) {
            mAdapter.addChatMsg(msg);
        }
    }

    public void addChatMessage(BaseMessage message) {
        // Converts the protocol message using the current user's pin from MyInfo before adding it.
        addChatMessage(TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, message));
    }

    /**
     * Returns how many messages were inserted, and clears mHasMoreLocalMsg even when nothing is
     * added. Messages whose msgid is already in the adapter are skipped. Each new message goes to
     * index 0 without refreshing the UI, so input [a, b, c] ends up as c, b, a above the existing
     * rows; callers need sortChatMessage and a notify afterwards.
     */
    public int addChatMessages(List<TbChatMessages> msgList) {
        int result = 0;
        mHasMoreLocalMsg = false;
        if (mAdapter == null) return result;
        if (msgList != null) {
            getFirstMsgItem();
            for (TbChatMessages msg : msgList) {
                if (mAdapter.findMsgIndex(msg.msgid) != -1) {
                    continue;
                }
                if (msg.msgType != 26) {
                    Logger.d(TAG, "checkMessagesBreakSnippet.addToListView.msg=" + msg.toString());
                }
                mAdapter.insertChatMsgNoNotifyUI(0, msg);
                result++;
            }
        }
        return result;
    }

    public void sortChatMessage(){
        if (mAdapter != null) {
            mAdapter.sort();
        }
    }

    public void updateChatMessageState(@NonNull String msgId, long nMid, int state) {
        if (mAdapter != null) {
            mAdapter.updateItemSendState(msgId, nMid, state);
        }
    }

    /**
     * The adapter takes the index before the state, so the two arguments are swapped when
     * forwarded.
     */
    public void updateChatMessageAttachmentState(@NonNull String msgId, int attachState, int attachIndex){
        if(mAdapter != null){
            mAdapter.updateChatMessageAttachmentState(msgId, attachIndex, attachState);
        }
    }

    /**
     * 获取本地历史聊天记录的第一条记录
     */
    public TbChatMessages getFirstMsgItem() {
        // Scans from the top and returns the first item whose mode is not 10002; returns null when
        // there is no adapter, it is empty, or every item has that mode.
        TbChatMessages firstHistoryItem = null;
        if (mAdapter != null && !mAdapter.isEmpty()) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                TbChatMessages item = (TbChatMessages) mAdapter.getItem(i);
                if (10002 != item.mode) {
                    firstHistoryItem = item;
                    break;
                }
            }
        }
        return firstHistoryItem;
    }

    /**
     * Scans from the bottom for the last item that isRealChatMsgClass accepts, or null if none
     * does.
     */
    public TbChatMessages getLastMsgItem() {
        TbChatMessages lastItem = null;
        if (mAdapter != null && !mAdapter.isEmpty()) {
            int count = mAdapter.getCount();
            for (int i = count - 1; i >= 0; i--) {
                TbChatMessages item = (TbChatMessages) mAdapter.getItem(i);
                if (CoreCommonUtils.isRealChatMsgClass(item.mode)) {
                    lastItem = item;
                    break;
                }
            }
        }
        return lastItem;
    }

    public TbChatMessages getLastItem() {
        TbChatMessages lastItem;
        if (mAdapter != null && !mAdapter.isEmpty()) {
            int count = mAdapter.getCount();
            lastItem = (TbChatMessages) mAdapter.getItem(count - 1);
            // Steps back while the candidate's mid is Long.MAX_VALUE and stops at index 0. With
            // mids [5, MAX, MAX], count goes 3, 2, 1 and the item with mid 5 is returned. If every
            // mid is MAX, item 0 is returned. A null item leaves the previous candidate in place.
            while (Long.MAX_VALUE == lastItem.mid && count > 1) {
                count--;
                TbChatMessages item = (TbChatMessages) mAdapter.getItem(count - 1);
                if (item != null) {
                    lastItem = item;
                }
            }
        } else {
            lastItem = null;
        }
        return lastItem;
    }

    /**
     * Pairs with the listener constructor and passes mListStateListener to the panel; it must run
     * before any method that touches mListView or mHostPanelView.
     */
    public void initView(View view) {
        mHostPanelView = view.findViewById(R.id.xplist);
        mHostPanelView.setListStateListener(mListStateListener);
        mListView = mHostPanelView.getListView();
    }

    /**
     * Pairs with the callback constructor and passes mListCallback, in the same way as initView.
     */
    public void initView2(View view) {
        mHostPanelView = view.findViewById(R.id.xplist);
        mHostPanelView.setChattingListCallback(mListCallback);
        mListView = mHostPanelView.getListView();
    }

    public void onRefreshComplete() {
        mHostPanelView.onRefreshComplete();
    }

    public void onLoadMoreComplete() {
        mHostPanelView.onLoadMoreComplete();
    }

    public void clearListViewAdapter() {
        mListView.setAdapter(null);
    }

    public void updateItemAudioPlayState(){
        if(mAdapter != null){
            mAdapter.updateItemAudioPlayState();
        }
    }

    public void initListViewAdapter(String myPin, String thatPin,String messageCode, InquiryDetailEntity detail) {
        // Passes this helper into the adapter and replaces any earlier adapter on the list.
        mAdapter = new ChattingMessageAdapter(mActivity, myPin, thatPin, messageCode, false, this, detail);
        mListView.setAdapter(mAdapter);
    }

    public void resetChatInfo(String myPin, String thatPin,String messageCode, InquiryDetailEntity detail) {
        // An existing adapter is reused with new chat details instead of being rebuilt.
        if(mAdapter == null){
            initListViewAdapter(myPin, thatPin, messageCode, detail);
        } else {
            mAdapter.resetChatInfo(myPin, thatPin, messageCode, detail);
        }
    }

    public void setShowName(boolean isShowName) {
        if (mAdapter != null) {
            mAdapter.setShowName(isShowName);
        }
    }

    public void resetListViewAdapterToNull() {
        // After this, the null-checked methods do nothing until initListViewAdapter runs again.
        mAdapter = null;
        mListView.setAdapter(null);
    }

    public void notifyPatientViewAdapter(InquiryDetailEntity detail) {
        if (mAdapter != null && detail != null) {
            mAdapter.setInquire(detail);
            notifyDataSetChanged();
        }
    }
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void smoothScrollToPosition(int position) {
        mListView.smoothScrollToPosition(position);
    }

    public void setSelection(int position) {
        mListView.setSelection(position);
    }

    public void requestFocus() {
        mListView.requestFocus();
    }

    public void scrollToBottom() {
        if (mAdapter != null) {
            // Reattaches the adapter if the list has none, for example after clearListViewAdapter,
            // otherwise refreshes it; then selects the last row.
            setListViewAdapter();
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    public void scrollToBottomAdapter(int msg) {
        int count;
        if (mAdapter != null && (count = mAdapter.getCount()) > 0) {
            // Scrolls to the bottom only when isSmilyMsg for the last item equals the msg
            // argument.
            int isSmilyMsg = CommonUtil.isSmilyMsg((TbChatMessages) mAdapter.items().get(count - 1));
            if (msg == isSmilyMsg) {
                scrollToBottom();
            }
        }
    }

    public void stopScroll() {
        stopScroll(mListView);
    }

    public void setListViewAdapter() {
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setMaskImage(ImageView imageView) {
        mAdapter.setMaskImage(imageView);
    }

    public void resetPullToRefreshState() {
        // A pending local history takes priority over the msg_roaming config setting;
        // addChatMessages and destroy reset that flag to false.
        if (mHasMoreLocalMsg) {
            mHostPanelView.setRefreshMode(2);
        } else {
            if (MyInfo.mConfig.msg_roaming) {
                mHostPanelView.setRefreshMode(1);
            } else {
                mHostPanelView.setRefreshMode(0);
            }
        }
    }

    public String getLastVisibleMsgId() {
        // Maps the list's last visible position to an adapter item and returns its msgid, or null
        // when the adapter returns no item.
        int position = mListView.getLastVisiblePosition();
        Object item = mAdapter.getItem(position);
        if (item != null) {
            return ((TbChatMessages) item).msgid;
        }
        return null;
    }

    public void destroy() {
        // Updates audio play state before the adapter is reset and emptied; the adapter stays
        // referenced and attached to the list.
        updateItemAudioPlayState();
        mHasMoreLocalMsg = false;
        if (mAdapter != null) {
            mAdapter.resetUtil();
            mAdapter.chatClosed();
            mAdapter.removeAll();
        }
    }


}
