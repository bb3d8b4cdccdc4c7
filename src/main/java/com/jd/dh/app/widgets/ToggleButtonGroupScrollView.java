/*
 * Keeps a single-choice selection across the radio buttons in the scroll view's one child group.
 * When that group is added through addView, this view becomes the click handler of each of its
 * direct children. onClick then checks the tapped button, unchecks its compound-button siblings
 * and passes it to the listener.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;

/**
 * A scrolling column of radio buttons (inside the one child group) of which one is checked; a tap
 * checks it and reports it.
 */
public class ToggleButtonGroupScrollView extends ScrollView implements View.OnClickListener {

    public interface OnChildItemCheckedListener {
        void onChecked(RadioButton radioButton);
    }

    private OnChildItemCheckedListener onChildItemCheckedListener;

    public ToggleButtonGroupScrollView(Context context) {
        super(context);
    }

    public ToggleButtonGroupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildItemCheckedListener(OnChildItemCheckedListener listener) {
        onChildItemCheckedListener = listener;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only views already in the group at this moment get the handler; views added to the group
        // later are not wired.
        super.addView(child, index, params);
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on anything but a radio button with a parent group are ignored: no check state
        // changes and the listener is not called.
        if (!(v instanceof RadioButton) || !(v.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) v.getParent();
        // Unchecks every other CompoundButton in the same parent, e.g. a tap on the third of four
        // buttons leaves only the third checked.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child == v);
            }
        }
        // Called after the states are set, so the listener sees the new selection; it is also
        // called when the tapped button was already checked.
        if (onChildItemCheckedListener != null) {
            onChildItemCheckedListener.onChecked((RadioButton) v);
        }
    }
}
