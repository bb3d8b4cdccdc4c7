/*
 * with creates a fresh instance per call; the setters only record values, and nothing touches the
 * window until init. init does nothing on devices below Android 5 or after destroy has cleared the
 * activity. Order matters: statusBarDarkFont with an alpha blends whatever statusBarColor holds at
 * that moment, so a colour set afterwards drops the blend, and transparentBar resets both colours.
 */
package com.jd.dh.base.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles the status and navigation bars of one activity: the setters collect the settings and
 * {@link #init()} applies them to the window.
 */
public class ImmersionBar {

    private Activity mActivity;
    /**
     * The default is transparent, with content laid out underneath the status bar.
     */
    private int statusBarColor = Color.TRANSPARENT;
    private int navigationBarColor = Color.BLACK;
    private boolean navigationBarEnable = true;
    private boolean darkFont = false;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        statusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar navigationBarColor(String color) {
        navigationBarColor = Color.parseColor(color);
        return this;
    }

    /**
     * false leaves the navigation bar as the theme sets it.
     */
    public ImmersionBar navigationBarEnable(boolean enable) {
        navigationBarEnable = enable;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        // Alpha 0 means no blending.
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * statusAlpha darkens the bar colour where dark font is not supported (below Android 6).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        // Blending applies only below Android 6, where the light-status-bar flag is missing, so
        // the bar is darkened to keep light icons readable.
        if (isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && statusAlpha > 0) {
            statusBarColor = blend(statusBarColor, Color.BLACK, statusAlpha);
        }
        return this;
    }

    public ImmersionBar transparentBar() {
        statusBarColor = Color.TRANSPARENT;
        navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public void init() {
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        // The translucent flag must be off and the draw-backgrounds flag on for setStatusBarColor
        // to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These flags replace any system UI flags the decor view already had.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        // When disabled, the navigation bar colour is not set at all.
        if (navigationBarEnable) {
            window.setNavigationBarColor(navigationBarColor);
        }
    }

    public void destroy() {
        mActivity = null;
    }

    private static int blend(int color, int other, float ratio) {
        // Example: "#FFFFFF" with ratio 0.2 gives inverse 0.8 and 255 * 0.8 = 204 per channel, so
        // the result is opaque (204, 204, 204).
        float inverse = 1 - ratio;
        int r = (int) (Color.red(color) * inverse + Color.red(other) * ratio);
        int g = (int) (Color.green(color) * inverse + Color.green(other) * ratio);
        int b = (int) (Color.blue(color) * inverse + Color.blue(other) * ratio);
        // A fully transparent input becomes opaque, so blending the transparent default gives a
        // solid dark bar.
        return Color.argb(Color.alpha(color) == 0 ? 0xff : Color.alpha(color), r, g, b);
    }
}
