package com.jd.andcomm.image_load;

import android.graphics.drawable.Drawable;

/**
 * Told how an image load ended.
 */
public interface IResultListener {

    void onResourceReady(Drawable resource);

    void onLoadFailed();
}
