/*
 * Replaces each TImage's original picture with a smaller JPEG in the cache's compress folder and
 * stores the new path back on that TImage. compress() goes through the list in order and calls the
 * listener once: failure for a null or empty list or at the first image that throws, success after
 * every image is written. Images handled before a failure keep their new path, and the listener
 * gets the same list object.
 */
package com.jd.dh.app.ui.imgselector.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.dh.app.ui.imgselector.bean.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Scales each image down to the longest side allowed and lowers the JPEG quality until the file
 * fits, writing the results to the app's cache. Runs on the calling thread.
 */
public class CompressImageImpl implements CompressImage {

    private final Context context;
    private final CompressConfig config;
    /**
     * Shared with the caller and the listener; compress() sets each element's compress path in
     * place.
     */
    private final ArrayList<TImage> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        this.context = context;
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        if (images == null || images.isEmpty()) {
            listener.onCompressFailed(images, "没有需要压缩的图片");
            return;
        }
        for (TImage image : images) {
            // Any exception ends the whole batch right away, so the images after it are not
            // compressed.
            try {
                image.setCompressPath(compress(image.getOriginalPath()));
            } catch (IOException | RuntimeException e) {
                listener.onCompressFailed(images, "图片压缩失败：" + e.getMessage());
                return;
            }
        }
        listener.onCompressSuccess(images);
    }

    private String compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the width and height and allocates no pixels, so a very large
        // photo can be measured before it is decoded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles only while the halved result still reaches maxPixel, so the
        // decoded longest side stays at or above the limit and the exact scaling below does the
        // rest. For example, 4000x3000 with a limit of 1200: 4000/2 = 2000 gives a size of 2, then
        // 4000/4 = 1000 stops, so it decodes about 2000x1500 and scales that by 0.6 to 1200x900.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= config.maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > config.maxPixel) {
            float scale = (float) config.maxPixel / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality steps down 90, 80, … to 10, and the loop stops at 10 even if the data is still
        // larger than maxSize.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > config.maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Adding the path's hash to the time gives different names to images written in the same
        // millisecond, unless their hashes are equal.
        File file = new File(dir, "img_" + System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file.getAbsolutePath();
    }
}
