package com.jd.andcomm.ui.recyclerview;

import android.view.View;

/**
 * Click on a RecyclerView item.
 */
public interface OnRVClickListener {

    void onClick(View view, int position);
}
