package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.Base.ErrrorCodeHelper;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.Bean.InquirePageEntity;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.data.InquireSelectManager;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jd.cdyjy.inquire.http.entities.IepGetInquireListByPin;
import jd.cdyjy.inquire.util.CommonUtil;

/**
 * Base for the inquiry list fragments; getDiagStu picks the list status (1, 2 or 3), and
 * subclasses fill in the empty hooks that the shared request and broadcast code call.
 */
public abstract class BaseInquireListFragment extends BaseFragment {

    View mView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    View mEmptyLayout;

    View mRegisterNotice;

    View mActionRegister;

    View mErrorLayout;

    View mActionRefresh;

    Timer mTimer;

    final int mPageNumber = 10;

    int mCurrentPage = 1;
    YZInquireRepository yzInquireRepository = new YZInquireRepository();

    public BaseInquireListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A java.util.Timer cannot be reused once cancelled, so scheduling is only valid between
        // this line and the cancel in onDestroy.
        mTimer = new Timer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and returned again if the view is recreated, so
        // onViewCreated runs again on the same view tree.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ddtl_fragment_waiting_inquire, container, false);
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComView();
        initView();
        startRefreshOvertime();
        refreshData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the overtime task so it stops firing after the fragment is destroyed.
        mTimer.cancel();
    }

    public int getDiagStu() {
        return 1;
    }

    @StringRes
    public int getEmptyNoticeText() {
        return R.string.app_no_waiting_empty_content;
    }

    private void initComView() {
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mView.findViewById(R.id.recyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp above every item, the first one included.
                outRect.top = (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 10.0F);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // 需要注册提示
        mEmptyLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.ddtl_layout_inquire_list_empty, (ViewGroup) mRecyclerView.getParent(),
                false);
        // The empty and error layouts are inflated against the recycler's parent only for layout
        // params and are not attached here; showing them is left to subclasses.
        TextView emptyNotice = mEmptyLayout.findViewById(R.id.emptyNotice);
        // The empty text is a hook so each status list can show its own message.
        emptyNotice.setText(getEmptyNoticeText());

        mRegisterNotice = mEmptyLayout.findViewById(R.id.registerNotice);

        mActionRegister = mEmptyLayout.findViewById(R.id.actionRegister);
        // This button only records a statistics event; it does not navigate.
        mActionRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEngine.trackSimpleEvent(getContext(), "HomePage_QualificationRightNow");
            }
        });

        // error
        mErrorLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.ddtl_layout_inquire_list_error, (ViewGroup) mRecyclerView.getParent(),
                false);
        mActionRefresh = mErrorLayout.findViewById(R.id.actionRefresh);
        mActionRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(false);
            }
        });
    }

    /**
     * 未读
     */
    private int getUnReadCount(IepGetInquireListByPin model) {
        // Counts items whose isRead is 0; a null model or a null or empty list gives 0.
        int noReadCount = 0;
        if (model != null && model.dataList != null && !model.dataList.isEmpty()) {
            for (IepGetInquireListByPin.Item item : model.dataList) {
                if (item.isRead == 0) {
                    noReadCount++;
                }
            }
        }
        return noReadCount;
    }

    /**
     * First run after 5000 ms, then every 5000 ms on the Timer's own background thread, not the
     * main thread, so overrides of handleRefreshOverTime must post any view work to the UI thread.
     */
    public void startRefreshOvertime() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleRefreshOverTime();
            }
        }, 5000, 5000);
    }

    public void handleRefreshOverTime() {

    }

    public void initView() {

    }

    /**
     * Empty hook, called with false from onViewCreated, pull-to-refresh, the error retry button
     * and the inquiry broadcasts.
     */
    public void refreshData(boolean isRefresh) {
    }


    /**
     * Requests page mCurrentPage, 10 items per page, for status getDiagStu(); mCurrentPage is
     * never advanced here, so subclasses set it before calling.
     */
    public void initData() {
        if (yzInquireRepository == null) {
            return;
        }
        InquireSelectManager.getInstance().getCurrentSelectType2();
        InquireSelectManager.getInstance().getCurrentSelectType1();
                yzInquireRepository.queryRequireList(
                        getDiagStu(),
                        mCurrentPage, mPageNumber)
                .subscribe(new DefaultErrorHandlerSubscriber<InquirePageEntity>() {

                    @Override
                    public void onErrorCompleted() {
                        // On failure the status counter is reset to 0; only a page after the first
                        // goes to loadMoreFailed, which by default calls firstFetchFailed.
                        handleCompleted();
                        notifyUpdateNewInquireCount(null);
                        if (mCurrentPage != 1) {
                            loadMoreFailed();
                        }
                    }

                    @Override
                    public void onNext(InquirePageEntity inquirePageEntity) {
                        // The counter is updated before the list hooks; a null entity gives a
                        // count of 0 and an empty first-page result, whatever mCurrentPage is.
                        notifyUpdateNewInquireCount(inquirePageEntity);
                        if (inquirePageEntity == null) {
                            firstFetchComplete(new ArrayList<>());
                        } else {
                            // Runs on the list before it reaches firstFetchComplete or
                            // loadMoreComplete.
                            CommonUtil.cleanPhoneInquiryUnReadMsgState(
                                    inquirePageEntity.getList());
                            if (mCurrentPage == 1) {
                                firstFetchComplete(inquirePageEntity.getList());
                            } else {
                                loadMoreComplete(inquirePageEntity.getList());
                                // Example: with totalPage 3, loading page 3 calls loadMoreEnd, and
                                // so does page 4; page 2 does not.
                                if (inquirePageEntity.getTotalPage() <= mCurrentPage) {
                                    loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        handleCompleted();
                    }

                    @Override
                    public boolean onErrorHandler(String code, String msg) {
                        // A missing order counts as an empty first page; true is returned only for
                        // this code, and every other code returns false.
                        switch (ErrrorCodeHelper.convertCodeEnum(code)) {
                            case DIAG_ORDER_NOT_EXISTS:
                                if (mCurrentPage == 1) {
                                    firstFetchComplete(new ArrayList<>());
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                });
    }

    /**
     * 异步回调全部是根据不同状态做区分
     */
    public void handleCompleted() {

    }

    /**
     * 刷新接诊状态数量显示
     */
    public void notifyUpdateNewInquireCount(InquirePageEntity inquirePageEntity) {
        // Status 1 shows the to-do count, 2 the in-progress count, 3 the finished count; any other
        // status updates nothing.
        switch (getDiagStu()) {
            case 1:
                notifyUpdateNewWaitInquireCount(inquirePageEntity == null ? 0 :
                        inquirePageEntity.getTodoDiagNum());
                break;
            case 2:
                notifyUpdateNewIngInquireCount(inquirePageEntity == null ? 0 :
                        inquirePageEntity.getDoingDiagNum());
                break;
            case 3:
                notifyUpdateNewCompleteInquireCount(inquirePageEntity == null ? 0 :
                        inquirePageEntity.getFinishedDiagNum());
                break;

        }
    }

    public void notifyUpdateNewWaitInquireCount(int count) {

    }

    public void notifyUpdateNewIngInquireCount(int count) {

    }

    public void notifyUpdateNewCompleteInquireCount(int count) {

    }

    /**
     * 如何处理加载更多操作
     */
    abstract void loadMoreEnd();

    /**
     * 加载更多失败
     */
    public void loadMoreFailed() {
        firstFetchFailed();
    }

    public void loadMoreComplete(List<InquireBean> list) {

    }

    /**
     * 首页请求失败
     */
    public void firstFetchFailed() {

    }

    /**
     * 首页请求完成
     */
    public void firstFetchComplete(List<InquireBean> data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void localLightweightNotify(Intent quebec) {
        super.localLightweightNotify(quebec);
        // The "key" extra must be present: a switch on a null String throws NullPointerException.
        if (mbNotifyLocalReceiver) {
            String key = quebec.getStringExtra("key");
            switch (key) {
                case "message_as_read":
                    quebec.getStringExtra("value");
                    // value2 falls back to -1 when the extra is absent.
                    int valueInt = quebec.getIntExtra("value2", -1);
                    event_message_as_read(valueInt, true);
                    break;
                case "inquire_reject":
                case "inquiring":
                    refreshData(false);
                    break;

            }
        }
    }

    public void event_message_as_read(int value, boolean result) {
        // for children
    }


}
