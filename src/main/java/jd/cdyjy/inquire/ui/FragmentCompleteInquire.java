/*
 * Shows the paged list of completed inquiries, reporting status value 3, and keeps mCurrentPage in
 * step with what has been loaded. refreshData() resets to page 1 and switches load-more off before
 * calling initData(). The adapter's load-more listener advances the page and disables swipe
 * refresh. The result callbacks fill or append rows and step the page back when a page comes back
 * empty or fails, and handleCompleted() turns both gestures back on and hides the progress
 * indicators a second later.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.loadmore.SimpleLoadMoreView;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.ui.adapter.InquireListRecyclerAdapter;

/**
 * 已完成问诊列表入口
 */

public class FragmentCompleteInquire extends BaseInquireListFragment {
    /**
     * Created in initView(). The methods that use it without a null check depend on initView()
     * having run first.
     */
    private InquireListRecyclerAdapter mCompleteInquireRecyclerAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Records a simple statistics event every time the fragment resumes, not only on first
        // display.
        StatisticsEngine.trackSimpleEvent(getContext(), "Inquiry_InquiryFinished");
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerAdapter();
    }

    @Override
    public void notifyUpdateNewCompleteInquireCount(int mPageCount) {
        BCLocaLightweight.notifyUpdateCompleteInquireCount(getContext(), mPageCount);
    }

    @Override
    void loadMoreEnd() {
        mCompleteInquireRecyclerAdapter.loadMoreEnd();
    }

    /*
    * 设置数据适配器
    * */
    private void initRecyclerAdapter() {
        mCompleteInquireRecyclerAdapter = new InquireListRecyclerAdapter(getContext(), mRecyclerView);
        mCompleteInquireRecyclerAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mCompleteInquireRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disabling swipe refresh keeps a pull-to-refresh from resetting mCurrentPage
                // while this page loads; handleCompleted() turns it back on.
                mSwipeRefreshLayout.setEnabled(false);
                // For example, once page 2 is shown, the next scroll to the bottom requests page
                // 3.
                mCurrentPage++;
                initData();
            }
        });
        mRecyclerView.setAdapter(mCompleteInquireRecyclerAdapter);
    }

    /*
    * 获取方法
    *追加列表
    * */
    @Override
    public void loadMoreComplete(List<InquireBean> list) {
        // The empty view is removed whether or not the page brought any rows.
        mCompleteInquireRecyclerAdapter.removeEmptyView();
        if (list == null || list.size() == 0) {
            mCompleteInquireRecyclerAdapter.loadMoreEnd();
            // Undoes the listener's increment: a request for page 4 that returns nothing leaves
            // mCurrentPage at 3.
            mCurrentPage--;
        } else {
            mCompleteInquireRecyclerAdapter.loadMoreComplete();
            mCompleteInquireRecyclerAdapter.addItems((ArrayList<InquireBean>) list);
        }
    }

    /*
    * 首刷方法
    * */
    @Override
    public void firstFetchComplete(List<InquireBean> list) {
        // A non-empty first page replaces all rows instead of appending them.
        if (list != null && list.size() != 0) {
            mCompleteInquireRecyclerAdapter.removeEmptyView();
            mCompleteInquireRecyclerAdapter.loadMoreComplete();
            mCompleteInquireRecyclerAdapter.setItems((ArrayList<InquireBean>) list);
        } else {
            // On the first page this drops mCurrentPage from 1 to 0, so the next load-more
            // increment asks for page 1 again.
            mCurrentPage--;
            mCompleteInquireRecyclerAdapter.clearData();
            mCompleteInquireRecyclerAdapter.loadMoreEnd();
            mCompleteInquireRecyclerAdapter.setEmptyView(mEmptyLayout);
        }
    }

    @Override
    public void loadMoreFailed() {
        // Stepping back means a retried load-more asks for the same page that failed.
        mCurrentPage--;
        mCompleteInquireRecyclerAdapter.loadMoreFail();
    }

    @Override
    public void firstFetchFailed() {
        mCurrentPage--;
        mCompleteInquireRecyclerAdapter.loadMoreFail();
        // A failed first fetch also takes the page from 1 to 0, and the error layout replaces the
        // list.
        mCompleteInquireRecyclerAdapter.setEmptyView(mErrorLayout);
    }

    @Override
    public void handleCompleted() {
        // Swipe refresh and load-more were disabled when the request started; here they are
        // enabled again through runOnMainThread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setEnabled(true);
                mCompleteInquireRecyclerAdapter.setEnableLoadMore(true);
            }
        });

        // The progress dialog and refresh spinner stay visible for one more second; the null check
        // skips the spinner when the layout is gone.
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
        // Resetting to 1 before initData() makes the next result a first page; load-more stays off
        // until handleCompleted().
        mCurrentPage = 1;
        if (mCompleteInquireRecyclerAdapter != null) {
            mCompleteInquireRecyclerAdapter.setEnableLoadMore(false);
        }
        if (showProgress) {
            showProgressDialog();
        }
        initData();
    }

    @Override
    public int getDiagStu() {
        // The status value for this list; the waiting and ongoing lists return 1 and 2.
        return 3;
    }

    @Override
    public int getEmptyNoticeText() {
        return R.string.app_no_finished_empty_content;
    }
}
