/*
 * Supplies a RecyclerView with chat history rows and picks one of three row layouts for each
 * message from its body's type string. getItemViewType maps each entity to a view-type code.
 * onCreateViewHolder inflates the matching layout and lets the holder set itself up with the
 * parent's context. onBindViewHolder hands the entity at that position to the holder's
 * bindViewHolder. The list given to the constructor is held by reference, so the caller's list is
 * what the adapter reads.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Bean.ChattingHistoryEntity;
import com.jd.dh.app.ui.inquiry.adapter.vh.HistoryViewHolder;
import com.jd.dh.app.ui.inquiry.adapter.vh.ImageHistoryVH;
import com.jd.dh.app.ui.inquiry.adapter.vh.TextHistoryVH;
import com.jd.dh.app.ui.inquiry.adapter.vh.VoiceHistoryVH;
import com.jd.yz.R;

import java.util.List;

public class ChattingHistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    /**
     * Read on every count, type and bind call, so it must not be null.
     */
    private List<ChattingHistoryEntity> msgList;
    private static final int VIEW_TYPE_TEXT_HISTORY = 1;

    private static final int VIEW_TYPE_IMAGE_HISTORY = 2;
    private static final int VIEW_TYPE_VOICE_HISTORY = 3;

    public ChattingHistoryAdapter(List<ChattingHistoryEntity> msgList) {
        this.msgList = msgList;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }


    @Override
    public int getItemViewType(int position) {
        ChattingHistoryEntity entity = msgList.get(position);
        // The string switch throws NullPointerException if body.type is null, so every entity
        // needs a body with a type.
        switch (entity.body.type) {
            case "voice":
                return VIEW_TYPE_VOICE_HISTORY;
            case "image":
                return VIEW_TYPE_IMAGE_HISTORY;
            case "text":
            case "inquiry":
            // Any other type falls through to the text layout along with "text" and "inquiry", so
            // an unknown type still renders as text.
            default:
                return VIEW_TYPE_TEXT_HISTORY;
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the three codes handled below, so vh is set for every type
        // this adapter produces.
        HistoryViewHolder vh = null;
        switch (viewType) {
            case VIEW_TYPE_TEXT_HISTORY:
                vh = new TextHistoryVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_history_text, parent, false));
                ((TextHistoryVH) vh).createViewHolder(parent.getContext());
                break;
            case VIEW_TYPE_IMAGE_HISTORY:
                vh = new ImageHistoryVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_history_image, parent, false));
                ((ImageHistoryVH) vh).createViewHolder(parent.getContext());
                break;
            case VIEW_TYPE_VOICE_HISTORY:
                vh = new VoiceHistoryVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_history_voice, parent, false));
                ((VoiceHistoryVH) vh).createViewHolder(parent.getContext());
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // The entity is looked up by position on each bind instead of being kept in the holder, so
        // a recycled holder is rebound to its current row.
        holder.bindViewHolder(holder.itemView.getContext(), msgList.get(position));
    }

}
