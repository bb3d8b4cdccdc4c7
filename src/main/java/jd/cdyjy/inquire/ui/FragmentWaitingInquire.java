/*
 * Shows the paged list of waiting inquiries, reporting status value 1, with the same mCurrentPage
 * bookkeeping as the other inquiry lists. refreshData() restarts at page 1, the load-more listener
 * advances the page, and empty or failed load-more results step it back. Local notifications
 * either reload the list from page 1 or mark one row as read. handleRefreshOverTime() passes
 * overtime refreshes on to the adapter.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.loadmore.SimpleLoadMoreView;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.ui.adapter.WaitingInquireRecyclerAdapter;

public class FragmentWaitingInquire extends BaseInquireListFragment {
    /**
     * Created in initView(). The methods that use it without a null check depend on initView()
     * having run first.
     */
    private WaitingInquireRecyclerAdapter mWaitingInquireRecyclerAdapter;

    @Override
    public void initView() {
        super.initView();
        initRecyclerAdapter();
    }

    @Override
    public void notifyUpdateNewWaitInquireCount(int mPageCount) {
        BCLocaLightweight.notifyUpdateWaitingInquireCount(getContext(), mPageCount);
    }

    @Override
    void loadMoreEnd() {
        mWaitingInquireRecyclerAdapter.loadMoreEnd();
    }

    /*
    * 设置数据适配器
    * */
    private void initRecyclerAdapter() {
        mWaitingInquireRecyclerAdapter = new WaitingInquireRecyclerAdapter(getContext(), mRecyclerView);
        mWaitingInquireRecyclerAdapter.setHeaderAndEmpty(false);
        mWaitingInquireRecyclerAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mWaitingInquireRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh stays off until handleCompleted(), so a refresh cannot reset
                // mCurrentPage during this request.
                mSwipeRefreshLayout.setEnabled(false);
                // For example, once page 2 is shown, the next load-more asks for page 3.
                mCurrentPage++;
                initData();
            }
        });
        mRecyclerView.setAdapter(mWaitingInquireRecyclerAdapter);
    }

    @Override
    public void loadMoreComplete(List<InquireBean> list) {
        // The empty view is removed whether or not the page brought any rows.
        mWaitingInquireRecyclerAdapter.removeEmptyView();
        if (list == null || list.size() == 0) {
            mWaitingInquireRecyclerAdapter.loadMoreEnd();
            // Undoes the listener's increment: an empty page 3 leaves mCurrentPage at 2.
            mCurrentPage--;
        } else {
            mWaitingInquireRecyclerAdapter.loadMoreComplete();
            mWaitingInquireRecyclerAdapter.addItems((ArrayList<InquireBean>) list);
        }
    }

    @Override
    public void firstFetchComplete(List<InquireBean> beans) {
        // A non-empty first page replaces all rows. An empty one clears them and shows the empty
        // layout without touching mCurrentPage.
        if (beans != null && beans.size() != 0) {
            mWaitingInquireRecyclerAdapter.removeEmptyView();
            mWaitingInquireRecyclerAdapter.loadMoreComplete();
            mWaitingInquireRecyclerAdapter.setItems((ArrayList<InquireBean>) beans);
        } else {
            mWaitingInquireRecyclerAdapter.clearData();
            mWaitingInquireRecyclerAdapter.loadMoreEnd();
            mWaitingInquireRecyclerAdapter.setEmptyView(mEmptyLayout);
        }
    }

    @Override
    public void loadMoreFailed() {
        // A load-more failure shows the error layout like a first-fetch failure and rolls
        // mCurrentPage back by one.
        mCurrentPage--;
        firstFetchFailed();
    }

    @Override
    public void firstFetchFailed() {
        // Both failure paths end here; this method itself leaves mCurrentPage alone.
        mWaitingInquireRecyclerAdapter.loadMoreFail();
        mWaitingInquireRecyclerAdapter.setEmptyView(mErrorLayout);
    }

    @Override
    public void handleCompleted() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Swipe refresh and load-more, disabled when the request started, are enabled
                // again through runOnMainThread.
                mSwipeRefreshLayout.setEnabled(true);
                mWaitingInquireRecyclerAdapter.setEnableLoadMore(true);
            }
        });

        // A one-second delay before the progress dialog and refresh spinner are hidden; the null
        // check skips the spinner when the layout is null.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000L);
    }

    @Override
    public void refreshData(boolean showProgress) {
        if (mWaitingInquireRecyclerAdapter != null) {
            // Load-more stays off from here until handleCompleted() turns it on again.
            mWaitingInquireRecyclerAdapter.setEnableLoadMore(false);
        }
        // Resetting to 1 makes the next result arrive through firstFetchComplete(), which replaces
        // the rows.
        mCurrentPage = 1;
        if (showProgress) {
            showProgressDialog();
        }
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void localLightweightNotify(Intent intent) {
        // The superclass handles the intent first. The keys below are acted on only while
        // mbNotifyLocalReceiver is true.
        super.localLightweightNotify(intent);
        if (mbNotifyLocalReceiver) {
            String key = intent.getStringExtra("key");
            switch (key) {
                case "waiting_inquire_overtime":// 待接诊超时后刷新
                case "inquire_reject"://被拒接问诊后刷新
                case "inquiring"://有新问诊来时，刷新列表
                    // All three keys fall through to the same reload from page 1, without the
                    // progress dialog.
                    refreshData(false);
                    break;
                case "message_as_read"://标记为已读
                    // The "value2" int extra, or -1 when it is absent, is passed unchanged to
                    // updateItemReadStatus.
                    int value2 = intent.getIntExtra("value2", -1);
                    mWaitingInquireRecyclerAdapter.updateItemReadStatus(value2, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getDiagStu() {
        // The status value for this list; the ongoing and completed lists return 2 and 3.
        return 1;
    }

    @Override
    public int getEmptyNoticeText() {
        return R.string.app_no_waiting_empty_content;
    }

    @Override
    public void handleRefreshOverTime() {
        // The null check covers calls that arrive before initView() has created the adapter.
        if (mWaitingInquireRecyclerAdapter != null) {
            mWaitingInquireRecyclerAdapter.refreshOvertime();
        }
    }
}
