package com.jd.dh.app.widgets.recyclerview.adapter;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * The base of adapters whose older items are fetched as the list is scrolled; the fetching is the
 * load more of {@link BaseQuickAdapter}.
 */
public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseFetchLoadAdapter(RecyclerView recyclerView, @LayoutRes int layoutResId, List<T> data) {
        super(recyclerView, layoutResId, data);
    }
}
