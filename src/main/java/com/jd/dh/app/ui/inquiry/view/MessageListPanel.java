/*
 * Sets up a conversation screen's message list as a vertical list driven by
 * ConversationDetailAdapter. onFragmentViewCreated finds the list and must run before
 * onFragmentActivityCreated, which attaches the layout manager and adapter.
 */
package com.jd.dh.app.ui.inquiry.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.inquiry.JMessage;
import com.jd.dh.app.ui.inquiry.adapter.ConversationDetailAdapter;
import com.jd.yz.R;

import java.util.ArrayList;

/**
 * The message list of a conversation screen: the fragment's nim_message_list shown through a
 * ConversationDetailAdapter.
 */
public class MessageListPanel {

    private RecyclerView messageListView;

    public void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        messageListView = view.findViewById(R.id.nim_message_list);
    }

    public void onFragmentActivityCreated(Bundle savedInstanceState, Activity activity) {
        messageListView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with an empty message list.
        messageListView.setAdapter(new ConversationDetailAdapter(messageListView, new ArrayList<JMessage>()));
    }
}
