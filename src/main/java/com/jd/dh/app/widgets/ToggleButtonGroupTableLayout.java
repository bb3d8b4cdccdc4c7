/*
 * Gives one selection across all rows of a table. Each TableRow added to the table has its current
 * cells, and any cells added later, wired to onClick. A tap checks the tapped cell, unchecks every
 * other compound button in every row, and reports the tap when the cell is a radio button.
 * Checking a cell in one row therefore clears a checked cell in any other row.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A table of toggle buttons (one per cell) of which at most one is checked; a tap checks it and
 * reports it.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    public interface OnChildItemCheckedListener {
        void onChecked(RadioButton radioButton);
    }

    private OnChildItemCheckedListener onChildItemCheckedListener;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildItemCheckedListener(OnChildItemCheckedListener listener) {
        onChildItemCheckedListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only TableRow children are wired; other views added to the table keep their own click
        // handling, and onClick skips them.
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                // Rows inflated from XML already hold their cells when they are added here, so
                // those cells are wired by this loop.
                row.getChildAt(i).setOnClickListener(this);
            }
            // cells added to the row after it joined the table
            row.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View cell) {
                    // The row keeps a single hierarchy listener, so setting another one on the row
                    // later stops this wiring of new cells.
                    cell.setOnClickListener(ToggleButtonGroupTableLayout.this);
                }

                @Override
                public void onChildViewRemoved(View parent, View cell) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on a cell that is not a compound button still runs this loop and leaves no cell
        // checked.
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
        // Cells that are compound buttons but not radio buttons change the check states above but
        // are not reported.
        if (onChildItemCheckedListener != null && v instanceof RadioButton) {
            onChildItemCheckedListener.onChecked((RadioButton) v);
        }
    }
}
