package com.jd.dh.app.ui.imgselector.common;

import com.jd.dh.app.ui.imgselector.ImgSelConfig;

import java.util.List;

/**
 * What the next {@link com.jd.dh.app.ui.imgselector.ImgSelActivity} works with: set before it
 * starts.
 */
public class Constant {

    public static ImgSelConfig config;

    /**
     * The images already chosen (paths or URLs).
     */
    public static List<String> imageList;
}
