package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.yz.R;

import butterknife.ButterKnife;

/**
 * A thin tip bar at the top of a screen, hidden until shown.
 */
public class JDLiteTipsView extends FrameLayout {

    ImageView iconView;
    TextView contentView;
    LinearLayout llTipFrame;

    public JDLiteTipsView(Context context) {
        this(context, null);
    }

    public JDLiteTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_lite_tips, this, true);
        ButterKnife.bind(this);
        setVisibility(GONE);
        llTipFrame.setOnClickListener(v -> setVisibility(GONE));
    }

    /**
     * Shows the bar; with durationMillis above 0 it hides itself after that time. A tap hides it.
     */
    public void show(int durationMillis) {
        setVisibility(VISIBLE);
        if (durationMillis > 0) {
            postDelayed(() -> setVisibility(GONE), durationMillis);
        }
    }
}
