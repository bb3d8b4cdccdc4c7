package com.jd.andcomm.image_load;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.jd.andcomm.utils.DpiUtils;
import com.jd.andcomm.utils.ScreenUtil;

import java.io.File;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class ImageLoader {

    private static ImageLoader sInstance;

    /**
     * Default constructor
     */
    private ImageLoader() {
    }

    /**
     * Gets the default INSTANCE
     *
     * @return ImageLoader
     */
    public static ImageLoader getInstance() {
        // Lazy creation: the lock is taken only while no instance exists, and the second check
        // stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Gets the default no-radius image
     *
     * @param imageView The target ImageView
     * @param url       The url path
     */
    public void displayImage(ImageView imageView, String url) {
        LoaderBuilder loaderBuilder = new LoaderBuilder()
                .load(url);
        ImageUtils.getInstance().bind(imageView, loaderBuilder);
    }

    /**
     * Gets round image
     *
     * @param imageView The target ImageView
     * @param url       The target url
     * @param radius    The corner radius in dp
     */
    public void displayRoundImage(Context context, ImageView imageView, String url, int radius) {
        LoaderBuilder loaderBuilder = new LoaderBuilder()
                .round(DpiUtils.dpToPx(context, radius))
                .load(url);
        ImageUtils.getInstance().bind(imageView, loaderBuilder);
    }

    /**
     * Loads the image at the url into the target view
     *
     * @param url The Url path
     */
    public void loadImageForUrl(Context context, ImageView target, String url) {
        LoaderBuilder loaderBuilder = new LoaderBuilder()
                .load(url);
        ImageUtils.getInstance().bind(target, loaderBuilder);
    }

    /**
     * Gets circle image
     *
     * @param imageView    The target circle ImageView
     * @param headUrl      The url path
     * @param defaultImage The error id resource if net fail.
     */
    public void displayHeadImage(Context context, ImageView imageView, String headUrl, int defaultImage) {
        // Requests a circular image plus a 50 dp corner radius; defaultImage is shown only when
        // the load fails.
        LoaderBuilder loaderBuilder = new LoaderBuilder()
                .circle(true)
                .round(DpiUtils.dpToPx(context, 50))
                .error(defaultImage)
                .load(headUrl);
        ImageUtils.getInstance().bind(imageView, loaderBuilder);
    }

    /**
     * Loads the image into the view and reports the result to the listener
     *
     * @param resourceReadyListener A resourceReadyListener
     */
    public void displayHeadImage(Context context, ImageView imageView, String headUrl, IResultListener resourceReadyListener) {
        LoaderBuilder loaderBuilder = new LoaderBuilder()
                .listener(resourceReadyListener)
                .load(headUrl);
        ImageUtils.getInstance().bind(imageView, loaderBuilder);
    }

    /**
     * displayThumbImage
     *
     * @param context         The Context for Glide
     * @param thumbImgUrl     url
     * @param requestListener 有需要的时候传入加载监听器
     */
    public void displayThumbImage(Context context, String thumbImgUrl, RequestListener requestListener) {
        // Fetches the file into Glide's cache without decoding it or binding it to a view, so a
        // later load of the same url can be served from there.
        Glide.with(context)
                .downloadOnly()
                .load(thumbImgUrl)
                .addListener(requestListener)
                .preload();
    }

    /**
     * placeholder is used only as the error image, not while the gif is loading.
     */
    public void displayGifImg(ImageView gifImageView, int resid, int placeholder) {
        Glide.with(gifImageView.getContext())
                .asGif()
                .load(resid)
                .error(placeholder)
                .into(gifImageView);
    }

    /**
     * 加载Gif图
     *
     * @param imageView 要加载到的View
     * @param gifUrl    Gif资源Url资源
     * @param resize    是否动态调整加载的图片大小
     * @param error     失败时显示的图片
     * @param wh        Gif图片宽高
     */
    public void displayGifImg(ImageView imageView, String gifUrl, boolean resize, int error, int[] wh) {
        // CenterCrop and the error image apply whether or not the size is overridden below.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(imageView.getContext())
                .asGif()
                .load(gifUrl)
                .error(error)
                .transform(new CenterCrop());

        if (resize) {
            resize(requestBuilder, imageView, wh);
            requestBuilder.into(imageView);
        } else {
            requestBuilder.into(imageView);
        }
    }

    private static void resize(RequestBuilder<GifDrawable> requestBuilder, ImageView imageView, int[] wh) {
        //根据图片宽度与屏幕宽度的比例放大加载尺寸
        int width = wh[0], height = wh[1];
        // A zero width or height gives no ratio to scale by, so the source size is used; wh
        // must hold at least two entries whenever resize is true.
        if (width == 0 || height == 0) {
            requestBuilder.override(SIZE_ORIGINAL, SIZE_ORIGINAL);
        } else {
            int screenWidth = ScreenUtil.getScreenWidth(imageView.getContext());
            // Thresholds are checked from the smallest share of screen width upward, so
            // narrower images get the larger factor. For example, on a 1080 px screen a 30 px
            // wide image passes 1080 / 30 = 36 and loads at 120 px. This uses integer
            // division.
            if (screenWidth / 30 > width) {
                requestBuilder.override((int) (width * 4f), (int) (height * 4f));
            } else if (screenWidth / 20 > width) {
                requestBuilder.override((int) (width * 3.2f), (int) (height * 3.2f));
            } else if (screenWidth / 10 > width) {
                requestBuilder.override((int) (width * 2.5f), (int) (height * 2.5f));
            } else if (screenWidth / 8 > width) {
                requestBuilder.override((int) (width * 1.8f), (int) (height * 1.8f));
            } else {
                // Images at least one eighth of the screen width wide load at their source
                // size, for example 135 px or more on a 1080 px screen.
                requestBuilder.override(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }
        }
    }

    /**
     * Loads a gif resource; with resize its size is scaled like {@link #displayGifImg(ImageView, String, boolean, int, int[])}.
     */
    public void displayGifImg(ImageView imageView, int resId, boolean resize, RequestListener<GifDrawable> listener) {
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(imageView.getContext())
                .asGif()
                .load(resId)
                .listener(listener);
        if (resize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(imageView.getResources(), resId, options);
            resize(requestBuilder, imageView, new int[]{options.outWidth, options.outHeight});
        }
        requestBuilder.into(imageView);
    }

    /**
     * Loads the gif of an image message: its local file when it exists, else its url, sized by
     * the width and height in its ext.
     */
    public void displayGifImg(ImageView imageView, TbChatMessages msg, boolean resize, RequestListener<GifDrawable> listener) {
        String path = !TextUtils.isEmpty(msg.localPath) && new File(msg.localPath).exists() ? msg.localPath : msg.url;
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(imageView.getContext())
                .asGif()
                .load(path)
                .listener(listener);
        if (resize) {
            resize(requestBuilder, imageView, CoreCommonUtils.getImageProp(msg.ext));
        }
        requestBuilder.into(imageView);
    }

    /**
     * Loads the image at the url, showing placeholderResId while it loads and when it fails.
     */
    public void displayImage(ImageView imageView, String url, int placeholderResId) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    /**
     * Downloads the url and hands the file to the target; the view only gives the context.
     */
    public void displayImage(ImageView imageView, String url, CustomTarget<File> target) {
        loadUrlDrawable(imageView.getContext(), url, target);
    }

    /**
     * Downloads the url and hands the file to the target.
     */
    public void loadUrlDrawable(Context context, String url, CustomTarget<File> target) {
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .into(target);
    }

    /**
     * Loads a local path or a url into the view.
     */
    public void displayPhoto(ImageView imageView, String pathOrUrl) {
        Glide.with(imageView.getContext())
                .load(pathOrUrl)
                .into(imageView);
    }

    /**
     * Clears the image cache: memory on the main thread, disk on a worker thread.
     */
    public void cleanup(Context context) {
        final Glide glide = Glide.get(context);
        new Handler(Looper.getMainLooper()).post(glide::clearMemory);
        new Thread(glide::clearDiskCache).start();
    }
}
