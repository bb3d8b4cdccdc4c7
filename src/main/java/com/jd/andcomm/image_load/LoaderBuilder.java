package com.jd.andcomm.image_load;

import android.widget.ImageView;

/**
 * The settings of one image load; {@link ImageUtils#bind} gives it its target and hands it to the
 * {@link Loader}.
 */
public class LoaderBuilder {

    String url;
    ImageView target;
    /**
     * Corner radius in px; 0 for none.
     */
    int radius;
    boolean circle;
    /**
     * Shown when the load fails; 0 for none.
     */
    int errorResId;
    IResultListener listener;

    public LoaderBuilder load(String url) {
        this.url = url;
        return this;
    }

    public LoaderBuilder round(int radius) {
        this.radius = radius;
        return this;
    }

    public LoaderBuilder circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public LoaderBuilder error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public LoaderBuilder listener(IResultListener listener) {
        this.listener = listener;
        return this;
    }
}
