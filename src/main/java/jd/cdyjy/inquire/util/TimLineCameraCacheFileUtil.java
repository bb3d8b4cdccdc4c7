package jd.cdyjy.inquire.util;

import android.content.Context;

import java.io.File;

/**
 * 相机照片缓存: where the camera writes the photos taken for a chat.
 */
public class TimLineCameraCacheFileUtil {

    private static File cameraDir() {
        File dir = new File(FileUtils.getCatchDir(), "camera");
        dir.mkdirs();
        return dir;
    }

    /** A new photo path in the camera cache. */
    public static String CreateCameraPhotoPath() {
        return new File(cameraDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static void ClearCameraPhotoCache(Context context) {
        FileUtils.clearAllFilesByPath(cameraDir());
    }
}
