package com.jd.dh.app.utils;

/**
 * The same helpers as {@link com.jd.andcomm.utils.DpiUtils}, under this package's name.
 */
public class DpiUtils extends com.jd.andcomm.utils.DpiUtils {
}
