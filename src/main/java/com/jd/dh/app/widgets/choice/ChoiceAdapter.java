/*
 * Turns a list of Choice objects into one-text rows for a RecyclerView and passes the tapped
 * Choice to the listener. Each row's root view is set from the choice's content, and the click
 * handler is set again on every bind, so a reused row always reports its current choice.
 */
package com.jd.dh.app.widgets.choice;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.yz.R;

import java.util.List;

/**
 * The rows of a choice list, one text a choice.
 */
class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Choice> choices;
    private final OnListFragmentInteractionListener listener;

    ChoiceAdapter(List<Choice> choices, OnListFragmentInteractionListener listener) {
        this.choices = choices;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row; the item_choice root must be a TextView, because binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured per bind, so the click reports the choice bound last, not the one the view
        // showed when it was created.
        final Choice choice = choices.get(position);
        ((TextView) holder.itemView).setText(choice.content);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onListFragmentInteraction(choice);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return choices == null ? 0 : choices.size();
    }
}
