/*
 * A RecyclerView that, once a gesture starts on it, stops its parent from taking over the touch
 * stream. It also logs each touch and intercept call together with the result the base class
 * returned. Scrolling and all other touch handling are left to RecyclerView.
 */
package com.jd.andcomm.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jd.andcomm.app.Ext;

public class EatupTouchRecyclerView extends RecyclerView {

    public EatupTouchRecyclerView(Context context) {
        super(context);
    }

    public EatupTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EatupTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean eventRet = super.onTouchEvent(e);
        Ext.getLogger().i("EatupTouchRecyclerView", String.format("onTouchEvent %s, result:", e) + eventRet);
        return eventRet;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean inteceptRet = super.onInterceptTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The request is made on the down event so it covers the whole gesture. Without it, an
            // enclosing scroll container could intercept the later move events and take over the
            // drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        Ext.getLogger().i("EatupTouchRecyclerView", String.format("onInterceptTouchEvent %s, result:", e) + inteceptRet);
        return inteceptRet;
    }
}
