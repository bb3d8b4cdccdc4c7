/*
 * Sets up a conversation screen from two panels, a message list and an input box, by forwarding
 * the fragment's lifecycle to them: each receives the inflated view first and the activity
 * afterwards, list before input.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.dh.app.ui.inquiry.view.InputPanel;
import com.jd.dh.app.ui.inquiry.view.MessageListPanel;
import com.jd.yz.R;

public class ConversationFragment extends Fragment {


    MessageListPanel messageListPanel;
    InputPanel inputPanel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so both panels exist before onViewCreated and
        // survive a rebuilt view.
        messageListPanel = new MessageListPanel();
        inputPanel = new InputPanel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_nim_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageListPanel.onFragmentViewCreated(view, savedInstanceState);
        inputPanel.onFragmentViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so each panel already holds its view when it receives the
        // activity.
        messageListPanel.onFragmentActivityCreated(savedInstanceState, getActivity());
        inputPanel.onFragmentActivityCreated(savedInstanceState, getActivity());

    }

}
