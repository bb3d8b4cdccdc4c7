/*
 * Keeps a conversation's send button enabled only while the message input holds text. The host
 * must call onFragmentViewCreated, which finds both views, before onFragmentActivityCreated, which
 * uses them.
 */
package com.jd.dh.app.ui.inquiry.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jd.yz.R;

/**
 * The input bar of a conversation screen: the send button is enabled only while there is text.
 */
public class InputPanel {

    private EditText inputView;
    private View sendView;

    public void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        inputView = view.findViewById(R.id.nim_message_input);
        sendView = view.findViewById(R.id.nim_message_send);
    }

    public void onFragmentActivityCreated(Bundle savedInstanceState, Activity activity) {
        // Set from the current text first, so text already in the field enables the button before
        // any edit.
        sendView.setEnabled(!TextUtils.isEmpty(inputView.getText()));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field disables sending again.
                sendView.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }
}
