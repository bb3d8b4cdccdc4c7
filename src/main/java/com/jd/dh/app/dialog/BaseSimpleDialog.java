/*
 * Title-and-two-button dialog with an optional content slot, configured by chained setters that
 * only store values. initViews finds the fixed views in dialog_base and inflates a subclass
 * content layout into the frame. afterInitViews then calls build, which pushes the stored text,
 * listeners, title visibility and minimum height onto the views. Because build runs during
 * onCreate, setters called after the first show have no effect. Subclasses extend initContentView
 * to find their own views and must call super.afterInitViews so build still runs.
 */
package com.jd.dh.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jd.yz.R;

public abstract class BaseSimpleDialog extends BaseDialog {
    protected TextView tvTitle;
    protected TextView tvLeft;
    protected TextView tvRight;
    protected FrameLayout flContent;
    /**
     * Strings left null make the matching TextView show empty text.
     */
    private String leftStr, rightStr;
    private String titleStr;
    protected boolean showTitle = true;
    protected boolean showContent = true;
    protected boolean titleSingleLine = true;//是否单行显示，如果是多行就改为false
    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;
    /**
     * A value that is not positive means no minimum height is applied to the content frame.
     */
    private int minHeight = -1;
    protected boolean isDismiss=true;//点击按钮时是否dismiss
    public BaseSimpleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        tvTitle = (TextView) findViewById(R.id.tvDialogTitle);
        tvLeft = (TextView) findViewById(R.id.tvDialogLeft);
        tvRight = (TextView) findViewById(R.id.tvDialogRight);
        flContent = (FrameLayout) findViewById(R.id.flDialogContent);
        initContentView();
    }

    protected void initContentView() {
        // A zero resource id means the subclass has no content layout, and the frame stays empty.
        if (getContentRes() != 0) {
            View.inflate(getContext(), getContentRes(), flContent);
        }
    }

    @Override
    protected void afterInitViews() {
        build();
    }

    /**
     * String resources are resolved at call time through the dialog's context. The overloads
     * without a listener keep any listener set earlier.
     */
    public BaseSimpleDialog leftButton(@StringRes int contentRes, OnButtonClickListener listener) {
        this.leftStr = getContext().getString(contentRes);
        this.leftListener = listener;
        return this;
    }

    public BaseSimpleDialog leftButton(String leftStr, OnButtonClickListener listener) {
        this.leftStr = leftStr;
        this.leftListener = listener;
        return this;
    }

    public BaseSimpleDialog leftButton(@StringRes int contentRes) {
        this.leftStr = getContext().getString(contentRes);
        return this;
    }

    public BaseSimpleDialog leftButton(String leftStr) {
        this.leftStr = leftStr;
        return this;
    }

    public BaseSimpleDialog leftButton(OnButtonClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public BaseSimpleDialog rightButton(@StringRes int contentRes, OnButtonClickListener listener) {
        this.rightStr = getContext().getString(contentRes);
        this.rightListener = listener;
        return this;
    }

    public BaseSimpleDialog rightButton(String rightStr, OnButtonClickListener listener) {
        this.rightStr = rightStr;
        this.rightListener = listener;
        return this;
    }

    public BaseSimpleDialog rightButton(@StringRes int contentRes) {
        this.rightStr = getContext().getString(contentRes);
        return this;
    }

    public BaseSimpleDialog rightButton(String rightStr) {
        this.rightStr = rightStr;
        return this;
    }

    public BaseSimpleDialog rightButton(OnButtonClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public BaseSimpleDialog title(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public BaseSimpleDialog title(@StringRes int titleRes) {
        this.titleStr = getContext().getString(titleRes);
        return this;
    }

    public BaseSimpleDialog setDismiss(boolean isDismiss){
        this.isDismiss=isDismiss;
        return this;
    }

    public BaseSimpleDialog singleLineTitle(boolean single) {
        this.titleSingleLine = single;
        return this;
    }

    public BaseSimpleDialog showTitle(boolean show) {
        this.showTitle = show;
        return this;
    }

    public BaseSimpleDialog showContent(boolean show) {
        this.showContent = show;
        return this;
    }

    public BaseSimpleDialog contentMinHeight(int height) {
        this.minHeight = height;
        return this;
    }

    private void build() {
        if (tvLeft != null) {
            tvLeft.setText(leftStr);
            // When isDismiss is set, the dialog is dismissed before the listener runs. With
            // setDismiss(false), the listener has to close the dialog itself.
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDismiss){
                        dismiss();
                    }
                    if (leftListener != null) {
                        leftListener.onClick(BaseSimpleDialog.this);
                    }
                }
            });
        }
        if (tvRight != null) {
            tvRight.setText(rightStr);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDismiss){
                        dismiss();
                    }
                    if (rightListener != null) {
                        rightListener.onClick(BaseSimpleDialog.this);
                    }
                }
            });
        }
        if (tvTitle != null) {
            tvTitle.setText(titleStr);
            // showTitle only toggles the title here; showContent is not read in build and is left
            // to subclasses.
            tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            tvTitle.setSingleLine(titleSingleLine);
        }

        if (minHeight > 0) {
            // Unlike the other views, flContent has no null check, so the layout must contain the
            // content frame whenever a minimum height is set.
            flContent.setMinimumHeight(minHeight);
        }
    }

    public int getContentRes() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_base;
    }

    /**
     * The listener receives the dialog itself, so it can read input or dismiss it.
     */
    public interface OnButtonClickListener {
        void onClick(BaseSimpleDialog dialog);
    }
}
