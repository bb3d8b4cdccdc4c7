/*
 * Base adapter that keeps its own copy of the items and answers item count and positional lookups
 * from it, while subclasses create and bind the view holders. The mutators only change the list
 * and never notify RecyclerView, so callers must call notifyDataSetChanged or a finer notify
 * method afterwards.
 */
package com.jd.andcomm.ui.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    protected List<T> dataList = new ArrayList<>();
    protected OnRVClickListener onClickListener;
    protected Context context;

    public RecyclerArrayAdapter(@NonNull List<T> dataList, Context context) {
        replaceData(dataList);
        this.context = context;
    }

    public void replaceData(@NonNull List<T> dataList){
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public void addData(@NonNull List<T> dataList){
        this.dataList.addAll(dataList);
    }

    public void addData(@NonNull List<T> dataList, int pos){
        // pos must lie between 0 and the current size inclusive, otherwise ArrayList throws
        // IndexOutOfBoundsException.
        this.dataList.addAll(pos, dataList);
    }

    public void clearData(){ this.dataList.clear(); }

    public T getItemData(int index) {
        // The valid range is 0 to size-1; with three items, index 3 or -1 throws instead of
        // returning null.
        if (index < dataList.size() && index >= 0) {
            return dataList.get(index);
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnClickListener(OnRVClickListener listener){
        this.onClickListener = listener;
    }
}
