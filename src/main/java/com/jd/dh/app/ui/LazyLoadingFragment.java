/*
 * List fragment that holds back its first data fetch until it is both visible to the user and has
 * its view created, whichever of those two signals arrives first. The fetch happens at most once
 * per view. Destroying the view clears the flags, so the next view fetches again.
 */
package com.jd.dh.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;

/**
 * 懒加载的Fragment
 *
 */
public abstract class LazyLoadingFragment<T, VH extends BaseViewHolder> extends SimpleListFragment<T, VH> {
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The visibility hint can come before or after the view is created, so both paths run the
        // same check.
        checkToFirstFetchData();
    }

    private void initVariable() {
        isViewInitiated = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initVariable();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        checkToFirstFetchData();
    }

    // 可见且视图已创建时，仅首次获取数据
    private void checkToFirstFetchData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            // The flag is set before the fetch starts, so a re-entrant check cannot start a second
            // fetch.
            isDataInitiated = true;
            startFirstFetch();
        }
    }

    /**
     * 是否在创建时获取数据
     */
    @Override
    protected boolean isAllowCreatFetch() {
        // Returns false to decline fetching at creation; the first fetch comes from
        // checkToFirstFetchData instead.
        return false;
    }

    @Override
    public void onDestroyView() {
        // Reset before the parent tears down the view, so a recreated view triggers a fresh first
        // fetch.
        isDataInitiated = false;
        isViewInitiated = false;
        super.onDestroyView();
    }
}
