/*
 * Fragment base that sets a toolbar title from a string resource once the activity exists. When a
 * subclass opts in, it pairs page-start and page-end statistics with both resume/pause and
 * show/hide changes. It calls onVisiable whenever the page becomes visible.
 */
package com.jd.dh.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jd.dh.app.widgets.CenterTitleToolbar;
import com.jd.dh.statistics.StatisticsEngine;

/**
 * fragment toolbar基类
 *
 */
public abstract class BaseToolbarFragment extends BaseFragment {
    /**
     * Last value from onHiddenChanged; a page counts as visible only while it is resumed and not
     * hidden.
     */
    boolean isHiden = false;
    /**
     * Only set when isNeedTrackWithHidden is true. With the default false it stays false, so
     * onHiddenChanged never tracks anything.
     */
    boolean isResume;

    /**
     * 获取toolbar
     */
    abstract protected CenterTitleToolbar getToolbar();

    /**
     * 显示
     */
    abstract protected void onVisiable();

    /**
     * toolbar title资源
     */
    abstract protected int toolbarTitleRes();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CenterTitleToolbar toolbar = getToolbar();
        // A subclass without a toolbar may return null and is simply left untitled.
        if (toolbar != null) {
            toolbar.setTitle(toolbarTitleRes());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiden = hidden;
        if (isResume) {
            if (isHiden) {
                StatisticsEngine.trackPageEnd(getActivity(), this.getClass().getName());
            } else {
                StatisticsEngine.trackPageStart(getActivity(), this.getClass().getName());
                onVisiable();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isNeedTrackWithHidden()) {
            return;
        }
        isResume = true;
        if (!isHiden) {
            StatisticsEngine.trackPageStart(getActivity(), this.getClass().getName());
            onVisiable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isNeedTrackWithHidden()) {
            return;
        }
        isResume = false;
        // Ends the page only if it was started, meaning it was not hidden, which keeps start and
        // end calls paired.
        if (!isHiden) {
            StatisticsEngine.trackPageEnd(getActivity(), this.getClass().getName());
        }
    }

    /**
     * 是否需要附加数据分析
     * 默认为false，如要开启分析，子类请重写这个方法
     */
    protected boolean isNeedTrackWithHidden() {
        return false;
    }
}
