package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's 1.x API: the served 2.x layout
 * (com.scwang.smart.refresh.layout.SmartRefreshLayout) under its 1.x name and type. The 2.x
 * layout does all the work; 1.x listeners are 2.x listeners (see listener.OnRefreshListener).
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
