package com.jd.dh.app.widgets.picker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows a {@link UniversalPickerDialog} from the bottom and reports the item picked.
 */
public class BottomSheetDialogFragment extends DialogFragment {

    public interface OnSelectListener {
        void onSelect(Object object);
    }

    private UniversalPickerDialog.Input input;
    private OnSelectListener listener;

    public void setInput(UniversalPickerDialog.Input input, OnSelectListener listener) {
        this.input = input;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the picker has lost its items and its listener: it closes.
        if (input == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new UniversalPickerDialog(getActivity(), input, item -> {
            if (listener != null) {
                listener.onSelect(item);
            }
        });
    }
}
