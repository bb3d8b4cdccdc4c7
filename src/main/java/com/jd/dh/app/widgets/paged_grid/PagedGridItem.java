package com.jd.dh.app.widgets.paged_grid;

/**
 * A cell of a {@link PagedGridView}: icon, title, an optional badge and what a tap does.
 */
public class PagedGridItem {
    public int iconRes;
    public String title;
    public GridItemClickListener listener;
    public boolean shouldShowBadge;

    public PagedGridItem(int iconRes, String title, GridItemClickListener listener) {
        this.iconRes = iconRes;
        this.title = title;
        this.listener = listener;
    }
}
