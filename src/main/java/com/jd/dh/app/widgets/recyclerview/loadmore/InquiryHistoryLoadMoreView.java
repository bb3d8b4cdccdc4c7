package com.jd.dh.app.widgets.recyclerview.loadmore;

import com.jd.yz.R;

/**
 * The inquiry history's "load more" row.
 */
public class InquiryHistoryLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_inquiry_history_load_more;
    }
}
