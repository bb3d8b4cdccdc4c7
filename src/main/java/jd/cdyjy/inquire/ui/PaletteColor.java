package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.jd.dh.base.utils.StatusBarUtil;

/**
 * The status bar colour of an IM screen: the colour of its toolbar, with dark icons on a light
 * colour and light icons on a dark one.
 */
public class PaletteColor {
    private final Activity mActivity;

    public PaletteColor(Activity activity) {
        mActivity = activity;
    }

    /** The IM screens' toolbar is white. */
    public void initStatusBar() {
        paletteStatusBarColor(Color.WHITE);
    }

    public void paletteStatusBarColor(int color) {
        StatusBarUtil.setColor(mActivity, color, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = mActivity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 >= 128;
            decorView.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
