package com.jd.dh.app.ui.imgselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the images of the picker and of upload grids (local paths or URLs) with Glide.
 */
public class ImageLoaderImp {

    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }

    /**
     * Loads at width x height px, cropped to fill.
     */
    public void displayResizeImageFromNet(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(path).override(width, height).centerCrop().into(imageView);
    }
}
