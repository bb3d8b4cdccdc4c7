/*
 * Shows a polled list of quick inquiries loaded from InquireRepository. While the activity is
 * started, an empty or failed load reposts the load task on a main-looper Handler after 5 seconds,
 * while a non-empty result ends the polling. Each poll, swipe or next-page event takes the next
 * page number. A connectivity BroadcastReceiver shows error tips when the network is lost and
 * starts a load when it returns. mIsLoadingData blocks overlapping requests until a completion
 * callback clears it, a one-time guide dialog holds polling back until it is dismissed, and
 * EventBus ReloadQuickInquiryEvent posts let other code ask for a reload.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.Bean.QuickInquiryBean;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseToolbarActivity;
import com.jd.dh.app.ui.inquiry.adapter.QuickInquiryListAdapter;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.app.utils.PreferencesUtils;
import com.jd.dh.app.widgets.dialog.AppDialogFactory;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class QuickInquiryListActivity extends BaseToolbarActivity {
  private static final String TAG = "QuickInquiryListActivity";

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.ll_top_tips_frame)
  View mTopTipsFrameView;

  @BindView(R.id.tv_top_tips_content)
  TextView mTopTipsIconContent;

  @BindView(R.id.iv_top_tips_icon)
  ImageView mTopTipsIconView;

  @BindView(R.id.fl_error_frame)
  FrameLayout mErrorFrameView;

  @BindView(R.id.tv_error_tips)
  TextView mErrorFrameTipsView;

  @BindView(R.id.iv_error_pic)
  ImageView mErrorFramePicView;

  @BindView(R.id.iv_refresh)
  View touchRefreshView;

  @Inject
  InquireRepository inquireRepository;

  private QuickInquiryListAdapter mInquiryListAdapter;

  /**
   * This preference key reads false until the guide has been shown once, and after that the guide
   * is never shown again.
   */
  private static final String KEY_SHOW_QUICK_INQUIRY_GUIDE = "KEY_SHOW_QUICK_INQUIRY_GUIDE_20190531";

  private final int PAGE_INDEX_FIRST = 1;
  /**
   * The page number passed to the next poll. Callers post-increment it, so the first poll requests
   * page 1 and leaves the value at 2.
   */
  private int mPageNumber = 1;

  /**
   * Runs both the poll and tip-clearing runnables on the main thread, and onDestroy removes
   * everything it still holds.
   */
  private Handler mSchedulerTaskHandler;

  /**
   * Set when a request starts and cleared by onCompleted or onErrorCompleted, so at most one list
   * request is outstanding at a time.
   */
  private boolean mIsLoadingData = false;

  /**
   * The last known network state, which the receiver compares against so that it reacts only to
   * changes.
   */
  private boolean mIsNetworkValid;

  /**
   * Makes sure only the first load result after entering the screen is reported to statistics.
   */
  private boolean isFirstLoadData = true;

  //定时器轮训更新任务间隔
  public static final int SCHEDULER_UPDATE_TIMER = 5000;
  //顶部提示条的显示时间
  public static final int TOP_TIPS_REMAIN_TIME = 3000;

  /**
   * 刷新问诊列表任务
   */
  private Runnable mInquiryTaskRunnable = new Runnable() {
    // Dropping any queued copy first means that a direct run() from a click or broadcast does not
    // leave a second poll pending behind it.
    @Override
    public void run() {
      //移除队列中该任务的引用
      mSchedulerTaskHandler.removeCallbacks(this);
      //启动加载
      loadData(mPageNumber++);
    }
  };
  /**
   * 清除顶部异常提示栏任务
   */
  private Runnable mTopTipsClearRunnable = new Runnable() {
    @Override
    public void run() {
      mSchedulerTaskHandler.removeCallbacks(this);
      mTopTipsFrameView.setVisibility(View.GONE);
    }
  };

  /**
   * While this is true, onStart and onRestart skip polling, and the dialog's dismiss listener
   * starts the first poll instead.
   */
  private boolean mIsShowingGuideDialog;

  /**
   * The load callbacks check this before reposting a poll, so a stopped activity does not keep
   * polling.
   */
  private boolean mIsStarted;

  @Override public void init(@Nullable Bundle savedInstanceState) {
    // Registering with EventBus is what lets onEventMainThread receive ReloadQuickInquiryEvent.
    EventBus.getDefault().register(this);
    initToolBarRightView();
    // Injection has to happen before any loadData call, because loadData uses inquireRepository.
    DoctorHelperApplication.getApplicationComponent()
      .newControllerComponent(new ControllerModule())
      .inject(this);
    toolbar.setTitleTextColor(getResources().getColor(R.color.black));
    // Binding must come before initViews, which configures the bound RecyclerView and
    // SwipeRefreshLayout.
    ButterKnife.bind(this);
    // The handler must exist before the receiver is registered, because a connectivity change runs
    // the poll runnable, which uses this handler.
    mSchedulerTaskHandler = new Handler(Looper.getMainLooper());
    initViews();
    //初始化展示未读说明卡片
    showGuideInfoDialog();

    // Only the error views are set up here, and the first load waits for onStart.
    mIsNetworkValid = isNetworkAvailable();
    if (!mIsNetworkValid) {
      showNetworkErrorTopTips();
      showNetworkErrorView();
    }
    //注册网络状态监听广播
    registerReceiver(mNetworkingChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Override protected void onStart() {
    super.onStart();
    mIsStarted = true;
    if (mIsNetworkValid && !mIsShowingGuideDialog) {
      //启动列表轮询任务
      scheduleRefreshInquiryTask();
    }
  }

  @Override protected void onRestart() {
    super.onRestart();
    // Android calls onRestart just before onStart, so a restart runs the poll twice. The second
    // loadData call usually finds mIsLoadingData already set and returns without sending a
    // request.
    if (mIsNetworkValid && !mIsShowingGuideDialog) {
      //重启当前激活Activity的时候，进行一次任务轮询
      scheduleRefreshInquiryTask();
    }
  }

  /**
   * Only the queued poll is removed. A request already in flight still completes but posts no
   * new poll while stopped.
   */
  @Override protected void onStop() {
    super.onStop();
    // The flag is cleared first so that a request already in flight does not repost a poll after
    // the activity stops.
    mIsStarted = false;
    //停止时移除轮询任务回调，防止内存泄漏
    clearScheduleRefreshTask();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    unregisterReceiver(mNetworkingChangedReceiver);
    // A null token removes both the pending poll and the pending tip-clear runnable.
    mSchedulerTaskHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Running the task directly bypasses the mIsNetworkValid and guide-dialog checks and relies on
   * loadData's own network check. It also advances the page number.
   */
  @OnClick({R.id.tv_touch_refresh, R.id.iv_refresh})
  protected void refreshData(View view){
    //"点击刷新当前页"，加载一次当前页码的数据
    mInquiryTaskRunnable.run();
    if(view.getId() == R.id.tv_touch_refresh){
      StatisticsEngine.trackSimpleEvent(this,"QuickAskBlankRefreshClick");
    }else if(view.getId() == R.id.iv_refresh){
      StatisticsEngine.trackSimpleEvent(this,"QuickAskSuspendingRefreshClick");
    }
  }

  @Override protected int getToolBarStyle() {
    return 1;
  }

  @Override protected int toolbarTitleRes() {
    return R.string.quick_inquiry_title;
  }

  @Override public int getLayoutContentId() {
    return R.layout.activity_inquiry_quick_list;
  }

  @Override protected boolean isCanGoBack() {
    return true;
  }

  private void initToolBarRightView() {
    if (toolbar != null) {
      ImageView rightView = new ImageView(this);
      rightView.setImageResource(R.drawable.ic_info_black);
      // The 13dp padding on every side of a 45dp square leaves 19dp for the info icon.
      rightView.setPadding(DpiUtils.dpToPx(13), DpiUtils.dpToPx(13), DpiUtils.dpToPx(13), DpiUtils.dpToPx(13));
      Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(DpiUtils.dpToPx(45), DpiUtils.dpToPx(45), Gravity.END);
      layoutParams.setMarginEnd(DpiUtils.dpToPx(5));
      toolbar.addView(rightView, layoutParams);
      rightView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          gotoQuickInquiryInfo();
        }
      });
    }
  }

  /**
   * 进入信息界面
   */
  public void gotoQuickInquiryInfo() {
    Navigater.gotoQuickInquiryInfo(this);
  }

  /**
   * 启动列表定时刷新任务
   */
  private void scheduleRefreshInquiryTask() {
    // The task runs immediately rather than being scheduled, and later polls are posted only after
    // an empty or failed result.
    mInquiryTaskRunnable.run();
  }

  /**
   * 移除定时器轮询任务引用
   */
  private void clearScheduleRefreshTask() {
    // Only the pending poll is removed here, and a pending tip-clear runnable still runs.
    mSchedulerTaskHandler.removeCallbacks(mInquiryTaskRunnable);
  }

  private void initViews() {
    mInquiryListAdapter = new QuickInquiryListAdapter();
    mInquiryListAdapter.setOnInquiryClickListener(new QuickInquiryListAdapter.OnQuickInquiryClickListener() {
      @Override
      public void onQuickInquiryClick(RecyclerView.Adapter adapter, int position, QuickInquiryBean inquiryBean) {
        //点击列表项，取消未读标记
        inquiryBean.readed = true;
        // Refreshing the whole adapter redraws the clicked row so that it no longer shows as
        // unread.
        adapter.notifyDataSetChanged();
        //进入问诊详情
        Navigater.gotoQuickInquiryDetail(QuickInquiryListActivity.this, inquiryBean.diagId);

        //点击问诊列表问诊项
        StatisticsEngine.trackSimpleEvent(QuickInquiryListActivity.this,"QuickAskListClick");
      }
    });

    mRecyclerView.requestDisallowInterceptTouchEvent(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mInquiryListAdapter);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // The spinner is hidden right away because loading progress is shown by the rotating
        // touchRefreshView instead.
        loadData(mPageNumber++);
        mSwipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  private void reloadDate() {
    // The page number is not advanced here. After a poll that requested page 3, mPageNumber is 4,
    // so this call requests page 4.
    loadData(mPageNumber);
  }

  //重载数据
  public void onEventMainThread(ReloadQuickInquiryEvent reloadQuickInquiryEvent) {
    // refreshType is a long, and any value other than REFRESH_NEXT_PAGE takes the no-increment
    // path.
    if (reloadQuickInquiryEvent.refreshType == ReloadQuickInquiryEvent.REFRESH_NEXT_PAGE) {
      loadData(mPageNumber++);
    } else {
      reloadDate();
    }
  }

  /**
   * 分页加载列表数据
   *
   * @param pageNumber 要刷新当前页码
   */
  private void loadData(int pageNumber) {
    //网络检测，网络不可用时，加载动画不展示
    if (!isNetworkAvailable()) {
      // With no network the pending poll is dropped and nothing is reposted, so loading resumes
      // only through the receiver, a refresh tap or a reload event.
      clearScheduleRefreshTask();
      return;
    }
    //阻止重复加载任务
    if (mIsLoadingData) {
      Logger.e(TAG, "重复启动加载列表任务，拒绝执行");
      return;
    }

    mIsLoadingData = true;
    // The modulo keeps the page within 0..32766, so for example 32767 maps to 0 and 32768 maps to
    // 1.
    int page = pageNumber % Short.MAX_VALUE;
    managerSubscription(inquireRepository.getQuickInquiryList(page)
      .subscribe(new DefaultErrorHandlerSubscriber<List<QuickInquiryBean>>() {
        @Override public void onStart() {
          //网络请求开始时，加载loading，网络检测控件可见性
          mTopTipsFrameView.setVisibility(isNetworkAvailable() ? View.GONE : View.VISIBLE);
          Animation animation = AnimationUtils.loadAnimation(QuickInquiryListActivity.this, R.anim.quick_inquiry_list_refresh_rotate_anim);
          touchRefreshView.startAnimation(animation);
        }

        @Override public void onNext(List<QuickInquiryBean> quickInquiryBeans) {
          // A null or empty list counts as no data, but the adapter still receives it as is.
          boolean hasInquiryData = quickInquiryBeans != null && quickInquiryBeans.size() != 0;
          mErrorFrameView.setVisibility(hasInquiryData ? View.GONE : View.VISIBLE);
          //设置列表数据
          mInquiryListAdapter.setDataList(quickInquiryBeans);

          //统计加载结果
          submitLoadDataResultTrackEvent(!hasInquiryData);
          //刷新空白页
          if (!hasInquiryData) {
            showEmptyDataView();
            //数据为空时，再次执行轮询
            if (mIsStarted) {
              // An empty result keeps polling every 5 seconds, while a non-empty result ends the
              // polling until something starts it again.
              mSchedulerTaskHandler.postDelayed(mInquiryTaskRunnable, SCHEDULER_UPDATE_TIMER);
            }
          } else {
            //展示刷新条数提示
            showRefreshResultTopTips(quickInquiryBeans.size());
          }
        }

        /**
         * 网络请求失败时，展示网络错误提示
         */
        @Override public void onErrorCompleted() {
          // On failure the list is cleared, so stale rows do not stay on screen behind the network
          // error frame.
          mInquiryListAdapter.setDataList(null);
          showNetworkErrorView();
          //加载异常时，执行一次轮询
          if (mIsStarted) {
            mSchedulerTaskHandler.postDelayed(mInquiryTaskRunnable, SCHEDULER_UPDATE_TIMER);
          }

          submitLoadDataResultTrackEvent(true);

          // The flag is reset here as well as in onCompleted because a failed request does not
          // reach onCompleted, and without this reset every later load would be rejected.
          mIsLoadingData = false;
          touchRefreshView.clearAnimation();
        }

        /**
         * 加载结束，重置加载状态并停止刷新动画
         */
        @Override public void onCompleted() {
          mIsLoadingData = false;
          touchRefreshView.clearAnimation();
        }
      }));
  }

  /**
   * 展示网络异常提示framelayout
   */
  private void showNetworkErrorTopTips() {
    mTopTipsIconView.setImageResource(R.drawable.ic_top_tips_info);
    mTopTipsIconContent.setText(getString(R.string.tips_top_network_error));
    mTopTipsFrameView.setVisibility(View.VISIBLE);
  }

  /**
   * 展示数据刷新提示framelayout
   */
  private void showRefreshResultTopTips(int newInquiryCount) {
    // Removing the pending clear restarts the 3-second timer, so a second refresh result stays
    // visible for a full 3 seconds.
    mSchedulerTaskHandler.removeCallbacks(mTopTipsClearRunnable);

    mTopTipsIconView.setImageResource(R.drawable.ic_top_tips_notice);
    mTopTipsIconContent.setText(getString(R.string.tips_refresh_count_format, newInquiryCount));
    mTopTipsFrameView.setVisibility(View.VISIBLE);

    mSchedulerTaskHandler.postDelayed(mTopTipsClearRunnable, TOP_TIPS_REMAIN_TIME);
  }

  private void showEmptyDataView() {
    mErrorFrameView.setVisibility(View.VISIBLE);
    mErrorFrameTipsView.setText(R.string.tips_empty_data);
    mErrorFramePicView.setImageResource(R.drawable.ic_data_empty);
  }

  private void showNetworkErrorView() {
    mErrorFrameView.setVisibility(View.VISIBLE);
    mErrorFrameTipsView.setText(R.string.tips_network_error);
    mErrorFramePicView.setImageResource(R.drawable.ic_network_error);
  }

  /**
   * 是否有网络
   */
  private boolean isNetworkAvailable() {
    // If the system service is missing, the network is reported as unavailable.
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      return info != null && info.isConnected();

    } else {
      return false;
    }
  }

  /**
   * 监听网络状态的变化
   */
  private BroadcastReceiver mNetworkingChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if(intent == null){
        return;
      }
      if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
        boolean state = isNetworkAvailable();
        // Repeated broadcasts that report the same state are ignored.
        if(mIsNetworkValid != state){
          mIsNetworkValid = state;
          // When the network comes back, the top tip is hidden and the poll task runs at once on
          // the UI thread.
          if(mIsNetworkValid){
            mTopTipsFrameView.setVisibility(View.GONE);
            //刷新当前页码数据
            runOnUiThread(mInquiryTaskRunnable);
          }else{
            showNetworkErrorTopTips();
            showNetworkErrorView();
          }
        }
      }
    }
  };

  /**
   * 展示未读说明卡片
   */
  private void showGuideInfoDialog() {
    //未读提示卡片一次性展示
    if (!PreferencesUtils.getBoolean(this, KEY_SHOW_QUICK_INQUIRY_GUIDE)) {
      // The flag is saved before the dialog is shown, so the guide is not offered again even if
      // this showing goes wrong.
      PreferencesUtils.putBoolean(this, KEY_SHOW_QUICK_INQUIRY_GUIDE, true);
      mIsShowingGuideDialog = true;
      Dialog dialog = AppDialogFactory.showQuickInquiryGuideDialog(this);
      if (dialog != null) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialogInterface) {
            // onStart skipped polling while the guide was showing, so dismissing the dialog starts
            // the first load.
            runOnUiThread(mInquiryTaskRunnable);
            mIsShowingGuideDialog = false;
          }
        });
      }
    }
  }

  /**
   * 进入列表页时，根据加载数据是否为空数据统计打点事件，之后不再监听
   */
  private void submitLoadDataResultTrackEvent(boolean isBlankPage){
    // Only the first result is recorded, whether it was an empty page, a page with data or a
    // failure.
    if(isFirstLoadData){
      StatisticsEngine.trackSimpleEvent(this, isBlankPage ? "QuickAskListBlankPage" : "QuickAskListPage");
      isFirstLoadData = false;
    }
  }

  /**
   * 列表页重载事件：1、刷新当前页码   2、刷新下一页码
   */
  public static class ReloadQuickInquiryEvent{
    public final static int REFRESH_CURRENT_PAGE = 1;
    public final static int REFRESH_NEXT_PAGE = 2;
    /**
     * Holds one of the int constants above, widened to long.
     */
    long refreshType;

    public ReloadQuickInquiryEvent(int refreshType) {
      this.refreshType = refreshType;
    }
  }

  public static void reloadQuickInquiryList(int refreshType){
    // EventBus delivers this post on the main thread to each registered list activity's
    // onEventMainThread, and nothing reloads if no list activity is registered.
    EventBus.getDefault().post(new ReloadQuickInquiryEvent(refreshType));
  }
}
