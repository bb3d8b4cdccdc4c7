/*
 * Shows the messages of one conversation by handing each RecyclerView step to an
 * AdapterDelegatesManager. The manager picks the view type for a position, builds the holder for
 * that type and binds it. This adapter only connects the manager to BaseFetchLoadAdapter.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.dh.app.api.inquiry.JMessage;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseFetchLoadAdapter;
import com.jd.dh.app.widgets.recyclerview.adapterdelegate.AdapterDelegatesManager;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class ConversationDetailAdapter extends BaseFetchLoadAdapter<JMessage, BaseViewHolder> {

    AdapterDelegatesManager<List<JMessage>> manager = new AdapterDelegatesManager<>();

    public ConversationDetailAdapter(RecyclerView r, List<JMessage> data) {
        // Layout id 0 is passed because holders are built by the delegates through
        // onCreateDefViewHolder, not from a base layout.
        super(r, 0, data);
        manager.addDelegate(new JMessageTextAdapterDelegate(mContext));
        manager.addDelegate(new JMessageImgAdapterDelegate(mContext));
    }

    @Override
    protected void convert(BaseViewHolder helper, JMessage item, int position, boolean isScrolling) {
        // The whole list and the position go to the manager instead of item, since each delegate
        // reads its own entry from the list.
        manager.onBindViewHolder(mData, position, helper);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return manager.getItemViewType(mData, position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (BaseViewHolder) manager.onCreateViewHolder(parent, viewType);
    }
}
