package com.jd.andcomm.image_load;

import android.content.Context;
import android.widget.ImageView;

/**
 * Entry point of image loading: {@link #init} sets the {@link Loader} that every bind goes to.
 */
public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    private Loader mLoader;

    private ImageUtils() {
    }

    public static void init(Context context, Loader loader) {
        INSTANCE.mLoader = loader;
    }

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    public void bind(ImageView imageView, LoaderBuilder builder) {
        if (mLoader == null) {
            throw new IllegalStateException("ImageUtils.init was not called");
        }
        builder.target = imageView;
        mLoader.load(builder);
    }
}
