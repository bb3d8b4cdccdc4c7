package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jd.yz.R;

/**
 * A Toolbar widget that has a title view in the center and an optional right menu text.
 */
public class CenterTitleToolbar extends Toolbar {

    public CenterTitleToolbar(Context context) {
        super(context);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set the text of the title view in the center, if it exists.
     *
     * @param title char sequence
     */
    public void setCenterTitle(String title) {
        // The view is looked up among this toolbar's children on each call, so a layout that puts
        // no central_title inside the toolbar turns this and every center-title setter below into
        // a silent no-op instead of a crash.
        TextView textView = (TextView) findViewById(R.id.central_title);
        if (null != textView) {
            textView.setText(title);
        }
    }

    /**
     * Set the text of the title view in the center, if it exists.
     *
     * @param resId string resource id
     * @see #setCenterTitle(String)
     */
    public void setCenterTitle(int resId) {
        TextView textView = (TextView) findViewById(R.id.central_title);
        if (null != textView) {
            textView.setText(resId);
        }
    }

    /**
     * Set the text color of the title view in the center, if it exists.
     *
     * @param color color value of {@code Color}
     */
    public void setCenterTitleColor(int color) {
        TextView textView = (TextView) findViewById(R.id.central_title);
        if (null != textView) {
            textView.setTextColor(color);
        }
    }

    /**
     * Set the text size of the title view in the center, if it exists.
     *
     * @param size size number
     */
    public void setCenterTitleSize(int size) {
        TextView textView = (TextView) findViewById(R.id.central_title);
        if (null != textView) {
            // This goes through TextView.setTextSize(float), which reads the value as scaled
            // pixels, so 18 gives 18sp, not 18px.
            textView.setTextSize(size);
        }
    }

    /**
     * Remove the title view in the center.
     */
    public void removeCustomTitle() {
        TextView textView = (TextView) findViewById(R.id.central_title);
        if (null != textView) {
            // Once removed, the lookup above finds nothing, so every later center-title setter
            // does nothing until a view with that id is added back.
            removeView(textView);
        }
    }

    /**
     * Set the text color of the title view in the center.
     *
     * @param color color
     */
    public void setTextColor(int color) {
        // Same effect as setCenterTitleColor; both change only the center title, never the
        // built-in Toolbar title.
        TextView textView = (TextView) findViewById(R.id.central_title);
        if (null != textView) {
            textView.setTextColor(color);
        }
    }

    /**
     * Set right menu text.
     *
     * @param rightMenuTitle text of right menu
     */
    public void setRightMenuText(String rightMenuTitle) {
        // Right-menu setters follow the same rule: without a right_menu child the call does
        // nothing.
        TextView textView = (TextView) findViewById(R.id.right_menu);
        if (null != textView) {
            textView.setText(rightMenuTitle);
        }
    }

    /**
     * Set right menu text.
     *
     * @param resId resources id of right menu text
     * @see #setRightMenuText(String)
     */
    public void setRightMenuText(int resId) {
        TextView textView = (TextView) findViewById(R.id.right_menu);
        if (null != textView) {
            textView.setText(resId);
        }
    }

    /**
     * Set click listener of right menu text.
     *
     * @param listener click listener
     */
    public void setRightMenuOnClickListener(OnClickListener listener) {
        // If the right menu view is absent, the listener is dropped, not kept for a view added
        // later.
        TextView textView = (TextView) findViewById(R.id.right_menu);
        if (null != textView) {
            textView.setOnClickListener(listener);
        }
    }

}
