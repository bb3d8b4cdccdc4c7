package com.scwang.smartrefresh.layout.header;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout's 1.x classic header: the served 2.x classic header
 * (com.scwang.smart.refresh.header.ClassicsHeader) under its 1.x name.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
