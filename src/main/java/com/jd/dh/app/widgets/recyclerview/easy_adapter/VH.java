package com.jd.dh.app.widgets.recyclerview.easy_adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of an {@link EasyAdapter}.
 */
public class VH extends RecyclerView.ViewHolder {
    public VH(View itemView) {
        super(itemView);
    }
}
