/*
 * Shows ongoing inquiries, reporting status value 2, and uses the same mCurrentPage bookkeeping as
 * the other inquiry lists. It also keeps rows current from outside events. Page-1 results are
 * stored in the static InquiryDataManager.inquiringList and then swapped into the adapter after a
 * hop through JDExecutorManager back to the main thread. A BaseHelper created in onCreate() and
 * destroyed in onDestroy() delivers service commands, and local notifications either reload the
 * list or patch one row's last message.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.data.InquiryDataManager;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.loadmore.SimpleLoadMoreView;
import com.jd.m.andcorelib.utils.concurrent.JDExecutorManager;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.ui.adapter.InquiringRecyclerAdapter;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * List of ongoing inquiries: page 1 replaces the rows, later pages come through load-more and are
 * added under them.
 */
public class FragmentInquiring extends BaseInquireListFragment implements BaseHelpInterface {
    private InquiringRecyclerAdapter mInquiringRecyclerAdapter;
    /**
     * Created in onCreate() with this fragment as its callback, and released and set to null in
     * onDestroy().
     */
    private BaseHelper mBaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mBaseHelper = new BaseHelper(getActivity(), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerAdapter();
    }

    @Override
    public void notifyUpdateNewIngInquireCount(int mPageCount) {
        BCLocaLightweight.notifyUpdateInquiringCount(getContext(), mPageCount);
    }

    @Override
    void loadMoreEnd() {
        mInquiringRecyclerAdapter.loadMoreEnd();
    }

    /*
    * 设置数据适配器
    * */
    private void initRecyclerAdapter() {
        mInquiringRecyclerAdapter = new InquiringRecyclerAdapter(getContext(), mRecyclerView);
        mInquiringRecyclerAdapter.setHeaderAndEmpty(false);
        mInquiringRecyclerAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mInquiringRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh stays off until handleCompleted(), so a refresh cannot reset
                // mCurrentPage during this request.
                mSwipeRefreshLayout.setEnabled(false);
                mCurrentPage++;
                initData();
            }
        });
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mInquiringRecyclerAdapter);
    }

    @Override
    public void loadMoreComplete(final List<InquireBean> inquireBeans) {
        // A later page is added as in the waiting list; an empty one ends load-more and steps the
        // page back.
        if (mCurrentPage != 1) {
            if (inquireBeans == null || inquireBeans.size() == 0) {
                mInquiringRecyclerAdapter.loadMoreEnd();
                mCurrentPage--;
            } else {
                mInquiringRecyclerAdapter.loadMoreComplete();
                mInquiringRecyclerAdapter.addItems((ArrayList<InquireBean>) inquireBeans);
            }
            return;
        }
        // The shared list is assigned even when the result is null or empty, so other readers of
        // inquiringList see the latest page-1 result.
        InquiryDataManager.inquiringList = inquireBeans;
        if (inquireBeans != null && inquireBeans.size() != 0) {
            mInquiringRecyclerAdapter.removeEmptyView();
            mInquiringRecyclerAdapter.loadMoreComplete();
            // The rows are replaced later, after a JDExecutorManager task posts the work back to
            // the main thread. The adapter therefore still shows the old rows when this method
            // returns.
            JDExecutorManager.executeTask(new Runnable() {
                @Override
                public void run() {
                    runOnMainThread(new Runnable() {
                        public void run() {
                            if (mInquiringRecyclerAdapter != null) {
                                // The items are set without a per-change notification, and a
                                // single notifyDataSetChanged then redraws every row.
                                mInquiringRecyclerAdapter.setItemsNotNotify((ArrayList<InquireBean>) inquireBeans);
                                mInquiringRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else {
            // An empty page 1 clears the rows, ends load-more and shows the empty layout.
            mInquiringRecyclerAdapter.clearData();
            mInquiringRecyclerAdapter.loadMoreEnd();
            mInquiringRecyclerAdapter.setEmptyView(mEmptyLayout);
        }
    }

    @Override
    public void firstFetchComplete(List<InquireBean> beans) {
        if (beans != null && beans.size() != 0) {
            // loadMoreComplete() replaces rows only while mCurrentPage is 1. At any other page
            // these beans would be appended instead.
            loadMoreComplete(beans);
        } else {
            // Unlike the empty page-1 path in loadMoreComplete(), this branch leaves
            // InquiryDataManager.inquiringList unchanged.
            mInquiringRecyclerAdapter.clearData();
            mInquiringRecyclerAdapter.loadMoreEnd();
            mInquiringRecyclerAdapter.setEmptyView(mEmptyLayout);
        }
    }

    @Override
    public void loadMoreFailed() {
        // A load-more failure shows the error layout too and steps mCurrentPage back.
        if (mCurrentPage > 1) {
            // The page never drops below 1: a failure at page 3 leaves 2, and a failure at page 1
            // leaves 1.
            mCurrentPage--;
        }
        firstFetchFailed();
    }

    @Override
    public void firstFetchFailed() {
        // Unlike the completed list, a first-fetch failure here does not change mCurrentPage.
        mInquiringRecyclerAdapter.loadMoreFail();
        mInquiringRecyclerAdapter.setEmptyView(mErrorLayout);
    }


    @Override
    public void refreshData(boolean showProgress) {
        // Resetting to 1 routes the next result through the replace path in loadMoreComplete()
        // rather than the append path.
        mCurrentPage = 1;
        if (mInquiringRecyclerAdapter != null) {
            mInquiringRecyclerAdapter.setEnableLoadMore(false);
        }
        if (showProgress) {
            showProgressDialog();
        }
        initData();
    }

    @Override
    public void handleCompleted() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setEnabled(true);
                mInquiringRecyclerAdapter.setEnableLoadMore(true);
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
    public void onServiceCommand(int iCmd, Object oParams, Object oObj) {
        switch (iCmd) {
            case 1164:
                // For command 1164, oParams must be a Map. The shared inquiry data is reloaded
                // before the adapter updates a row's last message; other commands are ignored.
                Map map = (Map) oParams;
                InquiryDataManager.loadInquiryDataList();
                mInquiringRecyclerAdapter.updateLastMessage(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void serviceReceivedPacket(BaseMessage oMessage) {
        super.serviceReceivedPacket(oMessage);
    }

    @Override
    public void onLocalLightweightNotify(Intent intent) {
        // Notifications are ignored while mbNotifyLocalReceiver is false.
        if (mbNotifyLocalReceiver) {
            String key = intent.getStringExtra("key");
            if (key.equals("inquire_complete")) {// 关闭问诊后刷新列表
                // refreshData(false) reloads from page 1 without the progress dialog.
                refreshData(false);
            } else if (key.equals("message_forward")) {// 收到转发的消息后更新最后一条消息
                TbChatMessages dbtabeMessage = (TbChatMessages) intent.getSerializableExtra("value");
                // Only a message row carried in the intent updates the adapter; a missing extra is
                // skipped.
                if (dbtabeMessage != null) {
                    mInquiringRecyclerAdapter.updateLastMessage(dbtabeMessage);
                }
            }
        }
    }

    @Override
    public void handleRefreshOverTime() {
        if (mInquiringRecyclerAdapter != null) {
            // The null check covers calls that arrive before initView() has created the adapter.
            mInquiringRecyclerAdapter.refreshOvertime();
        }
    }

    /**
     * These BaseHelpInterface callbacks take no action in this list.
     */
    @Override
    public void onServiceReceivedPacket(BaseMessage oMessage) {

    }

    @Override
    public void onServiceSentPacket(BaseMessage oMessage) {

    }

    @Override
    public void onRequestDialogCancel() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseHelper != null) {
            // Setting the helper to null after destroy() means a second onDestroy() call does not
            // destroy it twice.
            mBaseHelper.destroy();
            mBaseHelper = null;
        }
    }

    @Override
    public int getDiagStu() {
        // The status value for this list; the waiting and completed lists return 1 and 3.
        return 2;
    }

    @Override
    public int getEmptyNoticeText() {
        return R.string.app_no_inquring_empty_content;
    }
}
