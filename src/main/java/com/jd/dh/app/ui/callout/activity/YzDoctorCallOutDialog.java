/*
 * Bottom sheet at full screen width that picks a status for one schedule cell: 1 from the out
 * button or 2 from the stop button. The owner calls setInWorkStatus and setCallTime before each
 * show, so a reused instance reflects the current cell. Tapping either button changes the pending
 * value and which button is selected. Submit passes the pending value to the listener and then
 * dismisses. Cancel dismisses without calling the listener.
 */
package com.jd.dh.app.ui.callout.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.andcomm.utils.DpiUtils;
import com.jd.yz.R;

/**
 * 设置停诊出诊的 自定义Dialog
 */
public class YzDoctorCallOutDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnCallListener callListener;
    private TextView mDoctorCallOutBtn, mDoctorCallStopBtn, mDoctorCallTime, mDoctorCallSubmit;
    private FrameLayout mDialogCancel;
    /**
     * The pending status is -1 until setInWorkStatus or a button tap sets it, and submit passes it
     * as is, so a cell with no status can submit -1.
     */
    private int isInWork = -1;

    public YzDoctorCallOutDialog(@NonNull Context context) {
        super(context, R.style.wm_layer_theme);
        mContext = context;
        setCancelable(true);
        setContentView(R.layout.doc_callout_bottom_dialog);
        // The window attributes are changed after setContentView so the sheet spans the screen
        // width and anchors to the bottom edge.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int screenWidth = DpiUtils.getWidth(mContext);
        getWindow().setWindowAnimations(R.style.style_usage_dialog_style);
        attributes.width = screenWidth;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        initView();
    }

    private void initView() {
        mDoctorCallOutBtn = (TextView) findViewById(R.id.doctor_call_out_btn);
        mDoctorCallOutBtn.setOnClickListener(this);
        mDoctorCallStopBtn = (TextView) findViewById(R.id.doctor_stop_call_btn);
        mDoctorCallStopBtn.setOnClickListener(this);
        mDoctorCallTime = (TextView) findViewById(R.id.doctor_callout_time);
        mDoctorCallSubmit = (TextView) findViewById(R.id.doc_callout_submit_btn);
        mDoctorCallSubmit.setOnClickListener(this);
        mDialogCancel = (FrameLayout) findViewById(R.id.wm_bottom_dialog_cancel);
        mDialogCancel.setOnClickListener(this);
    }

    public void setOnCallListener(OnCallListener callListener) {
        this.callListener = callListener;
    }

    public void setCallTime(String time) {
        mDoctorCallTime.setText(time);
    }

    public void setInWorkStatus(int isInWork) {
        this.isInWork = isInWork;
        // For any value other than 1 or 2, neither button is selected, but the value is still
        // stored as the pending status.
        if (isInWork == 1) {
            mDoctorCallOutBtn.setSelected(true);
            mDoctorCallStopBtn.setSelected(false);
        } else if (isInWork == 2) {
            mDoctorCallOutBtn.setSelected(false);
            mDoctorCallStopBtn.setSelected(true);
        } else {
            mDoctorCallOutBtn.setSelected(false);
            mDoctorCallStopBtn.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.wm_bottom_dialog_cancel) {
            dismiss();
        } else if (vId == R.id.doctor_call_out_btn) {
            mDoctorCallOutBtn.setSelected(true);
            mDoctorCallStopBtn.setSelected(false);
            isInWork = 1;
        } else if (vId == R.id.doctor_stop_call_btn) {
            mDoctorCallOutBtn.setSelected(false);
            mDoctorCallStopBtn.setSelected(true);
            isInWork = 2;
        } else if (vId == R.id.doc_callout_submit_btn) {
            // The listener is optional; without one, submit only closes the dialog.
            if (callListener != null) {
                callListener.onDoctorCall(isInWork);
            }
            dismiss();
        }
    }

    interface OnCallListener {
        void onDoctorCall(int isInWork);
    }
}
