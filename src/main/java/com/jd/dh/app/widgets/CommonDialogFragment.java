/*
 * Confirmation dialog with a message, an OK button and an optional cancel button. The caller sets
 * the message and the listeners with their labels before showing it. onCreateView inflates the
 * layout and initView applies those values once. With no cancel text the cancel button is hidden
 * and OK gets a single-button background. onStart sizes the window to the screen width minus 28 dp
 * and 182 dp tall, over a transparent background. Clicks only forward to the listeners; nothing
 * here dismisses the dialog.
 */
package com.jd.dh.app.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jd.dh.app.utils.ScreenUtils;
import com.jd.yz.R;

public class CommonDialogFragment extends DialogFragment{

    /**
     * Read only in initView, so changing these after the view exists does not update the screen.
     */
    CharSequence msg;
    CharSequence okStr;
    CharSequence cancelStr;

    TextView msgTv;
    TextView okBtn;
    TextView cancelBtn;


     /**
      * Passes the cancel button to the listener; a null listener means the click is ignored.
      */
     void clickCancel() {
        if(onCancelListener != null)
            onCancelListener.onClick(cancelBtn);
    }

    void clickOk() {
         if(onOkListener != null)
            onOkListener.onClick(okBtn);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and lets a touch outside the dialog cancel it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.activity_login_common_dialog, container, false);
        msgTv = (TextView) view.findViewById(R.id.dialog_msg);
        okBtn = (TextView) view.findViewById(R.id.dialog_btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOk();
            }
        });
        cancelBtn = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCancel();
            }
        });
        initView();
        return view;
    }

    private void initView() {
        msgTv.setText(msg);
        okBtn.setText(okStr);
        // Null or empty cancel text hides the cancel button and restyles OK as the only button.
        if(TextUtils.isEmpty(cancelStr)) {
            okBtn.setBackgroundResource(R.drawable.common_dialog_single_ok_btn_background);
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelStr);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if(dialog != null) {
            // For example, a 1080 px wide screen at density 3 gives 1080 − 84 = 996 px wide and
            // 546 px tall.
            int width = ScreenUtils.getDeviceWidth(getActivity())
                    - (int)ScreenUtils.dpToPx(getActivity(), 28);
            dialog.getWindow().setLayout(width, (int) ScreenUtils.dpToPx(getActivity(), 182));
            // The window background is made transparent, so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private View.OnClickListener onOkListener;
    private View.OnClickListener onCancelListener;

    public View.OnClickListener getOnOkListener() {
        return onOkListener;
    }

    /**
     * Sets the OK listener and its label together; the label is applied when the view is created.
     */
    public void setOnOkListener(View.OnClickListener onOkListener,CharSequence okTxt) {
        this.onOkListener = onOkListener;
        this.okStr = okTxt;
    }

    public View.OnClickListener getOnCancelListener() {
        return onCancelListener;
    }

    /**
     * Passing null or empty text here hides the cancel button.
     */
    public void setOnCancelListener(View.OnClickListener onCancelListener,CharSequence cancelTxt) {
        this.onCancelListener = onCancelListener;
        this.cancelStr = cancelTxt;
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

}
