/*
 * Adds no behaviour to Fresco's SimpleDraweeView; both constructors pass straight through, so it
 * can be used in code and in XML.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's Fresco image view.
 */
public class JdDraweeView extends SimpleDraweeView {

    public JdDraweeView(Context context) {
        super(context);
    }

    public JdDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
