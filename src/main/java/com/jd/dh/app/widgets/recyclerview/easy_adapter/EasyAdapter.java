/*
 * addDelegate stores a matcher and a delegate at the same index, and that index is the view type.
 * initialize attaches the adapter to its RecyclerView. refresh diffs the current list against the
 * new one using ListItem's comparisons and dispatches only the changes. Binding filters
 * RecyclerView's payloads to Bundles and passes them to the delegate's onRender.
 */
package com.jd.dh.app.widgets.recyclerview.easy_adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of {@link ListItem}s rendered by delegates: each row goes to the first
 * delegate whose matcher accepts it. {@link #refresh} updates only what changed.
 */
public class EasyAdapter extends RecyclerView.Adapter<VH> {

    private final RecyclerView recyclerView;
    /**
     * Parallel to delegates: matchers.get(i) chooses the rows that delegates.get(i) renders.
     */
    private final List<ViewTypeMatcher> matchers = new ArrayList<>();
    private final List<BaseDelegate> delegates = new ArrayList<>();
    /**
     * refresh keeps the passed list itself, not a copy, so later edits to that list skip the diff.
     */
    private List<? extends ListItem> items = new ArrayList<>();

    public EasyAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public EasyAdapter addDelegate(ViewTypeMatcher matcher, BaseDelegate delegate) {
        matchers.add(matcher);
        delegates.add(delegate);
        return this;
    }

    /**
     * Attaches this adapter to its RecyclerView.
     */
    public EasyAdapter initialize() {
        recyclerView.setAdapter(this);
        return this;
    }

    public void refresh(List<? extends ListItem> newItems) {
        final List<? extends ListItem> oldItems = items;
        // A null list is treated as empty, so every row is removed.
        final List<? extends ListItem> updated = newItems == null ? new ArrayList<ListItem>() : newItems;
        // calculateDiff runs on the calling thread, which takes time on long lists.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return updated.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // The new item is asked, with the old item as the argument.
                return updated.get(newItemPosition).isItemSameTo(oldItems.get(oldItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return updated.get(newItemPosition).isContentSameTo(oldItems.get(oldItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // A null result means a full rebind; a Bundle reaches onRender in payloads.
                return updated.get(newItemPosition).getChangedPayload(oldItems.get(oldItemPosition));
            }
        });
        // The list is swapped before dispatching, because the notifications that dispatch sends
        // make RecyclerView read counts and bind rows from the new list.
        items = updated;
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        for (int i = 0; i < matchers.size(); i++) {
            // First match wins: if matchers 0 and 1 both accept an item, its view type is 0.
            if (matchers.get(i).isViewTypeMatched(item)) {
                return i;
            }
        }
        // Every item must be matched by some matcher, or this throws.
        throw new IllegalStateException("No delegate for the item at position " + position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(delegates.get(viewType).layoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A full bind goes through the payload overload with an empty list, so delegates see an
        // empty payloads list for a full bind.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        List<Bundle> bundles = new ArrayList<>();
        // Anything that is not a Bundle is dropped; if nothing is left, the delegate gets an empty
        // list and does a full render.
        for (Object payload : payloads) {
            if (payload instanceof Bundle) {
                bundles.add((Bundle) payload);
            }
        }
        // The holder's view type chooses the delegate, the same one whose layout was inflated for
        // it.
        delegates.get(holder.getItemViewType()).onRender(holder, items.get(position), bundles);
    }
}
