package com.jd.dh.app.widgets.recyclerview.loadmore;

/**
 * The prescription lists' "load more" row: the default one.
 */
public class OrLoadMoreView extends SimpleLoadMoreView {
}
