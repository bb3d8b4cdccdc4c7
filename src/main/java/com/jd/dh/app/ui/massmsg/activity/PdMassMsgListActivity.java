/*
 * Shows the doctor's sent mass messages as a paged list and lets them start a new one. initViews
 * builds the repository, views, title bar and adapter, then fetches page 1 under a loading dialog.
 * The page counter mCurrentPage is shared by the load-more listener and the response callbacks. It
 * is raised before each next-page request and lowered again when that page fails or comes back
 * empty, so the next load-more asks for the same page. A RESULT_OK return from a screen opened for
 * result, such as the row button in PdPatientMassMsgAdapter, resets to page 1 and reloads.
 */
package com.jd.dh.app.ui.massmsg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Bean.PdPatientMsgEntity;
import com.jd.dh.app.Bean.PdPatientMsgItemEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.yz.patient.PatientManagerRepository;
import com.jd.dh.app.ui.massmsg.adapter.PdPatientMassMsgAdapter;
import com.jd.dh.app.ui.patient.add_patient.AddPatientActivity;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.loadmore.SimpleLoadMoreView;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.dh.base.utils.BaseHelper;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.widget.TitleBuilder;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

public class PdMassMsgListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mMsgListView;
    private LinearLayout mMsgEmpty;
    private FrameLayout mCreateMsgView;
    //标题
    private ConstraintLayout mTitleLayout;
    private PdPatientMassMsgAdapter mAdapter;
    private PatientManagerRepository patientManagerRepository;
    /**
     * Page size passed as the second argument of every getPatientMassMsg call.
     */
    final int mPageNumber = 10;
    /**
     * 1-based index of the last page requested; a value of 1 routes a response to
     * firstFetchComplete, and any higher value routes it to loadMoreComplete.
     */
    int mCurrentPage = 1;
    /**
     * Request code PdPatientMassMsgAdapter uses when it opens PdMassMsgActivity from a row;
     * onActivityResult reacts to the result code alone.
     */
    public static final int REQUEST_CODE = 10000;


    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_mass_message;
    }

    @Override
    protected boolean useTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        patientManagerRepository = new PatientManagerRepository();
        mMsgListView = findViewById(R.id.patient_mass_msg_list);
        mMsgListView.setLayoutManager(new LinearLayoutManager(this));
        mMsgEmpty = findViewById(R.id.patient_mass_msg_empty);
        mCreateMsgView = findViewById(R.id.patient_mass_msg_btn);
        mCreateMsgView.setOnClickListener(this);
        initTitleBar();
        initAdapter();
        initData(true);
    }

    private void initTitleBar() {
        // The status bar is made translucent, so the title bar would sit under it; the top margin
        // set below pushes it down by the status bar's height.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        mTitleLayout = findViewById(com.jd.tfy.R.id.rl_titlebar);
        // The cast requires the title bar's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTitleLayout
                .getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context());
        mTitleLayout.setLayoutParams(params);
        new TitleBuilder(this)
                .setTitleText("群发消息")
                .setTitleTextColor(this, R.color.white)
                .setTitleBgRes(getResources().getColor(R.color.transparent))
                .setLeftImage(R.drawable.common_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PdMassMsgListActivity.this.finish();
            }
        });
    }

    /**
     * isFirst only decides whether the loading dialog is shown; both callbacks call dismissLoading
     * whether or not a dialog was shown.
     */
    private void initData(boolean isFirst) {
        if (isFirst) {
            showLoading("数据加载中...");
        }
        patientManagerRepository.getPatientMassMsg(mCurrentPage, mPageNumber).subscribe(new YzDefaultErrorHandlerSubscriber<PdPatientMsgEntity>() {
            @Override
            public void onNext(PdPatientMsgEntity resultList) {
                dismissLoading();
                if (resultList == null) {
                    //here list is not null ,to show empty view
                    firstFetchComplete(new ArrayList<PdPatientMsgItemEntity>());
                } else {
                    // Page 1 goes to the first-fetch path and later pages are appended; isLastPage
                    // is read only for later pages, where it stops further load-more calls.
                    if (mCurrentPage == 1) {
                        firstFetchComplete(resultList.list);
                    } else {
                        loadMoreComplete(resultList.list);
                        if (resultList.isLastPage) {
                            loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onErrorCompleted() {
                dismissLoading();
                // A failed page 1 leaves the list as it is. A failed later page rolls the counter
                // back and shows the load-more failure, so a retry asks for the same page: page 3
                // fails, the counter drops to 2, and the next load-more raises it to 3 again.
                if (mCurrentPage != 1) {
                    mCurrentPage--;
                    loadMoreFailed();
                }
            }
        });

    }

    private void initAdapter() {
        // The adapter starts with an empty list; rows arrive through addData in the fetch
        // callbacks.
        if (mAdapter == null) {
            mAdapter = new PdPatientMassMsgAdapter(mMsgListView,new ArrayList<>());
        }
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; the callbacks lower it again on failure or on an
                // empty page.
                mCurrentPage += 1;
                initData(false);
            }
        });
        mMsgListView.setAdapter(mAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paging is reset and rows are cleared before page 1 is fetched again, so the response
        // goes through firstFetchComplete and no stale rows remain; no dialog is shown for this
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            mCurrentPage = 1;
            mAdapter.clearData();
            initData(false);
        }
    }

    public void loadMoreComplete(List<PdPatientMsgItemEntity> msgLists) {
        mAdapter.removeEmptyView();
        // An empty later page is treated as the end: load-more stops and the counter is lowered,
        // so it again names the last page that held rows.
        if (msgLists == null || msgLists.size() == 0) {
            mAdapter.loadMoreEnd();
            mCurrentPage--;
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.addData(msgLists);
        }
    }


    public void firstFetchComplete(List<PdPatientMsgItemEntity> msgLists) {
        // A null or empty first page clears the adapter, stops load-more and shows the empty view;
        // otherwise the empty view is hidden and the rows are appended.
        if (null == msgLists || msgLists.size() == 0) {
            mAdapter.clearData();
            mAdapter.loadMoreEnd();
            mMsgEmpty.setVisibility(View.VISIBLE);
        } else {
            mMsgEmpty.setVisibility(View.GONE);
            mAdapter.loadMoreComplete();
            mAdapter.addData(msgLists);
        }
    }

    /**
     * Both failure paths end in the adapter's load-more failure state.
     */
    public void loadMoreFailed() {
        firstFetchFailed();
    }

    public void firstFetchFailed() {
        mAdapter.loadMoreFail();
    }

    void loadMoreEnd() {
        mAdapter.loadMoreEnd();
    }


    public void showLoading(String text) {
        // Dialog work is skipped once the activity is destroyed; the inherited helper field is
        // created on first use.
        if (isDestroyed()) {
            return;
        }
        if (mBaseHelper == null) {
            mBaseHelper = new BaseHelper(this);
        }
        mBaseHelper.showRequestDialog(text);
    }


    /**
     * Does nothing if the activity is destroyed or no dialog helper was ever created.
     */
    public void dismissLoading() {
        if (isDestroyed()) {
            return;
        }
        if (mBaseHelper != null) {
            mBaseHelper.dismissRequestDialog();
        }
    }

    /**
     * Only the create button registers this listener, so every click opens AddPatientActivity with
     * the arguments true and "".
     */
    @Override
    public void onClick(View v) {
        AddPatientActivity.Companion.start(this, true, "");
    }
}
