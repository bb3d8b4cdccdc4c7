package jd.cdyjy.inquire.ui.util;

import android.content.Context;
import android.view.View;

/**
 * The app's CustomDialog showing a content view of the caller's own.
 */
public class CustomDialog extends jd.cdyjy.inquire.ui.CustomDialog {

    public CustomDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
    }
}
