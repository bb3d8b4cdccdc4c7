package com.jd.dh.app.utils;

/**
 * The same helpers as {@link com.jd.dh.base.utils.StatusBarUtil}, under this package's name.
 */
public class StatusBarUtil extends com.jd.dh.base.utils.StatusBarUtil {
}
