/*
 * Shows a bottom dialog with a NumberPicker wheel over any list, labeling each item by
 * String.valueOf and returning the chosen item object itself on confirm. The constructor does all
 * the setup: it fills the wheel from Input, wires the cancel and confirm buttons, and docks the
 * window at the bottom.
 */
package com.jd.dh.app.widgets.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.jd.yz.R;

import java.util.List;

/**
 * A bottom dialog with a wheel of items (shown by their toString) and a confirm button.
 */
public class UniversalPickerDialog extends Dialog {

    /**
     * The items of the wheel and the one selected at first.
     */
    public static class Input {
        /**
         * May be out of range; the constructor clamps it to a valid index.
         */
        public final int defaultIndex;
        public final List<?> items;

        public Input(int defaultIndex, List<?> items) {
            this.defaultIndex = defaultIndex;
            this.items = items;
        }
    }

    public interface OnPickListener {
        void onPick(Object item);
    }

    public UniversalPickerDialog(Context context, final Input input, final OnPickListener listener) {
        super(context, R.style.BottomMenuStyle);
        setContentView(R.layout.dialog_universal_picker);
        final NumberPicker picker = findViewById(R.id.picker_wheel);
        // String.valueOf turns a null item into the text "null" instead of failing.
        String[] labels = new String[input.items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(input.items.get(i));
        }
        // With no items the wheel gets no values and confirm reports nothing, so an empty list
        // never indexes into items.
        if (labels.length > 0) {
            picker.setDisplayedValues(labels);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            // Clamps to 0..size-1; with 5 items, a defaultIndex of 7 selects 4, and -2 selects 0.
            picker.setValue(Math.max(0, Math.min(input.defaultIndex, labels.length - 1)));
        }
        // Stops the wheel from looping from the last item back to the first.
        picker.setWrapSelectorWheel(false);
        findViewById(R.id.picker_cancel).setOnClickListener(v -> dismiss());
        // The picker's values run from 0, so getValue is directly the index into input.items; the
        // dialog closes before the listener runs.
        findViewById(R.id.picker_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null && labels.length > 0) {
                listener.onPick(input.items.get(picker.getValue()));
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
