/*
 * Inflates a layout that holds two image views and reaches them through the setters: one for the
 * picture, its background and its click, the other for the mark's visibility and its click.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.yz.R;

/**
 * An image with a delete mark in its top right corner.
 */
public class ImageViewWithMark extends FrameLayout {

    private final ImageView img;
    private final ImageView mark;

    public ImageViewWithMark(Context context) {
        this(context, null);
    }

    public ImageViewWithMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated views under this FrameLayout; the layout must contain both ids
        // below, because the final fields are used without null checks.
        LayoutInflater.from(context).inflate(R.layout.view_image_with_mark, this, true);
        img = findViewById(R.id.image_with_mark_img);
        mark = findViewById(R.id.image_with_mark_mark);
    }

    public ImageView getImg() {
        return img;
    }

    public void setImgBackground(int resId) {
        img.setBackgroundResource(resId);
    }

    public void setMarkVisibale(boolean visible) {
        // GONE also frees the mark's space in the layout, unlike INVISIBLE.
        mark.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnImgClickListener(OnClickListener listener) {
        img.setOnClickListener(listener);
    }

    public void setOnMarkClickListener(OnClickListener listener) {
        mark.setOnClickListener(listener);
    }
}
