/*
 * An adapter forwards its view-type, create and bind calls here, passing the whole items object
 * and a position each time. Because the first delegate that claims a row wins, the order of
 * addDelegate calls decides both priority and view-type numbers.
 */
package com.jd.dh.app.widgets.recyclerview.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands each row to the first delegate that claims it; a delegate's view type is its index in the
 * order they were added.
 */
public class AdapterDelegatesManager<T> {

    /**
     * Delegates must all be added before the adapter asks for view types, since an index that is
     * not yet filled has no delegate.
     */
    private final List<AdapterDelegate<T>> delegates = new ArrayList<>();

    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemViewType(@NonNull T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        // Thrown when no delegate claims the row.
        throw new IllegalStateException("No AdapterDelegate for the item at position " + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The holder's own view type picks the delegate that created it; payloads are always an
        // empty list here.
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder, Collections.emptyList());
    }
}
