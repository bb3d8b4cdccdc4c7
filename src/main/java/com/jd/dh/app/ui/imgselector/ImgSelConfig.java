package com.jd.dh.app.ui.imgselector;

import android.content.Context;

/**
 * What {@link ImgSelActivity} lets the user pick (handed over in {@link com.jd.dh.app.ui.imgselector.common.Constant#config}).
 */
public class ImgSelConfig {

    public boolean multiSelect;
    /**
     * How many images the result may hold in all, including those already chosen.
     */
    public int maxNum;
    public boolean needCamera;
    /**
     * Crop each picked image to a centred square.
     */
    public boolean needCrop;
    /**
     * Start from the images already chosen ({@link com.jd.dh.app.ui.imgselector.common.Constant#imageList}).
     */
    public boolean rememberSelected;
    public ImageLoaderImp loader;

    private ImgSelConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        maxNum = builder.maxNum;
        needCamera = builder.needCamera;
        needCrop = builder.needCrop;
        rememberSelected = builder.rememberSelected;
        loader = builder.loader;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean needCamera = true;
        private boolean needCrop;
        private boolean rememberSelected = true;
        private final ImageLoaderImp loader;

        public Builder(Context context, ImageLoaderImp loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
