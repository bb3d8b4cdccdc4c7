/*
 * Routes background setting through View.setBackground for any caller that holds a drawable.
 */
package jd.cdyjy.inquire.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 各 API 版本的兼容调用.
 */
public class APICompatUtil {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
