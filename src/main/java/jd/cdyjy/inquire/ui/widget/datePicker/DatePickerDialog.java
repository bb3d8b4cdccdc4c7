/*
 * Shows a date picker in a dialog docked at the bottom of the screen. Builder fills the fields
 * before show, and onViewCreated then applies the lower limit and the starting date to the picker.
 * Cancel only closes the dialog. Confirm closes it and passes the date with its month changed from
 * the picker's 0-based count to 1-based.
 */
package jd.cdyjy.inquire.ui.widget.datePicker;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jd.yz.R;

import java.util.Calendar;

/**
 * A bottom dialog with year / month / day wheels. The earliest date is set with startFrom, the
 * date shown first with wheelTo (today when not set); confirming hands the date to the callback.
 * Months and days start at 1.
 */
public class DatePickerDialog extends DialogFragment {

    private static final String FRAGMENT_TAG = "DatePickerDialog";

    /**
     * Set only by Builder; without it show() returns silently.
     */
    private FragmentManager manager;
    private DatePickerCallback callback;
    private Calendar minDate;
    private Calendar initialDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and docks the window at the bottom before the layout is inflated
        // into it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.ddtl_dialog_date_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        if (minDate != null) {
            // Applied before updateDate, so the picker checks the starting date against this
            // limit.
            datePicker.setMinDate(minDate.getTimeInMillis());
        }
        // With no wheelTo the current date is shown.
        Calendar shown = initialDate != null ? initialDate : Calendar.getInstance();
        // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
        // unchanged.
        datePicker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));

        view.findViewById(R.id.date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.date_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    // The +1 turns the picker's 0-based month into the callback's 1-based one, so
                    // a picked January arrives as 1.
                    callback.onDatePicked(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart because the dialog window is laid out by then: full width, only as
            // tall as its content, and a background of color 0, which is fully transparent.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void show() {
        if (manager != null) {
            show(manager, FRAGMENT_TAG);
        }
    }

    /**
     * Turns a 1-based month into a Calendar at the start of that day.
     */
    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so the date starts at midnight rather than carrying the
        // current time of day.
        calendar.clear();
        // Calendar months start at 0, so month 3 is stored as index 2 (March).
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public static class Builder {
        /**
         * Each Builder fills this one instance, and create() returns it as is.
         */
        private final DatePickerDialog dialog = new DatePickerDialog();

        public Builder(FragmentManager manager) {
            dialog.manager = manager;
        }

        public Builder startFrom(int year, int month, int day) {
            dialog.minDate = dateOf(year, month, day);
            return this;
        }

        public Builder wheelTo(int year, int month, int day) {
            dialog.initialDate = dateOf(year, month, day);
            return this;
        }

        public Builder setCallback(DatePickerCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public DatePickerDialog create() {
            return dialog;
        }
    }
}
