package jd.cdyjy.inquire.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 文件类型, by the name's extension.
 */
public class FileType {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;

    private static String extension(String name) {
        String ext = FileUtils.getExpandedName(name);
        return ext == null ? "" : ext.toLowerCase(Locale.ROOT);
    }

    public static String getMimeType(String name) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(name));
        return mime != null ? mime : "application/octet-stream";
    }

    public static boolean isImage(int type) {
        return type == TYPE_IMAGE;
    }

    public static int getTypeInt(String name) {
        switch (extension(name)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return TYPE_IMAGE;
            case "amr":
            case "spx":
            case "mp3":
            case "aac":
                return TYPE_AUDIO;
            default:
                return TYPE_OTHER;
        }
    }
}
