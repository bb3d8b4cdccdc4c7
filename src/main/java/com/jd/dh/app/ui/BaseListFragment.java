/*
 * Base for paged lists shown in a LoadingRecyclerView with pull-to-refresh and load-more. Once the
 * activity is created, it builds a data adapter that hands holder creation, binding and view types
 * to subclass hooks. It wraps that adapter with a header view and immediately requests page 1.
 * Refresh resets to page 1 and load-more advances the page, and both call the subclass's
 * fetchDataByPage. The subclass is expected to report results through onRefreshDataLoaded,
 * onMoreDataLoaded or onRefreshDataLoadedFromHead.
 */
package com.jd.dh.app.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.andcomm.ui.recyclerview.RecyclerArrayAdapter;
import com.jd.andcomm.ui.recyclerview.RecyclerWrapAdapter;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.recyclerview.LoadingRecyclerView;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的基类，相关的列表请继承
 * 翻页逻辑分为刷新和加载更多
 */
public abstract class BaseListFragment<T, VH extends RecyclerView.ViewHolder> extends BaseFragment implements
        LoadingRecyclerView.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onViewCreated; initAdapter and the load callbacks assume it is already present.
     */
    protected LoadingRecyclerView pullToRefreshListView;

    /**
     * The adapter actually set on the RecyclerView, holding the header plus dataAdapter's items;
     * positions it reports include the header.
     */
    protected RecyclerWrapAdapter listAdapter;
    protected RecyclerArrayAdapter<T, VH> dataAdapter;

    /**
     * One-based page counter shared by refresh and load-more.
     */
    protected int currentPage = 1;//默认是从1开始
    protected boolean isHomeRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshListView = (LoadingRecyclerView) view.findViewById(R.id.recyclerview);
        pullToRefreshListView.setReturnTopEnable();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters must exist before the first fetch so results have somewhere to go; both
        // steps rely on the view found in onViewCreated.
        initAdapter();
        loadRefreshData();
    }

    /**
     * 设置adapter
     */
    private void initAdapter() {
        dataAdapter = new RecyclerArrayAdapter<T, VH>(new ArrayList<T>(), getActivity()) {
            @Override
            public VH onCreateViewHolder(ViewGroup parent, int viewType) {
                return createCustomerViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(VH holder, int position) {
                T model = getItemData(position);
                onBindCustomerViewHolder(holder, position, model);
            }

            @Override
            public int getItemViewType(int position) {
                T model = getItemData(position);
                int result = getCustomerItemViewType(position, model);
                // A hook result of zero or below falls back to the adapter's default type, so
                // subclasses return only positive custom types.
                if (result <= 0) {
                    return super.getItemViewType(position);
                }
                return result;
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置间隔
        pullToRefreshListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With isNeedFirstGap every row gets a top gap; otherwise only position 0 of the
                // wrapping adapter is left without one. For example, with the default 12 and no
                // first gap, position 3 gets outRect.top = 12 while position 0 gets 0.
                if (isNeedFirstGap()) {
                    outRect.top = getGapHeight();
                } else {
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.top = getGapHeight();
                    }
                }
            }
        });
        pullToRefreshListView.setLayoutManager(layoutManager);
        pullToRefreshListView.setupMoreListener(this, 1);
        pullToRefreshListView.setRefreshListener(this);
        View header = headView();
        listAdapter = new RecyclerWrapAdapter.Builder()
                .setHeadView(header)
                .setAdapter(dataAdapter).build();
        pullToRefreshListView.setAdapter(listAdapter);
    }

    /**
     * 刷新从首页开始
     */
    protected void loadRefreshData() {
        currentPage = 1;
        fetchDataByPage(currentPage);
    }

    /**
     * 数据改变回调
     */
    protected void onDataChanged() {
        // Notifies the wrapping adapter so the header and data rows are redrawn together.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据加载成功
     */
    protected void onRefreshDataLoaded(@Nullable List<T> datas) {
        // A null or empty refresh result leaves the existing rows untouched and only shows the
        // done message.
        if (datas != null && datas.size() > 0) {
            dataAdapter.replaceData(datas);
            onDataChanged();
        } else {
            showLoadDoneMsg("没有更多了!");
        }
    }

    /**
     * 加载更多数据
     */
    protected void onMoreDataLoaded(@Nullable List<T> data) {
        if (data != null && data.size() > 0) {
            dataAdapter.addData(data);
            onDataChanged();
        } else {
            showLoadDoneMsg("没有更多了!");
        }
    }

    /**
     * 下拉刷新加载数据，插入到列表头部
     */
    protected void onRefreshDataLoadedFromHead(@Nullable List<T> data) {
        if (data != null && data.size() > 0) {
            // Inserts the new items at index 0 of the data list, ahead of the existing rows.
            dataAdapter.addData(data, 0);
            onDataChanged();
        } else {
            showLoadDoneMsg("没有更多了!");
        }
    }

    /**
     * 显示没有更多消息提示
     */
    protected void showLoadDoneMsg(String message) {
        ToastUtils.show(getActivity(), message);
        // Tells the list that loading has finished, after the toast is shown.
        pullToRefreshListView.onLoadedDone();
    }

    /**
     * 加载更多数据
     */
    protected void loadMoreData() {
        isHomeRefresh = false;
        // The page is advanced before fetching, so fetchDataByPage receives the new number; from
        // page 1 the next call asks for page 2.
        currentPage++;
        fetchDataByPage(currentPage);
    }

    /**
     * 是否为刷新
     */
    protected boolean isRefresh(int fetchType) {
        // Fetch type 1 means refresh; any other value counts as not a refresh.
        return fetchType == 1;
    }

    /**
     * 按页获取数据
     */
    abstract protected void fetchDataByPage(int pageNum);

    /**
     * 条目ViewHolder
     */
    abstract protected VH createCustomerViewHolder(ViewGroup parent, int viewType);

    /**
     * ViewHolder条目回调
     */
    abstract protected void onBindCustomerViewHolder(VH holder, int position, T model);

    /**
     * 列表头部
     */
    abstract protected View headView();

    /**
     * 是否需要头部间隔
     */
    protected boolean isNeedFirstGap() {
        return false;
    }

    /**
     * ItemViewType处理
     * 返回值小于等于0时，则认为未处理
     */
    protected int getCustomerItemViewType(int position, T model) {
        return 0;
    }

    /**
     * 获得间隔高度
     */
    protected int getGapHeight() {
        // Used directly as outRect.top, so the value is in pixels.
        return 12;
    }

    /*-----------加载回调处理---------- S*/
    @Override
    public void onMoreAsked(int overallItemsCount) {
        // overallItemsCount is ignored; paging relies only on currentPage.
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        loadRefreshData();
    }
    /*-----------加载回调处理----------E*/
}
