/*
 * Input row that inflates the message-edit and control-bar layout, keeps references to its send,
 * record and drawer-switch views, and reports two things about its text field. A text watcher
 * keeps mSendRightShown in step with whether the field holds non-blank text, which
 * getSendRightShown reads back. A focus listener forwards focus changes to the single
 * OnTextEditHideExtViewListener given to setOnTextEditHideExtViewListener, and that listener must
 * be set before the field first changes focus.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.yz.R;

import jd.cdyjy.inquire.util.StringUtils;

public class ChattingInputControlView extends LinearLayout {

    protected View mSendButton;

    protected View mRecordButton;

    protected TextView mRecordTips;

    protected FrameLayout mAudioRecordLayout;

    protected View functionDrawerSwitchView;

    protected EditText mInputEdit;

    /**
     * Starts false; only the text watcher and setSendRightShown change it.
     */
    protected boolean mSendRightShown =false;

    OnTextEditHideExtViewListener mListener;

    public interface OnTextEditHideExtViewListener {
        void onUnFocus();

        void onFocus();
    }

    public ChattingInputControlView(Context context) {
        this(context, null);
    }

    public ChattingInputControlView(Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChattingInputControlView(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the views are inflated whichever constructor is used.
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ddtl_activity_chatting_msgedit_and_control_bar, this, true);

        mInputEdit = (EditText) findViewById(R.id.editTextMiddle);
        mSendButton = findViewById(R.id.sendRight);
        functionDrawerSwitchView = findViewById(R.id.ib_function_drawer_switch);
        mAudioRecordLayout = (FrameLayout) findViewById(R.id.audioRecordLayout);
        mRecordButton = findViewById(R.id.audioRecordButton);
        mRecordTips = (TextView) findViewById(R.id.audioRecordTips);

        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of blanks clears the flag; any other text sets it to true.
                if (StringUtils.isAllBlankChar(mInputEdit.getText().toString())) {
                    ChattingInputControlView.this.setSendRightShown(false);
                } else {
                    ChattingInputControlView.this.setSendRightShown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus calls onUnFocus and losing focus calls onFocus.
                if(hasFocus){
                    mListener.onUnFocus();
                }else{
                    mListener.onFocus();
                }
            }
        });
    }

    /**
     * Stores the flag only; no view changes visibility here.
     */
    public void setSendRightShown(boolean mSendRightShown) {
        this.mSendRightShown = mSendRightShown;
    }

    public boolean getSendRightShown() {
        return mSendRightShown;
    }

    public void setOnTextEditHideExtViewListener(OnTextEditHideExtViewListener l) {
        mListener = l;
    }
}
