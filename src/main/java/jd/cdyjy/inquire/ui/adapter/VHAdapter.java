/*
 * Base list adapter that holds items in a list and uses a view-holder pattern. The first time a
 * row is built, getView asks the subclass for a holder and a view, calls setupViewItem once and
 * stores the holder as the view's tag. On every call it then passes getItem(position) to
 * fillViewItem. The mutators that lack NoNotifyUI in their name (setItems, addAllItems, add,
 * update and the removes) call notifyDataSetChanged. The NoNotifyUI ones, along with replace,
 * leave that call to the caller.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class VHAdapter extends BaseAdapter {

    protected Activity mContext;
    protected List<Object> mItems;
    protected LayoutInflater mInflater;
    private static int LIST_CAPACITY_SIZE = 100;

    public VHAdapter(Activity ct) {
        // Starts with an empty Vector with room for 100 items; setItems can later swap in a
        // caller's list.
        mItems = new Vector<Object>(LIST_CAPACITY_SIZE);
        mContext = ct;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItems(ArrayList<Object> datas) {
        // The held list is emptied before the swap unless it is the list passed in. After the
        // swap, later add and remove calls change the caller's list.
        if (mItems != datas) {
            mItems.clear();
        }
        mItems = datas;
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the held list rather than keeping the caller's list.
     */
    public void addAllItems(ArrayList<Object> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void addAllItemsNoNotifyUI(ArrayList<Object> list) {
        mItems.clear();
        mItems.addAll(list);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing, so fillViewItem can receive null
        // data.
        if (mItems.size() > 0 && position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    public void removeAll() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void removeAllNoNotifyUI() {
        mItems.clear();
    }

    public void addNoNotifyUI(Object item) {
        mItems.add(item);
    }

    /**
     * Out-of-range positions are ignored, and the grid is not redrawn.
     */
    public void replace(int position, Object item) {
        if (mItems.size() > 0 && position >= 0 && position < mItems.size()) {
            mItems.set(position, item);
        }
    }

    public void add(Object data) {
        mItems.add(data);
        notifyDataSetChanged();
    }

    public void insertNoNotifyUI(int position, Object data) {
        mItems.add(position, data);
    }

    /**
     * Puts newData where the first equal item was, e.g. [a, b, c] with update(b, x) becomes [a, x,
     * c]. The grid is redrawn even when oldData is absent.
     */
    public void update(Object oldData, Object newData) {
        int index = mItems.indexOf(oldData);
        if (index >= 0 && index < mItems.size()) {
            mItems.remove(oldData);
            mItems.add(index, newData);
        }
        notifyDataSetChanged();
    }

    public void remove(Object data) {
        // Null is ignored; otherwise only the first equal item is removed. An int argument picks
        // the position overload below.
        if (data != null) {
            mItems.remove(data);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        if (mItems.size() > 0 && position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<Object> items() {
        return mItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh = null;
        View v = null;

        if (convertView == null) {
            vh = createViewHolder(position);
            v = createItemView(position, parent);

            // A null item view is returned as-is, with no holder set up or tag stored.
            if (v == null) {
                return null;
            }

            vh.setupViewItem(v, position);
            v.setTag(vh);
        } else {
            v = convertView;
            // A recycled view reuses the holder stored as its tag when it was created, so
            // setupViewItem is not run again.
            vh = (VH) v.getTag();
        }

        if (vh != null) {
            Object data = getItem(position);
            vh.fillViewItem(data, position);
        }
        return v;
    }

    protected abstract View createItemView(int position, ViewGroup parent);

    protected abstract VH createViewHolder(int position);

    /**
     * Inner, non-static class, so each holder can read its adapter's fields such as mItems.
     */
    public abstract class VH {
        protected VH() {
        }

        public abstract void setupViewItem(View view, int position);

        public abstract void fillViewItem(Object data, int position);
    }
}
