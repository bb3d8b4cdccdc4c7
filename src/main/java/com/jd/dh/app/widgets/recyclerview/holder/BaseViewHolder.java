/*
 * Views of a row are looked up by id through getView, which caches each result in a SparseArray.
 * Every setter goes through getView and returns this, so several settings can be chained on one
 * holder.
 */
package com.jd.dh.app.widgets.recyclerview.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that finds its views once by id and sets them in one call.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lives as long as the holder, so each id is looked up once even when the holder is reused for
     * other rows.
     */
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The row's view (the same as itemView).
     */
    public final View convertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // When an id is not in the row, findViewById gives null and null is stored, so the lookup
        // repeats each call and setters on it throw NullPointerException.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong view class fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, int strId) {
        TextView view = getView(viewId);
        // strId is a string resource id, not a number to display.
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * false hides the view with GONE.
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // GONE also gives up the view's layout space, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
