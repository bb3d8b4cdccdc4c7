package com.jd.dh.app.widgets.recyclerview.loadmore;

import com.jd.yz.R;

/**
 * The consultation history's "load more" row.
 */
public class YzInquiryHistoryLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_inquiry_history_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
