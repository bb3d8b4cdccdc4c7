/*
 * Builds a bottom sheet of text rows with a fluent API: builder() inflates the layout and creates
 * the Dialog, the setters adjust it, and show() displays it. Every other method uses the dialog or
 * views that builder() creates, so builder() must be called first. A row tap closes the sheet,
 * then passes the row's text and its matching key to the listener.
 */
package com.jd.dh.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.yz.R;

import java.util.List;

/**
 * A sheet of options from the bottom of the screen, with an optional cancel row; a tap reports
 * the option's text and key and closes the sheet.
 */
public class JDSelectDialog {

    /**
     * Receives the tapped row's text and its key, or null when no key was given for that row.
     */
    public interface OnItemClickListener {
        void onClick(String content, String key);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;
    private View cancelView;
    private OnItemClickListener listener;

    public JDSelectDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the views and the dialog each time it is called, so calling it twice drops any rows
     * and settings from before.
     */
    public JDSelectDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        itemsLayout = view.findViewById(R.id.select_dialog_items);
        cancelView = view.findViewById(R.id.select_dialog_cancel);
        dialog = new Dialog(context, R.style.BottomMenuStyle);
        dialog.setContentView(view);
        // The cancel row only closes the dialog; it reports nothing to the listener.
        cancelView.setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        // Stretches the window to full width at the bottom of the screen; a dialog with no window
        // is left as the style makes it.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public JDSelectDialog shouldShowCancel(boolean show) {
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public JDSelectDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public JDSelectDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * One row per content; keys, if given, go with the contents by index.
     */
    public JDSelectDialog setItems(List<String> contents, List<String> keys) {
        // Clears the old rows first, so a second call replaces the list instead of adding to it.
        itemsLayout.removeAllViews();
        for (int i = 0; i < contents.size(); i++) {
            final String content = contents.get(i);
            // Keys line up with contents by index, and missing keys become null; with three
            // contents and two keys, the third row reports a null key.
            final String key = keys != null && i < keys.size() ? keys.get(i) : null;
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_select_dialog, itemsLayout, false);
            item.setText(content);
            // Dismisses before reporting, and reads the listener at tap time, so
            // setOnItemClickListener may be called before or after setItems.
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(content, key);
                }
            });
            itemsLayout.addView(item);
        }
        return this;
    }

    public JDSelectDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
