package com.jd.dh.app.widgets.recyclerview.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

/**
 * The "load more" row of a {@link com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter}:
 * one layout with a loading, a failed and an end part, of which the status shows one.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        holder.setVisible(getLoadingViewId(), mLoadMoreStatus == STATUS_DEFAULT || mLoadMoreStatus == STATUS_LOADING);
        holder.setVisible(getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        holder.setVisible(getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    /**
     * true: once there is no more data the row goes instead of showing the end.
     */
    public boolean isLoadEndGone() {
        return false;
    }

    public abstract @LayoutRes int getLayoutId();

    /** Every load-more layout names its three parts with these ids. */
    protected @IdRes int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    protected @IdRes int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    protected @IdRes int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
