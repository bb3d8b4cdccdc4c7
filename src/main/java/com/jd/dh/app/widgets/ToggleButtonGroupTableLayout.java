package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A table of toggle buttons (one per cell) of which at most one is checked.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                row.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int r = 0; r < getChildCount(); r++) {
            if (getChildAt(r) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(r);
                for (int i = 0; i < row.getChildCount(); i++) {
                    View cell = row.getChildAt(i);
                    if (cell instanceof CompoundButton) {
                        ((CompoundButton) cell).setChecked(cell == v);
                    }
                }
            }
        }
    }
}
