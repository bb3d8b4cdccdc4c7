/*
 * Base for chat-history row holders. Subclasses attach their click listeners in createViewHolder
 * and fill the views from a ChattingHistoryEntity in bindViewHolder.
 */
package com.jd.dh.app.ui.inquiry.adapter.vh;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Bean.ChattingHistoryEntity;

public abstract class HistoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * The constructor is package-private, so only holders in this package can extend this class.
     */
    HistoryViewHolder(View itemView) {
        super(itemView);
    }
    public abstract HistoryViewHolder createViewHolder(final Context mContext);

    public abstract void bindViewHolder(final Context mContext, ChattingHistoryEntity item);

}
