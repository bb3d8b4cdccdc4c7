/*
 * Static helpers that build app dialogs: a full-screen AlertDialog around a given view, and a
 * screen-sized guide dialog with a title, a WebView that loads a fixed page under a progress bar,
 * and a close button. The guide dialog is shown before loading starts and is returned so the
 * caller can dismiss it.
 */
package com.jd.dh.app.widgets.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.dh.app.login.web.WebViewActivity;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.yz.R;

public class AppDialogFactory {

    public static AlertDialog createAlertMessageDialog(Context context, View content,boolean isCanceledOnTouchOutside) {
        // The flag goes to setCancelable, so it also decides whether the back key cancels the
        // dialog.
        return new AlertDialog.Builder(context, R.style.FullScreenDialog)
                .setCancelable(isCanceledOnTouchOutside)
                .setView(content)
                .create();
    }
    public static Dialog showQuickInquiryGuideDialog(Context context){
        // A null context yields null and shows nothing, so callers must check the result.
        if(context==null){
            return null;
        }
        View contentView= LayoutInflater.from(context).inflate(R.layout.dialog_quick_inquiry_guide_info,null,false);
        ((TextView)contentView.findViewById(R.id.tv_title)).setText(R.string.title_quick_inquiry_block_guide);
        WebView mWvContent=(WebView)contentView.findViewById(R.id.wv_content);
        WebViewActivity.setWebSettings(mWvContent);
        final ProgressBar loadingProgressBar=(ProgressBar)contentView.findViewById(R.id.loading_progressbar);
        mWvContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full progress hides the bar; values below 100 leave it showing.
                if (newProgress == 100) {
                    loadingProgressBar.setVisibility(View.GONE);
                }
            }
        });

        final Dialog dialog=new Dialog(context, R.style.TransparentDialog);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // getWindow can return null, hence the check before sizing the window to the screen
        // dimensions from ScreenUtils.
        if (dialog.getWindow()!=null){
            dialog.getWindow().setLayout(ScreenUtils.getWindowWidth(context), ScreenUtils.getWindowHeight(context));
        }
        dialog.show();
        loadingProgressBar.setVisibility(View.VISIBLE);
        mWvContent.loadUrl("https://info.example/s/infoDetail/204338");
        return dialog;
    }

}
