package com.jd.dh.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.base.utils.DialogUtils;
import com.jd.yz.R;

/**
 * Loading, toast-like and confirm dialogs, shown at once.
 */
public class LoadingDialogUtil {

    /**
     * The loading dialog of {@link DialogUtils#createRequestDialog}; the title is not shown.
     *
     * @return null when the activity is finishing
     */
    public static Dialog show(Context context, String title, String message) {
        Dialog dialog = DialogUtils.createRequestDialog(context, message);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The same loading dialog as {@link #show}, shown at once.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        return show(context, null, message);
    }

    /**
     * An image over a message; rotate spins the image (a loading mark). With autoDismissMillis
     * above 0 the dialog closes itself after that time.
     */
    public static Dialog showToastDialog(Context context, String message, int imageRes, boolean rotate,
                                         boolean cancelable, long autoDismissMillis) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_toast);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        ImageView image = dialog.findViewById(R.id.dialog_toast_img);
        image.setImageResource(imageRes);
        if (rotate) {
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            image.startAnimation(animation);
        }
        TextView text = dialog.findViewById(R.id.dialog_toast_msg);
        text.setText(message);
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.show();
        if (autoDismissMillis > 0) {
            image.postDelayed(new Runnable() {
                @Override
                public void run() {
                    close(dialog);
                }
            }, autoDismissMillis);
        }
        return dialog;
    }

    /**
     * A message with a left (dismiss) and right button; the right one dismisses and runs
     * rightClickListener.
     */
    public static MaterialDialog showAlertDialog(Context context, String message, String leftText, String rightText,
                                                 boolean cancelable, final View.OnClickListener rightClickListener) {
        final MaterialDialog[] holder = new MaterialDialog[1];
        holder[0] = DialogUtils.getCustomPnDialog(context, "", message, leftText, rightText,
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
                        if (rightClickListener != null) {
                            rightClickListener.onClick(v);
                        }
                    }
                });
        holder[0].setCancelable(cancelable);
        holder[0].show();
        return holder[0];
    }

    /**
     * Dismisses the dialog if it is showing; null is ignored.
     */
    public static void close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already detached
            }
        }
    }
}
