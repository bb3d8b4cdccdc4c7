package com.jd.dh.app.ui.imgselector.bean;

import android.net.Uri;

/**
 * An image to compress: its file and, after compressing, the smaller file.
 */
public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    /**
     * The caller's position of this image, kept through compressing.
     */
    public int index;
    private final String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * For a file uri (file:///...).
     */
    public static TImage of(Uri uri, FromType fromType) {
        return new TImage(uri.getPath());
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
