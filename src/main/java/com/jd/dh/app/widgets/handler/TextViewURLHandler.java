/*
 * Replaces the link spans in a TextView's text with clickable spans that ask the user to confirm
 * before a link is opened. handleTextViewURL copies the text, swaps each URLSpan for a JDURLSpan
 * over the same range, and puts the copy back on the view. A tap shows a non-cancelable dialog.
 * Its open button sends an ACTION_VIEW intent for the URL, and both buttons record a statistics
 * event.
 */
package com.jd.dh.app.widgets.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.dh.app.widgets.dialog.JDAlertDialog;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.lang.ref.WeakReference;

/**
 * TextViewURLHandler.java
 * <p>
 * TextView方式的url处理，点击链接前弹出安全提示
 * </p>
 */
public class TextViewURLHandler {
    /**
     * 处理方式
     *
     * @param activity activity对象
     * @param textView 应用TextView控件
     */
    public static void handleTextViewURL(@NonNull Activity activity, @NonNull TextView textView) {
        CharSequence text = textView.getText();

        // Only Spannable text can carry link spans, so plain text is left as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text with its spans; spans are removed from and added to this
            // copy, while their positions are still read from the original sp.
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            for (URLSpan span : urlSpans) {
                style.removeSpan(span);
                // SPAN_EXCLUSIVE_INCLUSIVE grows the span when text is inserted at its end but not
                // at its start.
                style.setSpan(new JDURLSpan(activity, span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The displayed text is replaced by the copy, so the spans attached to the old text
            // are no longer shown.
            textView.setText(style);
        }

    }


    /**
     * 自定义URLSpan
     */
    private static class JDURLSpan extends ClickableSpan {
        private String mUrl;
        /**
         * Held weakly so a span kept alive by the text does not keep the activity alive; a click
         * after the activity is collected does nothing.
         */
        private WeakReference<Activity> weakActivity;

        JDURLSpan(Activity activity, String url) {
            mUrl = url;
            weakActivity = new WeakReference<>(activity);
        }

        String getURL() {
            return mUrl;
        }


        @Override
        public void onClick(final View widget) {

            // A null or empty URL makes the click a no-op, with no dialog.
            if (TextUtils.isEmpty(getURL())) {
                return;
            }
            Activity activity = weakActivity.get();
            // The dialog needs a live activity, so nothing is shown once it has been collected.
            if (activity == null) {
                return;
            }
            // 打开链接前先提示安全风险
            new JDAlertDialog.Builder(activity)
                    .setTitle(R.string.app_dialog_prompt_title)
                    .setMessage(R.string.URL_security_risk_alert_tip)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only records the event; setCancelable(false) means the dialog
                            // closes through one of the two buttons.
                            StatisticsEngine.trackSimpleEvent(widget.getContext(), "Webview_Urlsecurity_Cancel");
                        }
                    })
                    .setPositiveButton(R.string.app_title_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The activity is looked up again because it may be collected while
                            // the dialog is open; in that case the clicked view's context is used.
                            Activity activity = TextViewURLHandler.JDURLSpan.this.weakActivity.get();

                            openURLOnBrowser(activity == null ? widget.getContext() : activity);
                            // The event is recorded even when no app handles the intent, because
                            // that failure is caught inside openURLOnBrowser.
                            StatisticsEngine.trackSimpleEvent(widget.getContext(), "Webview_Urlsecurity_Open");
                        }
                    })
                    .create().show();
        }

        /**
         * 在浏览器中打开页面
         *
         * @param context {@link Context}
         */
        private void openURLOnBrowser(@NonNull Context context) {

            Uri uri = Uri.parse(getURL());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Passing this app's package name as the application id lets a browser reuse one
            // window for links coming from this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can show the URI, only a warning is logged and the user sees
                // nothing.
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

    }
}
