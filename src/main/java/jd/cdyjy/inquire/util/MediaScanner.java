package jd.cdyjy.inquire.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 通知媒体库扫描新保存的文件, so it shows in the gallery.
 */
public class MediaScanner {

    private final Context mContext;

    public MediaScanner(Context context) {
        mContext = context;
    }

    public void scanFile(String path, String mimeType) {
        MediaScannerConnection.scanFile(mContext, new String[]{path}, new String[]{mimeType}, null);
    }
}
