package jd.cdyjy.inquire.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.ImageUtils;

/**
 * 图片工具: the screen size for picture layout, decoding and the thumbnails sent in chats.
 */
public class BitmapUtils {
    /** longest side of a thumbnail that is sent */
    private static final int THUMBNAIL_SIDE = 1280;

    public static int mScreenWidth;
    public static int mScreenHeight;

    static {
        DisplayMetrics metrics = App.getAppContext().getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    public static Bitmap getOriginalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The picture decoded at about width x height (never below it). */
    public static Bitmap getRawBitmap(String path, int width, int height) {
        return ImageUtils.loadBitmapFromPath(path, width, height);
    }

    /** Saves a reduced JPEG copy of the picture in the thumbnail folder and returns its path (the source on failure). */
    public static String saveThumbalnailToLocal(String path) {
        Bitmap bitmap = getRawBitmap(path, THUMBNAIL_SIDE, THUMBNAIL_SIDE);
        if (bitmap == null) {
            return path;
        }
        File out = new File(FileUtils.getThumbnailFileDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
