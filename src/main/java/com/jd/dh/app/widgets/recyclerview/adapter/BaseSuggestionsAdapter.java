/*
 * Holds a list of items and shows each as a row of item_search_suggestion, with subclasses
 * supplying the title and description text. Binding fills the title, hides the description when
 * the subclass returns null, and attaches a tap handler that hands the bound item to the
 * registered listener. The list changes through clear, appendData or the list from getData, and
 * none of these notifies RecyclerView, so a caller must notify the adapter after changing it.
 */
package com.jd.dh.app.widgets.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion list of a search screen: a title and an optional description a row; a tap
 * reports the item.
 */
public abstract class BaseSuggestionsAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnSuggestionClickListener<T> {
        void onSuggestionClicked(BaseSuggestionsAdapter<T> adapter, T item);
    }

    /**
     * The only store of items; getData returns this same list, so edits through it change what
     * getItemCount and binding see.
     */
    private final List<T> data = new ArrayList<>();
    private OnSuggestionClickListener<T> suggestionClickListener;

    protected abstract CharSequence getTitle(T item);

    /**
     * null hides the description.
     */
    protected abstract CharSequence getDescription(T item);

    public void setSuggestionClickListener(OnSuggestionClickListener<T> listener) {
        suggestionClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
    }

    /**
     * Appends in order and keeps duplicates.
     */
    public void appendData(List<T> items) {
        data.addAll(items);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Captured here so a later tap reports the item this row was bound to.
        final T item = data.get(position);
        CharSequence description = getDescription(item);
        holder.setText(R.id.suggestion_title, getTitle(item));
        // When description is null the view goes GONE and still gets null text, so a recycled row
        // keeps no old description.
        holder.setVisible(R.id.suggestion_desc, description != null);
        ((TextView) holder.getView(R.id.suggestion_desc)).setText(description);
        // Each bind sets a new listener, replacing the one left from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding still gets taps; with none
                // set, the tap does nothing.
                if (suggestionClickListener != null) {
                    suggestionClickListener.onSuggestionClicked(BaseSuggestionsAdapter.this, item);
                }
            }
        });
    }
}
