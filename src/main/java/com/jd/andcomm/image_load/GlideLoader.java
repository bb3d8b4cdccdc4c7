/*
 * Turns one LoaderBuilder into a Glide request and forwards memory, pause and cache calls to
 * Glide. ImageUtils.bind sets the builder's target before calling load. load then adds the shape,
 * the error image and the listener bridge in turn and starts the request on that target. Each of
 * the other methods looks up Glide for the given Context and makes one call.
 */
package com.jd.andcomm.image_load;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The {@link Loader} on Glide.
 */
public class GlideLoader implements Loader {

    @Override
    public void load(final LoaderBuilder builder) {
        RequestBuilder<Drawable> request = Glide.with(builder.target).load(builder.url);
        // circle wins: with circle(true) and round(8) the image gets a circle crop and the radius
        // is ignored.
        if (builder.circle) {
            request = request.transform(new CircleCrop());
        } else if (builder.radius > 0) {
            request = request.transform(new RoundedCorners(builder.radius));
        }
        // 0 means no error image, so error() is only set when a resource id was given.
        if (builder.errorResId != 0) {
            request = request.error(builder.errorResId);
        }
        if (builder.listener != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    builder.listener.onLoadFailed();
                    // false lets Glide carry on as usual, showing the error image on failure and
                    // the loaded image on success; the listener is only told.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    builder.listener.onResourceReady(resource);
                    return false;
                }
            });
        }
        // into() replaces any earlier request on the same ImageView, so in a recycled list row the
        // latest bind wins.
        request.into(builder.target);
    }

    @Override
    public void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

    @Override
    public void onTrimMemory(Context context, int level) {
        Glide.get(context).onTrimMemory(level);
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Must run off the main thread.
     */
    @Override
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
