package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the smiley grid adapters: a VHAdapter made from the context of the activity that shows
 * the smiley panel.
 */
public abstract class SmileyBaseAdapter extends VHAdapter {

    public SmileyBaseAdapter(Context context) {
        super((Activity) context);
    }
}
