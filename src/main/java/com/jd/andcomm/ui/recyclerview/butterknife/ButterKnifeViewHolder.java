/*
 * Base view holder that binds its subclass's ButterKnife-annotated fields against the item view
 * when it is constructed. It keeps an optional click listener for subclasses, which the
 * one-argument constructor leaves null, and receives each item through bindData.
 */
package com.jd.andcomm.ui.recyclerview.butterknife;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jd.andcomm.ui.recyclerview.OnRVClickListener;

public abstract class ButterKnifeViewHolder<T> extends RecyclerView.ViewHolder {

    protected OnRVClickListener onClickListener;

    public ButterKnifeViewHolder(View itemView, OnRVClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.onClickListener = onClickListener;
    }
    
    public ButterKnifeViewHolder(View itemView){
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.onClickListener = null;
    }

    public abstract void bindData(T data);
}
