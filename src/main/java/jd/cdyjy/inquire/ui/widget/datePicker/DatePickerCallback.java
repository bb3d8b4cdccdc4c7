package jd.cdyjy.inquire.ui.widget.datePicker;

/**
 * Receives the picked date; month and day start at 1.
 */
public interface DatePickerCallback {
    void onDatePicked(int year, int month, int day);
}
