/*
 * Base fragment for a paged list: a RecyclerView inside a SwipeRefreshLayout, a tap-to-retry
 * failure text and a return-to-top button. Android calls onCreateView to inflate the layout,
 * onViewCreated to look up the views, then onActivityCreated to build the adapter, attach
 * listeners and usually start the first fetch. A subclass implements fetchDataByPage and reports
 * back through firstFetchComlpete, firstFetchFailed, loadMoreComplete or loadMoreFailed.
 * currentPage is shared between the load-more listener and these callbacks, and the size of each
 * returned page compared with pageNum() decides whether more pages can be requested.
 */
package com.jd.dh.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.loadmore.SimpleLoadMoreView;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含下拉刷新、上拉加载、空页面、加载失败、通用列表Fragment
 *
 * <p>
 * 使用定义：
 * 1: 继承此类，实现abstract方法
 * 2: 数据回调函数
 * protected void firstFetchComlpete(List<T> data)
 * protected void firstFetchFailed()
 * protected void loadMoreComplete(List<T> data)
 * protected void loadMoreFailed()
 */
public abstract class SimpleListFragment<T, VH extends BaseViewHolder> extends BaseFragment {

  /**
   * Empty list created in initAdapter and handed to the adapter's constructor.
   */
  public List<T> data;
  public BaseQuickAdapter adapter;
  public SwipeRefreshLayout mPtrLayout;
  public RecyclerView recyclerView;
  public TextView failedTv;
  FloatingActionButton floatingActionButton;

  /**
   * Cleared by disableRefreshView; while false, the fetch callbacks leave the refresh spinner
   * alone.
   */
  private boolean isRefreshViewEnable = true;
  /**
   * When false, processTopIcon never shows or hides the return-to-top button.
   */
  protected boolean isReturnTopEnable = true;
  /**
   * 1-based page index: reset to 1 by startFirstFetch, raised before each load-more request and
   * lowered again by loadMoreFailed.
   */
  protected int currentPage = 1;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_simple_list, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must run before setListeners, which calls setLoadMoreView and setOnLoadMoreListener on the
    // adapter built here.
    initAdapter();

    // install listeners
    setListeners();
    // A subclass can return false from isAllowCreatFetch and call startFirstFetch itself later.
    if (isAllowCreatFetch()) {
      startFirstFetch();
    }
  }

  private void initView(View v) {
    recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
    failedTv = (TextView) v.findViewById(R.id.recyclerview_failed_tv);
    mPtrLayout = (SwipeRefreshLayout) v.findViewById(R.id.recyclerview_ptr);
    floatingActionButton = (FloatingActionButton) v.findViewById(R.id.recyclerview_return_top);
  }

  private void setListeners() {
    adapter.setLoadMoreView(new SimpleLoadMoreView());
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Raise the page before fetching so the request asks for the next page; loadMoreFailed
        // undoes this, so a failed page 2 drops back to 1 and the next attempt asks for 2 again.
        currentPage++;
        fetchDataByPage(currentPage);
      }
    });

    failedTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reverses firstFetchFailed: hide the failure text, show the list again, then refetch from
        // page 1.
        failedTv.setVisibility(View.GONE);
        mPtrLayout.setVisibility(View.VISIBLE);
        startFirstFetch();
      }
    });

    // setRefreshListener re-enables the refresh layout, so disableRefreshView only keeps
    // pull-to-refresh off if it is called after this point.
    setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        startFirstFetch();
      }
    });

    floatingActionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recyclerView.scrollToPosition(0);
      }
    });


    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Re-checks the scroll offset on every scroll so the return-to-top button follows the list
        // position.
        processTopIcon();
      }
    });
  }

  public void initAdapter() {
    recyclerView.setLayoutManager(createLayoutManager());
    data = new ArrayList<T>();
    // Anonymous adapter that passes binding and holder creation to the subclass's abstract
    // methods.
    adapter = new BaseQuickAdapter<T, VH>(recyclerView, data) {
      @Override
      protected void convert(VH helper, T item, int position, boolean isScrolling) {
        SimpleListFragment.this.onBindCustomerViewHolder(helper, position, item);
      }

      @Override
      protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return SimpleListFragment.this.onCreateDefViewHolder(parent, viewType);
      }
    };
    adapter.setHeaderAndEmpty(false);
    recyclerView.setAdapter(adapter);
    // The loading header stays until firstFetchComlpete removes all headers.
    adapter.addHeaderView(createFirstLoadingView());
    adapter.addFooterView(createFooterView());
  }

  protected boolean isAllowCreatFetch() {
    return true;
  }

  protected abstract void onBindCustomerViewHolder(VH helper, int position, T item);

  protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

  protected abstract void fetchDataByPage(int page);

  protected abstract int pageNum();

  /**
   * Vertical linear list by default; override to use another layout manager.
   */
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getActivity());
  }

  /**
   * Shared by the initial load, the failure-text retry and pull-to-refresh; each one restarts at
   * page 1.
   */
  protected void startFirstFetch() {
    currentPage = 1;
    fetchDataByPage(currentPage);
  }

  public void disableRefreshView() {
    mPtrLayout.setEnabled(false);
    isRefreshViewEnable = false;
  }

  public void disableReturnTop() {
    isReturnTopEnable = false;
  }

  private void processTopIcon() {
    if (isReturnTopEnable) {
      // Shows the button once the vertical offset reaches 1500 in the units of
      // computeVerticalScrollOffset: an offset of 1600 shows it and 800 hides it.
      if (recyclerView.computeVerticalScrollOffset() >= 1500) {
        floatingActionButton.show();
      } else {
        floatingActionButton.hide();
      }
    }
  }

  public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    mPtrLayout.setEnabled(true);
    mPtrLayout.setOnRefreshListener(listener);
  }

  protected void firstFetchComlpete(List<T> data) {
    // Drops the loading header added in initAdapter.
    adapter.removeAllHeaderView();
    if (isRefreshViewEnable) {
      mPtrLayout.setRefreshing(false);
    }
    // Compares the page size with pageNum(). With pageNum() of 20: null or 0 items shows the empty
    // view; 12 items replaces the data and ends load-more; exactly 20 replaces the data and leaves
    // load-more available.
    if (data == null || data.size() == 0) {
      adapter.setEmptyView(createFirstEmptyView());
      adapter.setNewData(data);
    } else if (data.size() < pageNum()) {
      adapter.setNewData(data);
      adapter.loadMoreEnd();
    } else if (data.size() == pageNum()) {
      adapter.setNewData(data);
    }
  }

  /**
   * @param isClean true -> adapter clears all headers and footers, false -> keeps them
   */
  protected void firstFetchComlpete(List<T> data, boolean isClean) {
    // With isClean false, the loading header and the footer both stay in place; with true, the
    // footer is removed as well.
    if (isClean) {
      adapter.removeAllHeaderView();
      adapter.removeAllFooterView();
    }
    if (isRefreshViewEnable) {
      mPtrLayout.setRefreshing(false);
    }

    if (data == null || data.size() == 0) {
      adapter.setEmptyView(createFirstEmptyView());
      adapter.setNewData(data);
    } else if (data.size() < pageNum()) {
      adapter.setNewData(data);

      adapter.loadMoreEnd();
    } else if (data.size() == pageNum()) {
      adapter.setNewData(data);
    }
  }

  /**
   * Hides the whole refresh layout and shows the failure text, whose click handler retries from
   * page 1.
   */
  protected void firstFetchFailed() {
    if (isRefreshViewEnable) {
      mPtrLayout.setRefreshing(false);
    }
    failedTv.setVisibility(View.VISIBLE);
    mPtrLayout.setVisibility(View.GONE);
  }

  protected void loadMoreComplete(List<T> data) {
    // data must be non-null because size() is called on it directly. With pageNum() of 20: 0 items
    // ends load-more, 7 items are appended and end it, 20 items are appended and load-more stays
    // open for the next page.
    if (data.size() == 0) {
      adapter.loadMoreEnd();
    } else if (data.size() < pageNum()) {
      adapter.addData(data);
      adapter.loadMoreEnd();
    } else if (data.size() == pageNum()) {
      adapter.addData(data);
      adapter.loadMoreComplete();
    }
  }

  protected void loadMoreFailed() {
    // Steps currentPage back so the next load-more requests the page that failed.
    adapter.loadMoreFail();
    currentPage--;
  }

  /**
   * Plain 30dp-high centered text shown when the first page is empty.
   */
  protected View createFirstEmptyView() {
    TextView noDataTv = new TextView(getActivity());
    noDataTv.setHeight((int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 30f));
    noDataTv.setGravity(Gravity.CENTER);
    noDataTv.setText("什么都没有...");
    return noDataTv;
  }

  protected View createFirstLoadingView() {
    TextView noDataTv = new TextView(getActivity());
    noDataTv.setHeight((int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 30f));
    noDataTv.setGravity(Gravity.CENTER);
    noDataTv.setText("正在加载...");
    return noDataTv;
  }

  /**
   * Added once in initAdapter; only the isClean overload of firstFetchComlpete removes it.
   */
  protected View createFooterView() {
    TextView noDataTv = new TextView(getActivity());
    noDataTv.setHeight((int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 30f));
    noDataTv.setGravity(Gravity.CENTER);
    noDataTv.setText("正在加载...");
    return noDataTv;
  }
}
