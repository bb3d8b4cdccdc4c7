package jd.cdyjy.inquire.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 对话框工具: the waiting dialog of network requests and the confirm dialogs of the IM screens.
 */
public class DialogUtil {

    /** A waiting dialog (spinner and optional text); not shown yet. */
    public static Dialog createRequestDialog(Activity activity, String msg) {
        Dialog dialog = createRequestDialogNoBackground(activity);
        if (dialog == null) {
            return null;
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(activity);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            ((LinearLayout) dialog.getWindow().getDecorView().findViewWithTag("request")).addView(text);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        return dialog;
    }

    /** A waiting dialog that is just a spinner over the screen; not shown yet. */
    public static Dialog createRequestDialogNoBackground(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setTag("request");
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(activity, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shows the message with OK (runs ok) and Cancel. */
    public static Dialog showDialogWithOkCancel(Activity activity, String msg, DialogInterface.OnClickListener ok) {
        return showDialogWithOkCancel(activity, msg, ok, null);
    }

    public static Dialog showDialogWithOkCancel(Activity activity, String msg, DialogInterface.OnClickListener ok,
                                                DialogInterface.OnClickListener cancel) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel)
                .create();
        dialog.show();
        return dialog;
    }

    /** Shows a dialog that only its two buttons close. */
    public static Dialog showFixDialogWithOkCancel(Activity activity, String title, String msg,
                                                   DialogInterface.OnClickListener cancel, String cancelText,
                                                   DialogInterface.OnClickListener ok, String okText) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelText, cancel)
                .setPositiveButton(okText, ok)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
