// Stand-in for the IM SDK (jd.cdyjy.jimcore): image file helpers.
package jd.cdyjy.jimcore.core.utils;

import android.graphics.BitmapFactory;

public class ImageUtils {
    /** {width, height} of an image file, or null when it cannot be decoded */
    public static int[] getBtimapWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
