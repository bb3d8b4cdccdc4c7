/*
 * Builds a chat picture gallery as a list of two row kinds: a month header and a three-column
 * thumbnail grid. The kind is picked from the class of the row's item, and each kind has its own
 * view and view holder. Each picture row puts its own grid adapter into a grid that grows to its
 * full height, so only the outer list scrolls. A tap on a thumbnail passes that message's msgid to
 * the listener.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * The chat pictures grouped by month: a month number (String) is shown as a header row, the
 * month's messages (an ArrayList of TbChatMessages) as a row of thumbnails. A tap on a thumbnail
 * reports the message id.
 */
public class GridViewListAdapter extends VHAdapter {

    public interface ImagePreViewListener {
        void onGridViewItemClick(String msgUuid);
    }

    private static final int TYPE_MONTH = 0;
    private static final int TYPE_PICTURES = 1;

    private final ImagePreViewListener mListener;

    public GridViewListAdapter(Activity ct, ImagePreViewListener listener) {
        super(ct);
        mListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so the list recycles
        // headers and grids separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any String is a header and anything else a picture row; items ["5", [a, b], "4", [c]]
        // give types 0, 1, 0, 1.
        return getItem(position) instanceof String ? TYPE_MONTH : TYPE_PICTURES;
    }

    @Override
    protected View createItemView(int position, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_MONTH) {
            TextView monthView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    mContext.getResources().getDisplayMetrics());
            monthView.setPadding(padding, padding, padding, padding);
            monthView.setTextColor(0xFFFFFFFF);
            monthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return monthView;
        }
        // The grid has no adapter yet; PicturesHolder.setupViewItem attaches one.
        GridView gridView = new ExpandedGridView(mContext);
        gridView.setNumColumns(3);
        return gridView;
    }

    @Override
    protected VH createViewHolder(int position) {
        return getItemViewType(position) == TYPE_MONTH ? new MonthHolder() : new PicturesHolder();
    }

    private class MonthHolder extends VH {
        TextView monthView;

        @Override
        public void setupViewItem(View view, int position) {
            monthView = (TextView) view;
        }

        @Override
        public void fillViewItem(Object data, int position) {
            // Appends the month suffix, so the item "5" is shown as "5月".
            monthView.setText(data + "月");
        }
    }

    private class PicturesHolder extends VH {
        PicturePerViewGridViewAdapter picturesAdapter;

        @Override
        public void setupViewItem(View view, int position) {
            GridView gridView = (GridView) view;
            picturesAdapter = new PicturePerViewGridViewAdapter(mContext);
            gridView.setAdapter(picturesAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                    if (mListener != null) {
                        // index is a position within this row's grid only, and the cast requires
                        // every element of the row's list to be a TbChatMessages.
                        mListener.onGridViewItemClick(((TbChatMessages) picturesAdapter.getItem(index)).msgid);
                    }
                }
            });
        }

        @Override
        public void fillViewItem(Object data, int position) {
            // The row item must be a List or this cast fails; its elements are copied into a new
            // ArrayList before being handed to the grid adapter.
            picturesAdapter.setItems(new ArrayList<Object>((List<?>) data));
        }
    }

    /**
     * A grid inside a list row: it is as tall as all its rows, so the list does the scrolling.
     */
    private static class ExpandedGridView extends GridView {
        ExpandedGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, so AT_MOST with it lets
            // the grid measure every row instead of clipping to one screen.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
