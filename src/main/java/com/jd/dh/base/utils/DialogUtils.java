/*
 * Builds dialogs without showing them; the caller shows the returned dialog. There are three: a
 * two-button confirm dialog on a custom MaterialDialog view, a loading dialog, and a
 * privacy-agreement dialog whose text holds two tappable links. The two Dialog factories return
 * null when handed a BaseActivity that is finishing. BaseHelper and DialogHelper both null-check
 * the result for that reason.
 */
package com.jd.dh.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.utils.SharePreferenceUtil;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.yz.R;

public class DialogUtils {
    /**
     * Title and content keep the layout's own visibility unless a non-empty string is passed. The
     * positive button always receives rightStr and its listener. An empty leftStr hides the
     * negative button, but its listener is still attached.
     */
    public static MaterialDialog getCustomPnDialog(Context context,String title,String content,
                                                   String leftStr,String rightStr,
                                                   View.OnClickListener negativeClickListener,
                                                   View.OnClickListener positiveClickListener){
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_custom_pn,false)
                .build();

        TextView tvTitle = dialog.getCustomView().findViewById(R.id.dialog_custom_title);
        if(!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView tvContent = dialog.getCustomView().findViewById(R.id.dialog_custom_content);
        if(!TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        ((TextView) dialog.getCustomView().findViewById(R.id.dialog_custom_positive_tv))
                .setText(rightStr);
        ((TextView) dialog.getCustomView().findViewById(R.id.dialog_custom_negative_tv))
                .setText(leftStr);
        dialog.getCustomView().findViewById(R.id.positive)
                .setOnClickListener(positiveClickListener);
        View negativeView=dialog.getCustomView().findViewById(R.id.negative);
        if(TextUtils.isEmpty(leftStr)){
            negativeView.setVisibility(View.GONE);
        }
        negativeView
                .setOnClickListener(negativeClickListener);
        return dialog;
    }
    public static Dialog createRequestDialog(Context context,String loadText)
    {
        // A finishing BaseActivity gets no dialog; any other Context type passes this check
        // unchecked.
        if(context instanceof BaseActivity && ((BaseActivity) context).isFinishing()){
            return null;
        }
        Dialog customProgressDialog = new Dialog(context,R.style.CustomProgressDialog);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setContentView(R.layout.dialog_custom_load);
        TextView loadingTv = customProgressDialog.findViewById(R.id.dialog_loading_tv);
        // Null or empty loadText leaves the layout's default loading text in place.
        if(!TextUtils.isEmpty(loadText)) {
            loadingTv.setText(loadText);
        }
        return customProgressDialog;
    }

    /**
     * Both buttons act only while the context is a BaseActivity that is not finishing and the
     * dialog is showing, so a second tap after dismissal does nothing.
     */
    public static Dialog privacyAgreementDialog(final Context context, @StringRes int resid, ClickableSpan clickableSpan1, ClickableSpan clickableSpan2){
        if(context instanceof BaseActivity && ((BaseActivity) context).isFinishing()){
            return null;
        }
        final Dialog dialog = new Dialog(context,R.style.CustomAgreementDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_privacy_agreement);
        TextView tvKnow = dialog.findViewById(R.id.dialog_know_tv);
        TextView contentTv = dialog.findViewById(R.id.dialog_content_tv);
        TextView mReject=dialog.findViewById(R.id.dialog_reject);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof BaseActivity && !((BaseActivity) context).isFinishing() && dialog.isShowing()){
                    dialog.dismiss();
                    SharedPreferences sp = SharePreferenceUtil.getSharePreference(DoctorHelperApplication.context());
                    Editor editor = sp.edit();
                    // Stores false under is_first_install to record that the agreement was
                    // accepted.
                    editor.putBoolean("is_first_install", false).apply();
                }
            }
        });
        mReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof BaseActivity && !((BaseActivity) context).isFinishing() && dialog.isShowing()){
                    dialog.dismiss();
                    // Rejecting ends the app's own process right after the dialog closes.
                    Process.killProcess(Process.myPid());
                }

            }
        });

        String content = context.getString(resid);
        SpannableString spannableString = new SpannableString(content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // The text must hold at least one 《…》 pair. The +1 makes the exclusive end index cover the
        // closing bracket. For "Read 《A》 and 《B》", span1 covers [5,8) and span2 covers [13,16).
        // With a single pair, both spans cover the same range.
        int starIndex = content.indexOf("《");
        int endIndex = content.indexOf("》")+1;
        spannableString.setSpan(clickableSpan1, starIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int lastStarIndex = content.lastIndexOf("《");
        int lastEndIndex = content.lastIndexOf("》") + 1;
        spannableString.setSpan(clickableSpan2, lastStarIndex, lastEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString);
        contentTv.setText(spannableStringBuilder);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // removes the colored background shown on tap.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));

        return dialog;
    }

}
