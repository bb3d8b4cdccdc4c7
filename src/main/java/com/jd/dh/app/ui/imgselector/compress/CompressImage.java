package com.jd.dh.app.ui.imgselector.compress;

import com.jd.dh.app.ui.imgselector.bean.TImage;

import java.util.ArrayList;

/**
 * Compresses a set of images and reports the outcome once.
 */
public interface CompressImage {

    void compress();

    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
