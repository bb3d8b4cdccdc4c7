/*
 * Shows a selectable card built from its own inflated layout, with a title and an initial checked
 * state read from XML attributes. Every constructor chains to the three-argument one, which reads
 * the attributes, frees the TypedArray and then calls init. init inflates the children and passes
 * the stored state to setChecked, which swaps the background image, shows or hides the check mark
 * and keeps the public isChecked field in step with what is drawn.
 */
package com.jd.dh.app.ui.inquiry.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.yz.R;

public class FreeInquireBagCountView extends RelativeLayout {
    public boolean isChecked;
    private ImageView bgImg;
    private ImageView checker;
    private String titleValue;

    public FreeInquireBagCountView(Context context) {
        this(context, null);
    }

    public FreeInquireBagCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeInquireBagCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array, so index 0 must be the boolean
        // and index 1 the title string; a missing attribute gives false or null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FreeInquireBagCountView, defStyleAttr, 0);
        isChecked = typedArray.getBoolean(0, false);
        titleValue = typedArray.getString(1);
        // Both values are already copied into fields here, so the array can be recycled before
        // init uses them.
        typedArray.recycle();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_free_inquire_bag_count, this);
        bgImg = findViewById(R.id.bag_count_bg);
        checker = findViewById(R.id.bag_count_checker);
        TextView title = findViewById(R.id.bag_count_title);
        title.setText(titleValue);
        // Must come after the findViewById calls because setChecked dereferences bgImg and
        // checker.
        setChecked(isChecked);
    }

    public void setChecked(boolean isChecked) {
        if (isChecked) {
            bgImg.setImageResource(R.drawable.img_free_inquire_bag_item_selected_bg);
            checker.setVisibility(View.VISIBLE);
        } else {
            bgImg.setImageResource(R.drawable.img_free_inquire_bag_item_normal_bg);
            checker.setVisibility(View.GONE);
        }
        // Assigning the field directly does not redraw anything; only this method changes both the
        // images and the flag.
        this.isChecked = isChecked;
    }
}
