package com.jd.dh.app.ui.imgselector.compress;

/**
 * Limits for compressed images.
 */
public class CompressConfig {

    /**
     * Longest side in px.
     */
    public final int maxPixel;
    /**
     * Largest file in bytes.
     */
    public final int maxSize;

    private CompressConfig(int maxPixel, int maxSize) {
        this.maxPixel = maxPixel;
        this.maxSize = maxSize;
    }

    /**
     * At most 1200 px a side and 200 KB.
     */
    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig(1200, 200 * 1024);
    }
}
