/*
 * Builds two-button material dialogs. One method passes straight through to the base utility. The
 * other fills a custom input layout and runs its positive action only after a validation callback
 * accepts the text. getCustomInputDialog neither shows nor dismisses its dialog; the caller does
 * both.
 */
package com.jd.dh.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.base.utils.DialogUtils;
import com.jd.yz.R;

/**
 * Material dialogs with the app's two-button layout.
 */
public class MdDialogUtils {

    /**
     * Checks the text typed into an input dialog before its positive button acts.
     */
    public interface OnCustomInputDialogCallback {
        /**
         * Receives the trimmed text; returning false blocks the positive listener and marks the
         * input box with an error.
         */
        boolean verifyExpression(String inputText);
    }

    /**
     * See {@link DialogUtils#getCustomPnDialog}.
     */
    public static MaterialDialog getCustomPnDialog(Context context, String title, String content,
                                                   String leftStr, String rightStr,
                                                   View.OnClickListener negativeClickListener,
                                                   View.OnClickListener positiveClickListener) {
        // Arguments go through in the same order, with the left label as the negative button and
        // the right label as the positive one.
        return DialogUtils.getCustomPnDialog(context, title, content, leftStr, rightStr,
                negativeClickListener, positiveClickListener);
    }

    /**
     * The two-button dialog with an input box (hint) under the content. The positive listener runs
     * only when callback accepts the typed text; otherwise the box shows an error.
     */
    public static MaterialDialog getCustomInputDialog(Context context, String title, String content, String hint,
                                                      String leftStr, String rightStr,
                                                      View.OnClickListener negativeClickListener,
                                                      final View.OnClickListener positiveClickListener,
                                                      final OnCustomInputDialogCallback callback) {
        // The layout is used without a scroll wrapper, and the title, content and button labels
        // all come from the layout, not from the builder.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_custom_input, false)
                .build();
        View view = dialog.getCustomView();
        ((TextView) view.findViewById(R.id.dialog_custom_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_custom_content)).setText(content);
        final EditText input = view.findViewById(R.id.dialog_custom_input);
        input.setHint(hint);
        ((TextView) view.findViewById(R.id.dialog_custom_positive_tv)).setText(rightStr);
        ((TextView) view.findViewById(R.id.dialog_custom_negative_tv)).setText(leftStr);
        View negativeView = view.findViewById(R.id.negative);
        // A null or empty left label hides the negative button, but the negative listener is still
        // attached below.
        if (TextUtils.isEmpty(leftStr)) {
            negativeView.setVisibility(View.GONE);
        }
        negativeView.setOnClickListener(negativeClickListener);
        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed before validation, so "  12 " is checked
                // as "12".
                String text = input.getText().toString().trim();
                // A null callback accepts any text, even empty text, and a null positive listener
                // makes an accepted click do nothing.
                if (callback == null || callback.verifyExpression(text)) {
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(v);
                    }
                } else {
                    // The hint text is reused as the error message shown on the box.
                    input.setError(input.getHint());
                }
            }
        });
        // The dialog is returned unshown and stays open after a positive click unless the listener
        // dismisses it.
        return dialog;
    }
}
