/*
 * Wraps the shared title bar layout found in an activity or a parent view, caching its title, left
 * and right image and text views so callers can configure them through chained setters and get the
 * bar back from build. The image and text setters also hide their view when given empty text or a
 * zero id. The click-listener setters attach to whichever left or right view is visible at call
 * time, so they must come after the image or text setters. When the layout has no title bar the
 * child fields stay null, and any setter then throws.
 */
package com.jd.dh.base.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.tfy.R;

/**
 * 通用头部封装
 */
public class TitleBuilder {

    /**
     * Null when the host has no rl_titlebar; the child lookups are skipped in that case.
     */
    private View rootView;

    private TextView tvTitle;
    private ImageView ivLeft;
    private ImageView ivLeft1;
    private ImageView ivRight;
    private TextView tvLeft;
    private TextView tvRight;

    public View getRootView() {
        return rootView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * 头部构造函数，默认父类为Activity
     *
     * @param context 父类Android Activity
     */
    public TitleBuilder(Activity context) {
        rootView = context.findViewById(R.id.rl_titlebar);
        if (rootView == null) {
            // Returning here leaves every child field null, so only getRootView and build are
            // usable without a NullPointerException.
            return;
        }
        tvTitle = (TextView) rootView.findViewById(com.jd.yz.R.id.titlebar_tv);
        ivLeft = (ImageView) rootView.findViewById(com.jd.yz.R.id.titlebar_iv_left);
        ivRight = (ImageView) rootView.findViewById(com.jd.yz.R.id.titlebar_iv_right);
        tvLeft = (TextView) rootView.findViewById(com.jd.yz.R.id.titlebar_tv_left);
        tvRight = (TextView) rootView.findViewById(com.jd.yz.R.id.titlebar_tv_right);
        ivLeft1 = (ImageView) rootView.findViewById(com.jd.yz.R.id.ivTitleBarLeft1);
    }

    /**
     * 头部构造函数，默认父类为View
     * @param view 包含标题栏的父View
     */
    public TitleBuilder(View view) {
        // Same lookup as the Activity constructor, but searching inside the given view, such as a
        // fragment's root.
        rootView = view.findViewById(R.id.rl_titlebar);
        if (rootView == null) {
            return;
        }
        tvTitle = (TextView) rootView.findViewById(com.jd.yz.R.id.titlebar_tv);
        ivLeft = (ImageView) rootView.findViewById(com.jd.yz.R.id.titlebar_iv_left);
        ivRight = (ImageView) rootView.findViewById(com.jd.yz.R.id.titlebar_iv_right);
        tvLeft = (TextView) rootView.findViewById(com.jd.yz.R.id.titlebar_tv_left);
        tvRight = (TextView) rootView.findViewById(com.jd.yz.R.id.titlebar_tv_right);
        ivLeft1 = (ImageView) rootView.findViewById(com.jd.yz.R.id.ivTitleBarLeft1);
    }

    public TitleBuilder setTitleBgRes(int color) {
        rootView.setBackgroundColor(color);
        return this;
    }

    public TitleBuilder setTitleText(String text) {
        // Null or empty text hides the title with View.GONE, so setTitleText("") collapses it.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvTitle.setText(text);
        return this;
    }

    public TitleBuilder setLeftImage(int resId) {
        // Only a positive resource id shows the image; 0 or a negative id hides it.
        ivLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        ivLeft.setImageResource(resId);
        return this;
    }

    public TitleBuilder setLeftText(String text) {
        tvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvLeft.setText(text);
        return this;
    }

    public TitleBuilder setLeftImage1(int resId) {
        // Unlike setLeftImage, only exactly 0 hides this second left image; any nonzero id, even a
        // negative one, shows it.
        ivLeft1.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        ivLeft1.setImageResource(resId);
        return this;
    }

    /**
     * Same visibility rule as the one-argument version, plus the click listener, which stays
     * attached even while the view is hidden.
     */
    public TitleBuilder setLeftImage1(int resId,View.OnClickListener onClickListener) {
        ivLeft1.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        ivLeft1.setImageResource(resId);
        ivLeft1.setOnClickListener(onClickListener);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        // The image wins over the text by current visibility: after setLeftText("Back") alone the
        // text gets the listener, and if neither is visible nothing is attached.
        if (ivLeft.getVisibility() == View.VISIBLE) {
            ivLeft.setOnClickListener(listener);
        } else if (tvLeft.getVisibility() == View.VISIBLE) {
            tvLeft.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightImage(int resId) {
        ivRight.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        ivRight.setImageResource(resId);
        return this;
    }

    public TitleBuilder setRightText(String text) {
        tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvRight.setText(text);
        return this;
    }

    public TitleBuilder setRightTextColor(Context context, int col) {
        // col is a color resource id, resolved to a color through the given context's resources.
        tvRight.setTextColor(context.getResources().getColor(col));
        return this;
    }

    public TitleBuilder setTitleTextColor(Context context, int col) {
        tvTitle.setTextColor(context.getResources().getColor(col));
        return this;
    }

    public TitleBuilder setTitleTextSize(Context context, float sizeSp) {
        // sizeSp is applied as scale-independent pixels.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        // Same precedence as the left side: the right image before the right text.
        if (ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setOnClickListener(listener);
        } else if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Returns the same root view as getRootView, which is null when no title bar was found.
     */
    public View build() {
        return rootView;
    }
}
