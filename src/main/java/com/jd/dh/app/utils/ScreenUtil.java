package com.jd.dh.app.utils;

/**
 * The same helpers as {@link com.jd.andcomm.utils.ScreenUtil}, under this package's name.
 */
public class ScreenUtil extends com.jd.andcomm.utils.ScreenUtil {
}
