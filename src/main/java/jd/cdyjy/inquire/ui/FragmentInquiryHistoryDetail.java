/*
 * Shows a patient's inquiry history for one diagnosis as a paged list, with the current diagnosis
 * pinned at the top, and lets the doctor accept, reject, finish or open each entry. The diag id
 * and patient id come from the bean passed in the arguments. refreshData zips the first history
 * page with the diagnosis detail and replaces the list, while the adapter's load-more callback
 * bumps mCurrentPage and calls initData to append later pages. Row actions from the adapter first
 * record the tapped item in mCurrentInquire. They then either call acceptInquiry or start another
 * screen, whose result comes back through onActivityResult and usually triggers a refresh. A Timer
 * created in onCreate repeatedly asks the adapter to update overtime state until onDestroy cancels
 * it.
 */
package jd.cdyjy.inquire.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.andcomm.net.BusinessException;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.HistoryDiagListResponse;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.inquiry.dialog.ChangePhoneDiagTimeDialog;
import com.jd.dh.app.ui.inquiry.dialog.QuickChangePhoneDiagTimeDialog;
import com.jd.dh.app.utils.DateUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.loadmore.YzInquiryHistoryLoadMoreView;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.statistics.Constants;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.http.SetUnreadToRead;
import jd.cdyjy.inquire.ui.adapter.PatientInquireHistoryRecyclerAdapter;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.http.HttpType;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func2;

/**
 * Serves both as the adapter's row-action handler and as the phone-time dialog's listener, so row
 * buttons and time picks all land in this fragment.
 */
public class FragmentInquiryHistoryDetail extends BaseFragment implements PatientInquireHistoryRecyclerAdapter.InquireHandleInterface, QuickChangePhoneDiagTimeDialog.OnTimeSelectListener {

    private View mView;
    private View mEmptyLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private PatientInquireHistoryRecyclerAdapter mInquireHistoryRecyclerAdapter;
    /**
     * Items per page, passed as the page-size argument of historyDiagList.
     */
    private final int mPageNumber = 10;
    /**
     * Page index that starts at 1 and is reset to 1 by refreshData. It is incremented before each
     * load-more request and decremented again when that request fails or comes back empty, so the
     * next attempt asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Set inside the zip function when the first page is already the last one, and read by onNext
     * to decide whether load-more stays enabled.
     */
    private boolean mHistoryEnd = false;
    public static final String POSITION_KEY = "POSITION_KEY";
    public static final String INQUIRE_KEY = "INQUIRE_KEY";
    private InquireBean mInquire;

    YZInquireRepository yzInquireRepository = new YZInquireRepository();
    private static final int REQUEST_CODE_REJECT = 0x001;
    YZDiagRepository yzDiagRepository = new YZDiagRepository();
    /**
     * Blocks a second accept request while one is in flight; acceptInquiry sets it, and it is
     * cleared on completion or error.
     */
    private boolean isAcceptInquiryQuesting = false;
    /**
     * Position of this inquiry in the list of the screen that opened this one. It is -1 when the
     * argument is absent, and only used to broadcast the read state back.
     */
    private int mPosition;

    //超时相关timer
    private Timer mTimer;
    private Dialog dialog;
    private static final int REQUEST_INQUIRE_COMPLETE = 0x002;
    /**
     * Item last acted on in the list, set by initCurrentInquire before each action so
     * onActivityResult knows which bean to update.
     */
    private InquireBean mCurrentInquire;
    private int mCurrentPosition;
    private View mActionRefresh;
    private View mErrorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Created here, before onCreateView schedules on it, and cancelled in onDestroy.
        mTimer = new Timer();
        try {
            // If the bundle is missing or holds another type, the exception is logged and mInquire
            // stays null, while mPosition keeps the int default 0, not -1.
            mInquire = (InquireBean) bundle.getSerializable(INQUIRE_KEY);
            mPosition = bundle.getInt(POSITION_KEY, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView, so a later onCreateView returns the same hierarchy
        // instead of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ddtl_fragment_inquiry_history_detail, container, false);
        }
        // Each call adds another 30-second repeating task to mTimer; initView also calls it, so
        // one view creation schedules two tasks.
        startRefreshOvertime();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The first load passes true to show the progress dialog; swipe and the error-layout
        // button pass false and rely on the swipe spinner.
        refreshData(true);
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        // Stops every task scheduled on the timer so none reaches the adapter after the fragment
        // is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });
        initRecyclerView();
        startRefreshOvertime();

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mInquireHistoryRecyclerAdapter = new PatientInquireHistoryRecyclerAdapter(getContext(), mRecyclerView, null);
        mInquireHistoryRecyclerAdapter.setInquireHandleInterface(this);
        mInquireHistoryRecyclerAdapter.setLoadMoreView(new YzInquiryHistoryLoadMoreView());
        // Swipe is disabled during load-more so a pull-to-refresh cannot reset mCurrentPage
        // mid-request; onCompleted in initData turns it back on.
        mInquireHistoryRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mSwipeRefreshLayout.setEnabled(false);
                mCurrentPage++;
                initData();
            }
        });
        // The empty and error views take layout params from the RecyclerView's parent but are not
        // attached; the adapter shows them through setEmptyView.
        mEmptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_patient_histroy_detail_empty, (ViewGroup) (mRecyclerView.getParent()), false);
        mErrorLayout = LayoutInflater.from(getContext()).inflate(R.layout.ddtl_layout_inquire_list_error, (ViewGroup) (mRecyclerView.getParent()), false);
        mActionRefresh = mErrorLayout.findViewById(R.id.actionRefresh);
        mActionRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(false);
            }
        });
        mRecyclerView.setAdapter(mInquireHistoryRecyclerAdapter);
    }


    /**
     * Fetches page mCurrentPage of the history and appends it. It is reached only from load-more,
     * since page 1 is loaded by getPatientAndHistoryInquire together with the diagnosis detail.
     */
    private void initData() {
        if (yzInquireRepository == null) {
            return;
        }
        yzInquireRepository.historyDiagList(mInquire.getPatientId(), mCurrentPage, mPageNumber, mInquire.getDiagId())
                .subscribe(new DefaultErrorHandlerSubscriber<HistoryDiagListResponse>() {
                    @Override
                    public void onErrorCompleted() {
                        // A failure on page 1 shows the error layout. On later pages the counter
                        // is rolled back, so a failure on page 3 leaves mCurrentPage at 2 and the
                        // next load-more asks for page 3 again.
                        if (mCurrentPage == 1) {
                            firstFetchFailed();
                        } else {
                            mCurrentPage--;
                            loadMoreFailed();
                        }
                    }

                    @Override
                    public void onNext(HistoryDiagListResponse historyDiagListResponse) {
                        if (historyDiagListResponse == null) {
                            firstFetchComplete(new ArrayList<InquireBean>());
                        } else {
                            List<InquireBean> arrData = new ArrayList<>();
                            if (historyDiagListResponse.list != null && !historyDiagListResponse.list.isEmpty()) {
                                arrData = historyDiagListResponse.list;
                            }
                            if (mCurrentPage == 1) {
                                firstFetchComplete(arrData);
                            } else {
                                loadMoreComplete(arrData);
                            }
                            // total is compared with the page index, so it is treated as a page
                            // count: with total 3, loading page 3 ends load-more.
                            if (historyDiagListResponse.total <= mCurrentPage) {
                                loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setEnabled(true);
                                mInquireHistoryRecyclerAdapter.setEnableLoadMore(true);
                            }
                        });
                        // The progress dialog and swipe spinner are cleared one second later
                        // rather than at once.
                        mView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 1000);
                    }
                });
    }

    private void loadMoreEnd() {
        mInquireHistoryRecyclerAdapter.loadMoreEnd();
    }

    /**
     * An empty page ends load-more and steps the counter back to the last page that had items.
     * Non-empty pages are added with every item collapsed.
     */
    private void loadMoreComplete(List<InquireBean> data) {
        mInquireHistoryRecyclerAdapter.removeEmptyView();
        if (data.size() == 0) {
            mInquireHistoryRecyclerAdapter.loadMoreEnd();
            mCurrentPage--;
        } else {
            mInquireHistoryRecyclerAdapter.loadMoreComplete();
            for (InquireBean bean : data) {
                bean.setOpen(false);
            }
            mInquireHistoryRecyclerAdapter.addItems((ArrayList<InquireBean>) data);
        }
    }

    /**
     * With no items only load-more is ended and the empty view is left as it is; otherwise items
     * are added collapsed.
     */
    private void firstFetchComplete(List<InquireBean> data) {
        if (data.size() == 0) {
            mInquireHistoryRecyclerAdapter.loadMoreEnd();
        } else {
            mInquireHistoryRecyclerAdapter.removeEmptyView();
            mInquireHistoryRecyclerAdapter.loadMoreComplete();
            for (InquireBean bean : data) {
                bean.setOpen(false);
            }
            mInquireHistoryRecyclerAdapter.addItems((ArrayList<InquireBean>) data);
        }
    }

    private void loadMoreFailed() {
        firstFetchFailed();
    }

    /**
     * Marks load-more as failed and sets the error layout, whose refresh button reloads from page
     * 1, as the adapter's empty view.
     */
    private void firstFetchFailed() {
        mInquireHistoryRecyclerAdapter.loadMoreFail();
        mInquireHistoryRecyclerAdapter.setEmptyView(mErrorLayout);
    }


    /**
     * Resets to page 1 and disables load-more until the combined request answers. It then asks the
     * activity to rebuild its options menu and reloads the detail together with the first history
     * page.
     */
    public void refreshData(boolean isShowLoading) {
        if (mInquireHistoryRecyclerAdapter != null) {
            mInquireHistoryRecyclerAdapter.setEnableLoadMore(false);
        }
        mCurrentPage = 1;
        if (isShowLoading) {
            showProgressDialog();
        }
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
        getPatientAndHistoryInquire();
    }

    private void getPatientAndHistoryInquire() {
        // zip emits only after both the history page and the diagnosis detail have emitted,
        // pairing them into one list; an error from either source ends the stream through the
        // error path.
        Observable.zip(yzInquireRepository.historyDiagList(mInquire.getPatientId(), mCurrentPage, mPageNumber, mInquire.getDiagId()), yzInquireRepository.getDiagDetail(mInquire.getDiagId()), new Func2<HistoryDiagListResponse, InquireBean, List<InquireBean>>() {
            @Override
            public List<InquireBean> call(HistoryDiagListResponse historyDiagListResponse, InquireBean inquireBean) {
                List<InquireBean> data = new ArrayList<>();
                mHistoryEnd = false;
                // The detail goes first and is flagged isCurrentInquiry so the adapter can tell it
                // from history rows. Marking the opened inquiry read is triggered here, on every
                // refresh that returns a detail.
                if (inquireBean != null) {
                    updateInquireUnReadState();
                    inquireBean.isCurrentInquiry = true;
                    data.add(inquireBean);
                }
                if (historyDiagListResponse != null && historyDiagListResponse.list != null && !historyDiagListResponse.list.isEmpty()) {
                    // When the first page is already the last (total 1 or less), load-more is
                    // ended here and mHistoryEnd keeps onNext from re-enabling it.
                    if (historyDiagListResponse.total <= mCurrentPage) {
                        loadMoreEnd();
                        mInquireHistoryRecyclerAdapter.setEnableLoadMore(false);
                        mHistoryEnd = true;
                    }
                    data.addAll(historyDiagListResponse.list);
                }
                return data;
            }
        }).subscribe(new DefaultErrorHandlerSubscriber<List<InquireBean>>() {
            @Override
            public void onErrorCompleted() {
                dismissProgressDialog();
                mInquireHistoryRecyclerAdapter.clearData();
                firstFetchFailed();
            }

            @Override
            public void onNext(List<InquireBean> data) {
                // The list is replaced rather than appended to, so repeated refreshes do not
                // duplicate rows.
                mInquireHistoryRecyclerAdapter.clearData();
                mInquireHistoryRecyclerAdapter.addInquireList(data);
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (data != null) {
                    // No detail and no history means nothing to page through, so load-more is
                    // ended; otherwise it stays open only while more pages remain.
                    if (data.isEmpty()) {
                        mInquireHistoryRecyclerAdapter.loadMoreEnd();
                    } else if (!mHistoryEnd) {
                        mInquireHistoryRecyclerAdapter.loadMoreComplete();
                    }
                    mInquireHistoryRecyclerAdapter.setEnableLoadMore(!mHistoryEnd);
                } else {
                    firstFetchFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Business errors also show their server message as a toast, on top of the base
                // class's handling.
                if (e instanceof BusinessException) {
                    BusinessException rspE = (BusinessException) e;
                    ToastUtils.show(getContext(), e.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissProgressDialog();
            }
        });
    }


    // 接诊
    private void acceptInquiry(final InquireBean inquireBean, String date) {
        // Phone services confirm the order with status 15 and the chosen call time; other types
        // move the diagnosis to status 3 with a null date. The flag makes taps during a pending
        // request return early.
        if (yzDiagRepository == null) {
            return;
        }
        if (isAcceptInquiryQuesting) {
            return;
        }
        isAcceptInquiryQuesting = true;
        Observable<Boolean> observable = null;
        if (Constants.IS_PHONE_SERVICE(inquireBean.getDiagType())) {
            observable = yzDiagRepository.confirmPhoneOrder(inquireBean.getDiagId(), 15, null, -1, date);
        } else {
            observable = yzDiagRepository.updatediagStatus(inquireBean.getDiagId(), 3, null, -1);
        }
        //通知状态
        BCLocaLightweight.notifyInquiring(getContext());

        observable.subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onErrorCompleted() {
                isAcceptInquiryQuesting = false;
                dismissProgressDialog();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dismissProgressDialog();
                // A false result means the server did not accept the change, so the user is told
                // to try again. On true, non-phone inquiries open the chat and close this screen.
                if (aBoolean) {
                    try {
                        if (!Constants.IS_PHONE_SERVICE(inquireBean.getDiagType())) {
                            startChatActivity(inquireBean.getDiagId(), inquireBean.getPatientId());
                        }
                        //广播事件
                        BCLocaLightweight.notifyInquiring(getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(getContext(), R.string.app_request_failed_try_again_later);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                isAcceptInquiryQuesting = true;
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                isAcceptInquiryQuesting = false;
                // A phone accept keeps this screen and reloads it so the row shows its new status.
                // Other types have already left for the chat in onNext, so only the swipe and
                // load-more state is restored.
                if (Constants.IS_PHONE_SERVICE(inquireBean.getDiagType())) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData(false);
                        }
                    });
                } else {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setEnabled(true);
                            mInquireHistoryRecyclerAdapter.setEnableLoadMore(true);
                        }
                    });

                    mView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, 1000);
                }


            }
        });
    }

    /**
     * Toasts success, then after three seconds opens main tab 1 and finishes the activity, but
     * only if the fragment is still attached.
     */
    private void updatePhoneInquire() {
        ToastUtils.show(getContext(), R.string.app_inquire_accept_success_to_list);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Navigater.gotoMainTab(getActivity(), 1);
                getActivity().finish();
            }
        }, 3000);
    }

    /**
     * Finishing the host activity after opening the chat keeps back navigation from returning to
     * this list.
     */
    private void startChatActivity(long inquireId, long patientId) {
        ToastUtils.show(getContext(), R.string.app_inquire_accept_success);
        ChattingActivity.gotoChattingActivity(getActivity(), Long.valueOf(inquireId), patientId);
        getActivity().finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from the reject, finish and phone-inquiry screens, each started with its
        // own request code.
        switch (requestCode) {
            case REQUEST_CODE_REJECT:
                // Reject result 1 clears the unread state and broadcasts the rejection, but
                // refreshes only when the result intent is non-null. Result 2 carries a failure
                // reason that is toasted when it is not empty.
                if (1 == resultCode) {//拒诊成功
                    CommonUtil.cleanUnReadMsgState(mCurrentInquire);
                    BCLocaLightweight.notifyInquireReject(getContext());
                    if (data != null) {
                        refreshData(false);
                        BCLocaLightweight.notifyRefreshList(getContext());
                    }
                } else if (2 == resultCode) {
                    if (data != null) {
                        String reason = data.getStringExtra("reason");

                        if (!TextUtils.isEmpty(reason)) {
                            ToastUtils.showShort(getContext(), reason);
                        }
                    }

                }
                break;

            case REQUEST_INQUIRE_COMPLETE:
                // On result 1 the row is set to status 5 and redrawn at once, then the refresh
                // replaces it with server data and other lists are told to reload.
                if (resultCode == 1) {
                    CommonUtil.cleanUnReadMsgState(mCurrentInquire);
                    //结束的处理
                    mCurrentInquire.setDiagStatus(5);
                    mInquireHistoryRecyclerAdapter.notifyDataSetChanged();
                    refreshData(false);
                    BCLocaLightweight.notifyRefreshList(getContext());
                }
                break;

            // Request code passed in callBackDialog; any result from that screen reloads the list.
            case 10020:
                refreshData(false);
                break;
        }
    }


    // 未读的待接诊问诊标记为已读
    private void updateInquireUnReadState() {
        // Only inquiries with status 1 that are still unread are marked read. The check uses the
        // bean from the arguments, so it reflects the state when this screen opened.
        if (mInquire.getDiagStatus() == 1 && mInquire.getIsRead() == 0) {
            SetUnreadToRead.Param param = new SetUnreadToRead.Param();
            param.diagId = String.valueOf(mInquire.getDiagId());
            final SetUnreadToRead setUnreadToRead = new SetUnreadToRead();
            setUnreadToRead.setValue(HttpType.APPID, "diag", param);
            setUnreadToRead.setOnEventListener(new HttpTaskRunner.IEventListener() {
                @Override
                public void onFinished(Message msg) {
                    // Broadcasts the change only when the server returns code 1 and the caller
                    // supplied a position, so the opening list can update that row.
                    if (setUnreadToRead.mBaseData != null && setUnreadToRead.mBaseData.code == 1 && mPosition != -1) {
                        BCLocaLightweight.notifyMessageAsRead(getContext(), String.valueOf(mInquire.getDiagId()), mPosition);
                    }
                }
            });
            setUnreadToRead.execute();
        }
    }


    private void handleInquiryFail() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), R.string.app_request_failed_try_again_later);
            }
        });
    }

    private void handleInquiryFail(String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), msg);
            }
        });
    }

    /**
     * First run after 30 s, then every 30 s; the task runs on the timer's own thread, not the main
     * thread.
     */
    private void startRefreshOvertime() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleRefreshOverTime();
            }
        }, 30000, 30000);
    }

    private void handleRefreshOverTime() {
        if (mInquireHistoryRecyclerAdapter != null) {
            mInquireHistoryRecyclerAdapter.refreshOvertime();
        }
    }

    private void initCurrentInquire(int position, InquireBean data) {
        mCurrentInquire = data;
        mCurrentPosition = position;
    }


    @Override
    public void acceptInquire(int position, InquireBean data) {
        initCurrentInquire(position, data);
        // Phone inquiries need a call time first: the dialog reports it through onSelectDate,
        // which validates it and then calls acceptInquiry. Other types are accepted at once.
        if (Constants.IS_PHONE_SERVICE(data.getDiagType())) {
            ChangePhoneDiagTimeDialog changePhoneDiagTimeDialog = new ChangePhoneDiagTimeDialog(getActivity(), data);
            changePhoneDiagTimeDialog.setOnTimeSelectListener(this);
            changePhoneDiagTimeDialog.show();
        } else {
            acceptInquiry(data, null);
        }
    }

    @Override
    public void rejectInquire(int position, InquireBean data) {
        initCurrentInquire(position, data);
        // The reject-reason screen is started for result, and its outcome is handled under
        // REQUEST_CODE_REJECT in onActivityResult.
        Navigater.chooseRejectReason(FragmentInquiryHistoryDetail.this, data, REQUEST_CODE_REJECT);
    }

    @Override
    public void finishInquire(int position, InquireBean data) {
        initCurrentInquire(position, data);
        Navigater.finishInquire(FragmentInquiryHistoryDetail.this, data, REQUEST_INQUIRE_COMPLETE);
    }

    @Override
    public void writePrescription(int position, InquireBean inquire) {

    }

    @Override
    public void modifyPrescription(int position, InquireBean inquire) {

    }

    @Override
    public void callBackDialog(int position, InquireBean data) {
        initCurrentInquire(position, data);
        if (getActivity() == null) {
            return;
        }
        // 10020 is the request code matched in onActivityResult, which reloads the list when this
        // screen returns.
        Navigater.gotoYzPhoneInquireActivity(this, data.getDiagId(), 10020);
    }

    @Override
    public void startChat(int position, InquireBean data) {
        initCurrentInquire(position, data);
        ChattingActivity.gotoChattingActivity(getActivity(), data.getDiagId(), data.getPatientId());
    }

    @Override
    public void chatHistory(int position, InquireBean data) {
        initCurrentInquire(position, data);
        ChattingActivity.gotoChattingActivity(getActivity(), data.getDiagId(), data.getPatientId());
    }

    @Override
    public void viewPrescription(int position, InquireBean data) {
        initCurrentInquire(position, data);
        if (getActivity() == null) {
            return;
        }
        Navigater.gotoPatientRxList(getActivity(), data.getDiagId(), data.getPatientName());
    }

    @Override
    public void inquireHistory(int position, InquireBean data) {
        initCurrentInquire(position, data);
        // Opens another history detail for the tapped row, passing its position so that screen can
        // report the read state back.
        Navigater.gotoPatientInquiryHistoryDetail(getContext(), data, position);
    }

    @Override
    public void initRefresh() {
        refreshData(false);
    }

    /**
     * @param bean 问诊信息
     * @param date 预计通话时间
     */
    @Override
    public void onSelectDate(@NotNull InquireBean bean, @NotNull Date date) {
        // The call time must be at least one hour after the order time. For an order at 10:00,
        // picking 10:30 shows a toast and stops, while 11:00 passes because before() is strict.
        // The date is formatted with DateUtil before accepting.
        Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTime(new Date(bean.getOrderTime()));
        compareCalendar.add(Calendar.HOUR_OF_DAY, 1);

        if (date.before(compareCalendar.getTime())) {
            ToastUtil.show("预计通话时间需设定在1小时后");
            return;
        }

        acceptInquiry(bean, DateUtil.formatyyyy_MM_dd_HH_mm(date.getTime()));
    }

    @Override
    public void onSelectDelay(@NotNull InquireBean bean, @NotNull QuickChangePhoneDiagTimeDialog.DelayTime dt) {
    }
}
