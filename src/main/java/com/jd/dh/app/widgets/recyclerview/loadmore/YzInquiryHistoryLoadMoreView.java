package com.jd.dh.app.widgets.recyclerview.loadmore;

/**
 * The consultation history's "load more" row: the inquiry history's one.
 */
public class YzInquiryHistoryLoadMoreView extends InquiryHistoryLoadMoreView {
}
