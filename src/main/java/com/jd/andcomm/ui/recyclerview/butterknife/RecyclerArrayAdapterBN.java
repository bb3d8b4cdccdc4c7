/*
 * Adapter base for ButterKnifeViewHolder subclasses. It gets a LayoutInflater from the context so
 * subclasses can inflate item layouts, and it binds each position by handing the item at that
 * index to the holder's bindData.
 */
package com.jd.andcomm.ui.recyclerview.butterknife;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.jd.andcomm.ui.recyclerview.RecyclerArrayAdapter;

import java.util.List;

public abstract class RecyclerArrayAdapterBN<T, VH extends ButterKnifeViewHolder<T>>
        extends RecyclerArrayAdapter<T, VH> {

    protected LayoutInflater layoutInflater;

    public RecyclerArrayAdapterBN(@NonNull List<T> dataList, Context context) {
        super(dataList, context);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindData(dataList.get(position));
    }
}
