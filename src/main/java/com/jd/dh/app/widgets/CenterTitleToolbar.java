package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The toolbar with a centred title of {@link jd.cdyjy.inquire.ui.widget.CenterTitleToolbar}, under
 * this package's name.
 */
public class CenterTitleToolbar extends jd.cdyjy.inquire.ui.widget.CenterTitleToolbar {

    public CenterTitleToolbar(Context context) {
        super(context);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
