package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout's 1.x classic footer: the served 2.x classic footer
 * (com.scwang.smart.refresh.footer.ClassicsFooter) under its 1.x name.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
