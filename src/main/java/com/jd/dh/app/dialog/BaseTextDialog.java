/*
 * Text-content dialog that fills the inflated text view with plain or HTML content after the base
 * class has built the buttons and title. Non-empty HTML content takes precedence over plain
 * content. The text is centered by default, and the showContent flag controls its visibility.
 */
package com.jd.dh.app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jd.yz.R;

public class BaseTextDialog extends BaseSimpleDialog {
    private CharSequence contentStr;
    private String htmlContentStr;
    protected TextView tvContent;
    private int contentGravity = Gravity.CENTER;
    private boolean useLink = false;

    public BaseTextDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tvContent = (TextView) findViewById(R.id.tvDialogContent);
    }

    public BaseTextDialog content(CharSequence content) {
        this.contentStr = content;
        return this;
    }

    public BaseTextDialog contentHtml(String htmlContent) {
        this.htmlContentStr = htmlContent;
        return this;
    }


    public BaseTextDialog content(@StringRes int content) {
        this.contentStr = getContext().getString(content);
        return this;
    }

    public BaseTextDialog contentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public BaseTextDialog useLink(boolean useLink) {
        this.useLink = useLink;
        return this;
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
        if (tvContent != null) {
            // After content("a") and contentHtml("<b>b</b>"), the HTML is shown. After
            // contentHtml(""), the plain text "a" is shown instead.
            if (!TextUtils.isEmpty(htmlContentStr)) {
                tvContent.setText(Html.fromHtml(htmlContentStr));
            } else {
                tvContent.setText(contentStr);
            }
            tvContent.setVisibility(showContent ? View.VISIBLE : View.GONE);
            tvContent.setGravity(contentGravity);
            // Link movement makes link spans clickable, such as anchors parsed from HTML. Without
            // it, links are drawn but do not respond to taps.
            if (useLink) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public int getContentRes() {
        return R.layout.dialog_view_text_only;
    }
}
