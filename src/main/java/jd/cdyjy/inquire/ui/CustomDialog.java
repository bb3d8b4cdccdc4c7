/*
 * Builds a two-button alert dialog from an inflated layout and shows it. The nested Builder
 * collects the title, message, line limit, button texts and DialogInterface click listeners
 * through chained setters. create() applies them to a new CustomDialog whose window width is four
 * fifths of the display width. show() calls create() and then hands the actual display to the UI
 * thread of the Activity held as the context. The constructors are protected, so code outside this
 * package and its subclasses gets instances only through Builder.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.yz.R;

/**
 * 自定义对话框
 */

public class CustomDialog extends Dialog {
    protected CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected CustomDialog(Context context) {
        super(context);
    }

    /**
     * Holds settings until create() reads them. Each setter returns this same Builder so calls
     * chain, and calling a setter again overwrites the earlier value.
     */
    public static class Builder {
        private Context context;

        private String message;
        /**
         * 0 means no line limit. Any other value fixes the message view to that many lines and
         * cuts the end with an ellipsis.
         */
        private int setTextlines = 0;
        private String title;

        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        /**
         * Unless the setters change them, the title is shown and the dialog can be cancelled.
         */
        private boolean showTitle = true;
        private boolean cancelable = true;
        /**
         * Assigned in create(), so each create() call inflates a fresh layout and replaces this
         * reference.
         */
        private View layout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageLines(int lines) {
            setTextlines = lines;
            return this;
        }

        /**
         * The resource is resolved through the context when the setter runs, not when create()
         * runs.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * The button text decides visibility: create() hides the button when the text is null or
         * empty, and then the listener is never attached.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Unlike the positive button, a visible negative button whose listener is null still
         * dismisses the dialog when tapped.
         */
        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setTitleShow(boolean show) {
            this.showTitle = show;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Inflates the layout, sizes the window and then fills in each view from the fields. Title
         * and message views keep their layout defaults when those strings are empty.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomProgressDialog);
            // This is Dialog's own flag, so it decides whether the back key cancels the dialog.
            dialog.setCancelable(cancelable);
            layout = inflater.inflate(R.layout.ddtl_layout_dialog, null);

            DisplayMetrics dm = new DisplayMetrics();

            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(dm);

            // Multiplying before dividing keeps the integer result close: a 1080-pixel-wide
            // display gives 1080 * 4 = 4320, and 4320 / 5 = 864 pixels.
            int dialog_width = dm.widthPixels * 4 / 5;
            int dialog_height = dm.heightPixels * 3 / 11;
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only the width is overwritten in the window attributes; the other attributes keep
            // the values they already have.
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = dialog_width;
            dialog.getWindow().setAttributes(p);

            // Hiding and filling the title are independent, so a title passed together with
            // setTitleShow(false) is set but stays hidden.
            if (!showTitle) {
                layout.findViewById(R.id.layout_dialog_titleTxt).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(title)){
                ((TextView)layout.findViewById(R.id.layout_dialog_titleTxt)).setText(title);
            }
            if (!TextUtils.isEmpty(message)){
                TextView tv = ((TextView)layout.findViewById(R.id.layout_dialog_content));
                // With the default of 0 the message keeps its natural height; for example, 2 clips
                // a long message to two lines ending in an ellipsis.
                if (setTextlines != 0){
                    tv.setLines(setTextlines);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                }
                tv.setText(message);
            }
            if (TextUtils.isEmpty(positiveButtonText)){
                ((View)layout.findViewById(R.id.layout_dialog_ok)).setVisibility(View.GONE);
            } else {
                ((TextView)layout.findViewById(R.id.layout_dialog_ok)).setText(positiveButtonText);
                // When the listener is null, this method sets no click handler on the positive
                // button, so tapping it does not dismiss the dialog.
                if (positiveButtonClickListener != null){
                    layout.findViewById(R.id.layout_dialog_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs first, with the dialog and BUTTON_POSITIVE, and
                            // the dialog is dismissed only after it returns.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            }

            if (TextUtils.isEmpty(negativeButtonText)){
                layout.findViewById(R.id.layout_dialog_cancle).setVisibility(View.GONE);
            } else {
                ((TextView)layout.findViewById(R.id.layout_dialog_cancle)).setText(negativeButtonText);
                if (negativeButtonClickListener != null){
                    layout.findViewById(R.id.layout_dialog_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    // This fallback means a negative button that has text but no listener still
                    // closes the dialog.
                    layout.findViewById(R.id.layout_dialog_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            // setContentView replaces the content added above with this same layout, so the layout
            // ends up as the dialog's only content.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * The context must be an Activity, or the cast below fails. create() runs on the calling
         * thread, while runOnUiThread shows the dialog right away on the UI thread or posts it
         * from other threads, so the dialog returned may not be showing yet.
         */
        public CustomDialog show(){
            final CustomDialog dialog = create();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
            return dialog;
        }
    }
}
