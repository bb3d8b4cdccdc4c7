/*
 * Text-input dialog whose right button is enabled and fully opaque only while the trimmed input is
 * not blank. The hint is applied in afterInitViews, after the base class has built the buttons and
 * title.
 */
package com.jd.dh.app.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jd.yz.R;

import rx.functions.Action1;

public class BaseInputDialog extends BaseSimpleDialog {
    private String hintStr;
    protected EditText etContent;

    public BaseInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        etContent = (EditText) findViewById(R.id.etDialogContent);
        // RxBinding emits the current text on subscribe, so the right button starts disabled at
        // half alpha. For example, input of "  " trims to empty and keeps it disabled.
        RxTextView.textChanges(etContent).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                boolean enable = !charSequence.toString().trim().isEmpty();
                tvRight.setEnabled(enable);
                tvRight.setAlpha(enable ? 1.0f : 0.5f);
            }
        });
    }

    public String getInputContent() {
        return etContent.getText().toString().trim();
    }

    public BaseInputDialog input(String hintStr) {
        this.hintStr = hintStr;
        return this;
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
        if (etContent != null) {
            etContent.setHint(hintStr);
        }
    }

    @Override
    public int getContentRes() {
        return R.layout.dialog_view_edittext_only;
    }
}
