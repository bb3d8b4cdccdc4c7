/*
 * Supports several row types in a BaseQuickAdapter: subclasses register each type's layout and
 * binder class with addItemType, then map items to a type and a key. A row's view is inflated from
 * its type's layout, while binding goes to a RecyclerViewHolder made by reflection and cached
 * under the item's key. The first item with a given key picks the binder class from its own type,
 * and all later items with that key reuse the same binder.
 */
package com.jd.dh.app.widgets.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link BaseQuickAdapter} with several row types: each type registers its layout and the
 * {@link RecyclerViewHolder} class that binds it. One binder is made (with this adapter as its
 * only argument) per item key and reused for every item with that key.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Layout ids and binder classes are kept per type, and built binders per item key; a key holds
     * one binder for the adapter's whole life.
     */
    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends RecyclerViewHolder>> binderClasses = new SparseArray<>();
    private final Map<String, RecyclerViewHolder> binders = new HashMap<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    /**
     * Registering the same type again replaces its layout and binder class, but binders already
     * cached under a key stay as they are.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId, Class<? extends RecyclerViewHolder> binderClass) {
        layouts.put(type, layoutResId);
        binderClasses.put(type, binderClass);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The position here is a data index, since the base class has already removed the header
        // offset.
        return getViewType(mData.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type returned by getViewType but never registered fails right away with a clear
        // message.
        Integer layout = layouts.get(viewType);
        if (layout == null) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return (K) createBaseViewHolder(mLayoutInflater.inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(K helper, T item, int position, boolean isScrolling) {
        // For example, if item A with key "x" and type 1 binds first, a binder of type 1's class
        // is built and stored under "x"; an item B with key "x" and type 2 then reuses that
        // binder.
        String key = getItemKey(item);
        RecyclerViewHolder binder = binders.get(key);
        if (binder == null) {
            binder = newBinder(binderClasses.get(getViewType(item)));
            binders.put(key, binder);
        }
        binder.convert(helper, item, position, isScrolling);
    }

    private RecyclerViewHolder newBinder(Class<? extends RecyclerViewHolder> binderClass) {
        try {
            // Takes the first declared constructor with a single parameter that this adapter fits,
            // so the parameter may be the adapter's own class or a supertype; an inner class
            // declared inside the adapter also qualifies through its implicit outer-instance
            // parameter.
            for (Constructor<?> constructor : binderClass.getDeclaredConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 1 && parameters[0].isInstance(this)) {
                    // Allows private constructors and constructors of non-public classes to be
                    // called.
                    constructor.setAccessible(true);
                    return (RecyclerViewHolder) constructor.newInstance(this);
                }
            }
        } catch (Exception e) {
            // Any reflection failure, including an exception thrown by the constructor, is
            // rethrown unchecked with the binder class named.
            throw new IllegalStateException("cannot create " + binderClass, e);
        }
        // Reached only when no declared constructor takes exactly one parameter that this adapter
        // fits.
        throw new IllegalStateException(binderClass + " has no constructor taking the adapter");
    }
}
