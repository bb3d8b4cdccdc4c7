/*
 * Inflates the note's layout, binds it through ButterKnife, and passes the arrow's action to a
 * single listener together with this view, so one listener can tell several notes apart. dismiss
 * only hides the note.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jd.yz.R;

import butterknife.ButterKnife;

/**
 * A note offering to send the patient a free follow-up package; its arrow starts the sending.
 */
public class JDSendWelfareNoteView extends FrameLayout {

    public interface OnSendWelfareActionClickListener {
        void onSendWelfareActionClick(JDSendWelfareNoteView view);
    }

    private OnSendWelfareActionClickListener listener;

    public JDSendWelfareNoteView(Context context) {
        this(context, null);
    }

    public JDSendWelfareNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_send_welfare_note, this, true);
        ButterKnife.bind(this);
    }

    public void setOnSendWelfareClickListener(OnSendWelfareActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the tap does nothing; setting another listener replaces the first one.
     */
    void onGotoActionClick() {
        if (listener != null) {
            listener.onSendWelfareActionClick(this);
        }
    }

    /**
     * Hides the note without removing it from its parent, so it can be made visible again.
     */
    public void dismiss() {
        setVisibility(GONE);
    }
}
