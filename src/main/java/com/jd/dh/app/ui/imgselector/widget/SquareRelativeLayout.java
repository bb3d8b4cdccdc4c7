/*
 * Keeps this RelativeLayout square. It measures its own width from the parent's spec and then
 * measures itself and its children with that width as an exact size in both directions.
 */
package com.jd.dh.app.ui.imgselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 描 述：正方形RelativeLayout
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)); //获取宽度和高度
        int childWidthSize = getMeasuredWidth();  //重新定义测量规格
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // Passing the width spec for both arguments is what forces height to equal width. For
        // example, a 300px-wide cell becomes 300x300 whatever height the parent offered.
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }
}
