/*
 * Shows an optional header row in front of a wrapped adapter's rows. With a head view set,
 * position 0 is the header and every other position maps to the wrapped adapter at position minus
 * headCount(), in type lookup and binding alike. Without a head view, positions pass through
 * unchanged. The wrapped adapter still creates and binds its own holders, and instances come only
 * from Builder since the constructor is private.
 */
package com.jd.andcomm.ui.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and puts a header view above its items. Changes of the wrapped adapter are
 * passed on as a full refresh.
 */
public class RecyclerWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The header's view type; the wrapped adapter must not use Integer.MIN_VALUE for its own
     * types, or its rows would be built as headers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final View headView;
    private final RecyclerView.Adapter adapter;

    private RecyclerWrapAdapter(View headView, RecyclerView.Adapter adapter) {
        this.headView = headView;
        this.adapter = adapter;
        // Range events would need shifting by headCount() to line up, so each one is turned into a
        // refresh of all rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 0 or 1; e.g. a head view and 5 wrapped items give getItemCount() of 6, with the wrapped
     * adapter's item 0 at position 1.
     */
    private int headCount() {
        return headView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return TYPE_HEADER;
        }
        return adapter.getItemViewType(position - headCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same headView is handed to the holder as is, so it must not already have a
            // parent.
            return new RecyclerView.ViewHolder(headView) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= headCount()) {
            adapter.onBindViewHolder(holder, position - headCount());
        }
    }

    @Override
    public int getItemCount() {
        return headCount() + adapter.getItemCount();
    }

    public static class Builder {
        private View headView;
        private RecyclerView.Adapter adapter;

        public Builder setHeadView(View headView) {
            this.headView = headView;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * setAdapter must be called first: the constructor registers an observer on the adapter,
         * so a null adapter fails here.
         */
        public RecyclerWrapAdapter build() {
            return new RecyclerWrapAdapter(headView, adapter);
        }
    }
}
