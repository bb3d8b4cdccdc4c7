package com.jd.dh.app.widgets.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a row (e.g. when its handle is touched).
 */
public interface ItemDragListener {
    void onStartDrags(RecyclerView.ViewHolder viewHolder);
}
