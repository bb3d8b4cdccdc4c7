package com.jd.dh.app.widgets.recyclerview.holder;

import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;

/**
 * Binds one row type of a {@link com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter}.
 * The adapter makes one instance per item key and reuses it for every row with that key.
 */
public abstract class RecyclerViewHolder<A extends BaseQuickAdapter, VH extends BaseViewHolder, T> {

    protected final A adapter;

    public RecyclerViewHolder(A adapter) {
        this.adapter = adapter;
    }

    public A getAdapter() {
        return adapter;
    }

    public abstract void convert(VH holder, T data, int position, boolean isScrolling);
}
