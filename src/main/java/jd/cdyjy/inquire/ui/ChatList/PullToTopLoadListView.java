/*
 * Wraps a ListView that fills this FrameLayout and turns an idle scroll state into paging
 * requests. When scrolling settles with the first row fully showing, it sets mRefreshing and calls
 * onRefreshing on both the callback and the state listener, unless mRefreshMode is 0. When
 * scrolling settles with the last row visible, it sets mLoadingMore and calls onLoadingMore on
 * both. Each flag stays set until the host calls onRefreshComplete or onLoadMoreComplete, so a
 * host that never calls them gets no further requests of that kind.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The chat message list. Scrolling to the top asks for earlier messages (onRefreshing) unless the
 * refresh mode is 0, scrolling to the bottom asks for later ones (onLoadingMore). Each request is
 * made once until onRefreshComplete / onLoadMoreComplete.
 */
public class PullToTopLoadListView extends FrameLayout implements AbsListView.OnScrollListener {

    /**
     * Told when the list wants earlier or later messages.
     */
    public interface ChattingListCallback {
        void onRefreshing();

        void onLoadingMore();
    }

    /**
     * The same requests, for hosts that follow the list state.
     */
    public interface IListStateListener {
        void onRefreshing();

        void onLoadingMore();
    }

    private final ListView mListView;
    private ChattingListCallback mChattingListCallback;
    private IListStateListener mListStateListener;
    /**
     * 0: nothing earlier to load; 1: earlier messages from the server; 2: earlier local messages.
     */
    private int mRefreshMode = 1;
    /**
     * Set on a refresh request and cleared only by onRefreshComplete; while set, further refresh
     * requests are blocked.
     */
    private boolean mRefreshing;
    private boolean mLoadingMore;

    public PullToTopLoadListView(Context context) {
        this(context, null);
    }

    public PullToTopLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToTopLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setSelector(android.R.color.transparent);
        // Normal transcript mode scrolls to the newest row when items are added while the list
        // already shows its bottom.
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setOnScrollListener(this);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return mListView;
    }

    public void setChattingListCallback(ChattingListCallback callback) {
        mChattingListCallback = callback;
    }

    public void setListStateListener(IListStateListener listener) {
        mListStateListener = listener;
    }

    public void setRefreshMode(int refreshMode) {
        mRefreshMode = refreshMode;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requests fire only once scrolling has stopped, not in the middle of a fling. An empty
        // list has no top or bottom to reach.
        if (scrollState != SCROLL_STATE_IDLE || view.getCount() == 0) {
            return;
        }
        if (isAtTop(view)) {
            if (mRefreshMode != 0 && !mRefreshing) {
                mRefreshing = true;
                if (mChattingListCallback != null) {
                    mChattingListCallback.onRefreshing();
                }
                if (mListStateListener != null) {
                    mListStateListener.onRefreshing();
                }
            }
        } else if (view.getLastVisiblePosition() == view.getCount() - 1 && !mLoadingMore) {
            mLoadingMore = true;
            if (mChattingListCallback != null) {
                mChattingListCallback.onLoadingMore();
            }
            if (mListStateListener != null) {
                mListStateListener.onLoadingMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * True when row 0 is the first visible row and its top edge is not above the padding. With a
     * top padding of 8 px, a first child at top 8 counts; one at top 3, partly scrolled off, does
     * not. A null child counts as at top.
     */
    private static boolean isAtTop(AbsListView view) {
        if (view.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = view.getChildAt(0);
        return first == null || first.getTop() >= view.getPaddingTop();
    }
}
