package com.jd.dh.app.widgets.recyclerview.listener;

/**
 * An adapter whose rows can be moved by dragging.
 */
public interface ItemTouchMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
