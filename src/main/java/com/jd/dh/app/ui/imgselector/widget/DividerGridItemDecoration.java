/*
 * Reserves a gap of size() px on the right and bottom of every grid cell and draws the theme's
 * list divider into those gaps. onDraw relies on the offsets set in getItemOffsets: it paints each
 * child's bottom strip, and its right strip unless the child is taken as ending a row.
 */
package com.jd.dh.app.ui.imgselector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin lines (the theme's list divider) between the cells of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Falls back to 1 px when the theme gives no divider or one whose intrinsic height is 0 or -1.
     */
    private int size() {
        return divider == null ? 1 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last column and last row get the gap too, so the grid also ends with a strip on its
        // right and bottom.
        outRect.set(0, 0, size(), size());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Layout managers other than GridLayoutManager count as one column, and (i + 1) % 1 is
        // always 0, so there no vertical lines are drawn.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The line is widened by size() so that it fills the corner where it meets the
            // vertical line.
            divider.setBounds(child.getLeft() - params.leftMargin, bottom, right + size(), bottom + size());
            divider.draw(c);
            // A row end is decided by the child's index among the attached views. With 3 spans,
            // children 2, 5, 8… get no right line.
            if ((i + 1) % spanCount != 0) {
                divider.setBounds(right, child.getTop() - params.topMargin, right + size(), bottom);
                divider.draw(c);
            }
        }
    }
}
