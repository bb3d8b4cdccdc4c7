/*
 * ItemTouchHelper asks getMovementFlags for each row, calls onMove each time a dragged row crosses
 * another, and calls clearView when the drag ends. onMove passes the two current adapter positions
 * to moveListener, which has to reorder the data and report the move. Because long-press drag is
 * off, a drag begins only when code calls startDrag, for example through an ItemDragListener.
 */
package com.jd.dh.app.widgets.recyclerview.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.widgets.recyclerview.listener.ItemTouchMoveListener;

/**
 * Vertical drag to reorder, started by {@link ItemTouchHelper#startDrag}; a row moves only over
 * rows of its own view type (so headers and footers stay). The end of a drag is reported.
 */
public class MyItemTouchHelperGroupCallback extends ItemTouchHelper.Callback {

    public interface DragInterface {
        void finishDrag();
    }

    private final ItemTouchMoveListener moveListener;
    private final DragInterface dragInterface;

    public MyItemTouchHelperGroupCallback(ItemTouchMoveListener moveListener, DragInterface dragInterface) {
        this.moveListener = moveListener;
        this.dragInterface = dragInterface;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so rows cannot be swiped away and onSwiped is never needed.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false keeps the dragged row in place, so it cannot cross a header or a row of
        // another kind.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // ItemTouchHelper only animates what the adapter reports, so the listener must both move
        // the data and notify the move for the row to follow the finger.
        moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after super has reset the row's drag state, at the end of each drag.
        dragInterface.finishDrag();
    }
}
