package com.jd.dh.app.widgets.paged_grid;

/**
 * A tap on a cell of a {@link PagedGridView}.
 */
public interface GridItemClickListener {
    void onGridItemClick();
}
