package com.jd.dh.app.widgets.recyclerview.loadmore;

import com.jd.yz.R;

/**
 * The list's default "load more" row.
 */
public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }
}
