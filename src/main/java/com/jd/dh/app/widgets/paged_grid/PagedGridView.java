/*
 * Shows a flat list of grid items as horizontally scrolling pages with dot indicators below them.
 * The items are cut into lines of four for PagedGridLineAdapter. A horizontal GridLayoutManager
 * with two rows stacks two lines per column, so a column holds eight items, and a LinearSnapHelper
 * makes scrolling settle on a view. One dot is drawn per eight items, with the first one dark.
 * setGridItems also adds a scroll listener that moves the dark dot when scrolling stops.
 */
package com.jd.dh.app.widgets.paged_grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.yz.R;

import java.util.LinkedList;
import java.util.List;

public class PagedGridView extends RelativeLayout {
    private RecyclerView gridRecyclerView;
    private LinearLayout indicators;
    private LayoutInflater inflater;
    private PagedGridLineAdapter gridAdapter;
    private GridLayoutManager layoutManager;

    /**
     * Rebuilt from the flat item list on each render, and handed to a new adapter.
     */
    List<List<PagedGridItem>> itemLines;

    public PagedGridView(Context context) {
        this(context, null);
    }

    public PagedGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view makes the layout's views its children; this must run before
        // initView, whose findViewById calls depend on it.
        inflate(context, R.layout.view_paged_grid, this);
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    private void initView(Context context) {
        gridRecyclerView = findViewById(R.id.gridRecyclerView);
        indicators = findViewById(R.id.indicators);
        // With span count 2 and horizontal orientation, positions fill column by column: 0 and 1
        // share the first column and 2 starts the next.
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        gridRecyclerView.setLayoutManager(layoutManager);
        // When scrolling ends, the snap helper moves the view nearest the center into place.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(gridRecyclerView);
    }

    public void setGridItems(List<PagedGridItem> items) {
        renderGridRecyclerView(items);
        renderIndicators(items);
        // Each call adds another scroll listener, so later updates should go through
        // refreshGridItems.
        dispatchOnPageChangeEvent();
    }

    public void refreshGridItems(List<PagedGridItem> items) {
        renderGridRecyclerView(items);
        renderIndicators(items);
    }

    private void renderGridRecyclerView(List<PagedGridItem> items) {
        itemLines = generateWrappedDataList(items);

        this.gridAdapter = new PagedGridLineAdapter(itemLines);
        gridRecyclerView.setAdapter(this.gridAdapter);
        // Makes sure layout and scrolling are not left frozen after the adapter is swapped.
        gridRecyclerView.setLayoutFrozen(false);
    }

    private List<List<PagedGridItem>> generateWrappedDataList(List<PagedGridItem> items) {
        List<List<PagedGridItem>> res = new LinkedList<>();
        // lineCnt = ceil(size / 4); e.g. 9 items give 3 lines of 4, 4 and 1. An empty list gives
        // (0 + 3) / 4 = 0, i.e. no lines.
        int lineCnt = (items.size() + 3) / 4;
        for (int i = 0; i < lineCnt; i++) {
            List<PagedGridItem> line = new LinkedList<>();
            for (int j = 0; j < 4; j++) {
                // Ends the last, short line; with nine items and i = 2, index 8 is added and index
                // 9 stops the loop.
                if (i * 4 + j >= items.size()) {
                    break;
                }
                PagedGridItem item = items.get(i * 4 + j);
                line.add(item);
            }
            res.add(line);
        }
        return res;
    }

    private void renderIndicators(List<PagedGridItem> items) {
        indicators.removeAllViews();
        // Pages are ceil(size / 8), for two lines of four: 9 items give 8 / 8 + 1 = 2 pages, and 8
        // items give 1. An empty list gives -1 / 8 + 1 = 1, since Java division truncates toward
        // zero.
        int numPage = ((items.size() - 1) / 8) + 1;
        // A single page needs no dots, so the container is hidden.
        if (numPage <= 1) {
            indicators.setVisibility(View.GONE);
            return;
        } else {
            indicators.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < numPage; i++) {
            // Inflated without a parent, so the layout params are set by hand below.
            TextView oneIndicator = (TextView) inflater.inflate(R.layout.item_paged_grid_indicator, null, false);
            if (i == 0) {
                oneIndicator.setBackgroundResource(R.drawable.ddtl_dot_gray_dark);
            } else {
                oneIndicator.setBackgroundResource(R.drawable.ddtl_dot_gray_light);
            }

            // The size and margins are raw pixels, not density-independent units.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(25, 25);
            params.leftMargin = 10;
            params.rightMargin = 10;
            oneIndicator.setLayoutParams(params);
            indicators.addView(oneIndicator);
        }
    }

    private void dispatchOnPageChangeEvent() {
        gridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dots are updated only once scrolling has stopped, after the snap has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    gridRecyclerView.setLayoutFrozen(false);

                    // NO_POSITION (-1) is returned when no item is fully visible; the dots are
                    // then left as they are.
                    int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (pos < 0) {
                        return;
                    }
                    // Two positions per column turn an adapter position into a column index;
                    // position 2 gives column 1, which lights the second dot, since one column
                    // holds one page.
                    int lineNum = pos / 2;
                    // set indicator
                    for (int i = 0; i < indicators.getChildCount(); i++) {
                        TextView oneIndicator = (TextView) indicators.getChildAt(i);
                        if (i == lineNum) {
                            oneIndicator.setBackgroundResource(R.drawable.ddtl_dot_gray_dark);
                        } else {
                            oneIndicator.setBackgroundResource(R.drawable.ddtl_dot_gray_light);
                        }
                    }
                }
            }
        });
    }


}
