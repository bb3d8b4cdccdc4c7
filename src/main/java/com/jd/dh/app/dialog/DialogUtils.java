package com.jd.dh.app.dialog;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * One two-button dialog whose positive action may be set after it is shown.
 */
public class DialogUtils {

    public interface AlertDialogOnPositiveClick {
        void onPositiveClick();
    }

    private AlertDialogOnPositiveClick positiveClick;

    public void setPositiveClick(AlertDialogOnPositiveClick positiveClick) {
        this.positiveClick = positiveClick;
    }

    /**
     * Both buttons dismiss; the positive one then runs the action set by {@link #setPositiveClick}.
     * A null or empty negativeText shows only the positive button.
     */
    public void showCustomDialog(Activity activity, String title, String content, String positiveText, String negativeText) {
        final MaterialDialog[] holder = new MaterialDialog[1];
        holder[0] = com.jd.dh.base.utils.DialogUtils.getCustomPnDialog(activity, title, content, negativeText, positiveText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder[0].dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder[0].dismiss();
                        if (positiveClick != null) {
                            positiveClick.onPositiveClick();
                        }
                    }
                });
        holder[0].show();
    }
}
