/*
 * Paged list screen that combines a SmartRefreshLayout pull-to-refresh with a BaseQuickAdapter.
 * init() finds the views, builds the adapter, wires listeners and, unless isAllowCreatFetch()
 * returns false, calls autoRefresh, whose listener runs startFirstFetch for page 1. The subclass's
 * fetchDataByPage reports back through firstFetchComplete or fetchComplete, loadMoreComplete, or
 * fetchError. currentPage is the shared state: it is reset on refresh, incremented on load-more
 * and rolled back on failure. Comparing a result's size with pageNum() decides whether more pages
 * are offered.
 */
package com.jd.dh.base.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.yz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义基础的列表界面
 * 实现了下拉刷新和recyclerview的结合
 * 实现了loadmore的abstract和create
 * 实现了error时错误界面的abstract和create
 *
 *
 * 使用时，首先需要重写createQuickAdapter|fetchDataByPage|pageNum
 *
 * getLayoutId：默认使用fragment_yz_base_list布局
 *
 * createQuickAdapter：返回该列表所使用的adapter
 *
 * fetchDataByPage：根据page数进行网络请求
 * 并在请求成功后调用firstFetchComplete(data)方法
 *
 * 加载更多请求成功时需调用loadMoreComplete(data)
 *
 * pageNum：返回一页的条数，用以标记分页情况
 *
 * *********************************************************
 * 其他实用条目：
 * 重写initAdapter(),实现adapter初始化
 *
 * 重写createFirstEmptyView()，自定义空布局样式
 *
 * disableRefreshView()取消下拉刷新动作
 * setRefreshListener()设置下拉刷新监听
 *
 */

public abstract class BaseListFragment<T> extends BaseFragment {
	protected static final int PAGE_NUM = 10;// 一次加载多少条条目

	public BaseQuickAdapter adapter;

	private static final int SHOW_BACK_TOP_DISTANCE = 1500;

	public SmartRefreshLayout mPtrLayout;
	public RecyclerView recyclerView;
	public TextView failedTv;
	public LinearLayout llLoadingFail;

	public List<T> data;
	/**
	 * Set false by disableRefreshView; the completion handlers then skip finishRefresh.
	 */
	private boolean isRefreshViewEnable = true;

	protected boolean isReturnTopEnable = true;

	/**
	 * 1-based index of the last page requested.
	 */
	protected int currentPage = 1;

	@Override
	protected void init() {
		recyclerView = mRootView.findViewById(R.id.recyclerview);
		failedTv = mRootView.findViewById(R.id.recyclerview_failed_tv);
		llLoadingFail = mRootView.findViewById(R.id.llLoadingFail);
		mPtrLayout = mRootView.findViewById(R.id.recyclerview_ptr);
		mPtrLayout.setEnableOverScrollBounce(false);
		// initAdapter must run before setListeners, which attaches the load-more listener to the
		// adapter.
		initAdapter();
		setListeners();
		if (isAllowCreatFetch()) {
			// autoRefresh triggers the OnRefreshListener installed just above, which calls
			// startFirstFetch, so setListeners has to come first.
			mPtrLayout.autoRefresh();
		}
	}

	private void setListeners() {
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The page is advanced before the request, and loadMoreFailed steps it back so a
				// retry asks for the same page: with page 2 failing, currentPage returns to 1 and
				// the next load-more requests 2 again.
				currentPage++;
				fetchDataByPage(currentPage);
			}
		});
		//使用listview一样不用listview的empty方法
		//例如首次通用的错误
		//后续点击加载更多的failed就用adapter自带的
		failedTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The full-screen error view is swapped back for the list before refetching page
				// 1.
				llLoadingFail.setVisibility(View.GONE);
				mPtrLayout.setVisibility(View.VISIBLE);
				startFirstFetch();
			}
		});
	    // setRefreshListener re-enables pulling, so disableRefreshView only takes effect when
	    // called after init().
	    setRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				 startFirstFetch();				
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
			}
		});
	}

	public void initAdapter() {
		recyclerView.setLayoutManager(createLayoutManager());
		// Resets the data field; page results are handed to the adapter, not stored here.
		data = new ArrayList<>();
		adapter = createQuickAdapter();
		adapter.setHeaderAndEmpty(false);
		recyclerView.setAdapter(adapter);
		// Both defaults return false or null, so a header appears only when a subclass overrides
		// both isAddHeader and createHeaderView.
		if (isAddHeader()) {
			View createHeaderView = createHeaderView();
			if (createHeaderView != null) {
				adapter.addHeaderView(createHeaderView);
			}
		}
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	protected void startFirstFetch() {
		// Resetting to 1 makes the next load-more after a refresh request page 2.
		currentPage = 1;
		fetchDataByPage(currentPage);
	}

	public void disableRefreshView() {
		mPtrLayout.setEnableRefresh(false);
		isRefreshViewEnable = false;
	}

	public void disableReturnTop() {
		isReturnTopEnable = false;
	}

	public void setRefreshListener(OnRefreshListener listener) {
		mPtrLayout.setEnableRefresh(true);
		mPtrLayout.setOnRefreshListener(listener);
	}

	public void firstFetchComplete(List<T> data) {
		if (isRefreshViewEnable) {
			mPtrLayout.finishRefresh();
		}
		// With pageNum() of 10: 0 items or null shows the empty view, 7 items replaces the data
		// and ends load-more, and exactly 10 replaces the data and keeps load-more open.
		if (data == null || data.size() == 0) {
			adapter.setEmptyView(createFirstEmptyView());
			adapter.setNewData(data);
		} else if (data.size() < pageNum()) {
			this.adapter.setNewData(data);
			adapter.loadMoreEnd();
		} else if (data.size() == pageNum()) {
			this.adapter.setNewData(data);
		}
	}

	/**
	 * Replaces the data without comparing against pageNum(), so load-more is never ended here.
	 */
	protected void fetchComplete(List<T> data) {
		if (isRefreshViewEnable) {
			mPtrLayout.finishRefresh();
		}
		if (data == null || data.size() == 0) {
			adapter.setEmptyView(createFirstEmptyView());
			this.adapter.setNewData(data);
		} else {
			this.adapter.setNewData(data);
		}
	}

	public void firstFetchFailed() {
		if (isRefreshViewEnable) {
			mPtrLayout.finishRefresh();
		}
		// The full-screen error appears only when the list is empty; otherwise the earlier items
		// stay and only the refresh indicator stops.
		if (adapter.getData().size() == 0) {
			mPtrLayout.setVisibility(View.GONE);
			llLoadingFail.setVisibility(View.VISIBLE);
		}
	}

	protected void loadMoreComplete(List<T> data) {
		// None or null ends paging; fewer than pageNum() appends and ends; exactly pageNum()
		// appends and lets the next load-more fire.
		if (data == null || data.size() == 0) {
			this.adapter.loadMoreEnd();
		} else if (data.size() < pageNum()) {
			this.adapter.addData(data);
			adapter.loadMoreEnd();
		} else if (data.size() == pageNum()) {
			this.adapter.addData(data);
			adapter.loadMoreComplete();
		}
	}

	protected void loadMoreFailed() {
		adapter.loadMoreFail();
		currentPage--;
	}

	// type为1表示首次加载失败，其余为加载更多失败
	protected void fetchError(int type) {
		// 1 means the first page failed; any other value is treated as a load-more failure.
		if (type == 1) {
			firstFetchFailed();
		} else {
			loadMoreFailed();
		}
	}

	protected View createFirstEmptyView() {

		TextView textView = new TextView(getActivity());
		// The height is given in dp and converted to pixels.
		textView.setHeight(DpiUtils.dpToPx(30));
		textView.setGravity(Gravity.CENTER);
		textView.setText("查询内容为空");
		return textView;
	}

	/**
	 * 加载页面，需要使用fragment_yz_base_list中id为recyclerview的recyclerview
	 * 
	 * @return
	 */
	@Override
	public int getLayoutId() {
		return R.layout.fragment_yz_base_list;
	}

	protected boolean isAllowCreatFetch() {
		return true;
	}

	/**
	 * 返回数据条目的adapter,需要继承BaseQuickAdapter<T>
	 * 
	 * @return
	 */
	protected abstract BaseQuickAdapter createQuickAdapter();

	public boolean isRefreshViewEnable() {
		return isRefreshViewEnable;
	}

	protected abstract void fetchDataByPage(int currentPage);

	protected abstract int pageNum();

	protected boolean isAddHeader() {
		return false;
	}

	protected View createHeaderView() {
		return null;
	}

}
