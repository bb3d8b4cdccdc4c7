/*
 * Shows chat history entries, parsed from a JSON string, in a full-width dialog that cannot be
 * cancelled. The JSON arrives through newInstance or setParams. onSaveInstanceState saves it and
 * onCreate restores it, so a recreated dialog still has it. onViewCreated parses the JSON with
 * Gson into ChattingHistoryEntity items for ChattingHistoryAdapter, and hides the list when there
 * are none. The close icon stops MusicPlayer playback before it dismisses.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.dh.app.Bean.ChattingHistoryEntity;
import com.jd.dh.app.ui.inquiry.MusicPlayer;
import com.jd.dh.app.ui.inquiry.adapter.ChattingHistoryAdapter;
import com.jd.yz.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChattingHistoryDialog extends DialogFragment {

    private static final String KEY_CHATTING_HISTORY_JSON = "chattingHistoryJson";

    /**
     * This is held in a field, not in fragment arguments. Only the saved instance state carries it
     * across recreation, and it stays null if setParams was never called.
     */
    private String chattingHistoryJson;

    public static ChattingHistoryDialog newInstance( String chattingHistoryJson) {
        ChattingHistoryDialog dialog = new ChattingHistoryDialog();
        dialog.setParams(chattingHistoryJson);
        return dialog;
    }

    public void setParams( String chattingHistoryJson){
        this.chattingHistoryJson = chattingHistoryJson;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore in onCreate and uses the same key.
        outState.putString(KEY_CHATTING_HISTORY_JSON, chattingHistoryJson);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring this before onViewCreated runs lets the list be rebuilt from the same
            // JSON.
            chattingHistoryJson = savedInstanceState.getString(KEY_CHATTING_HISTORY_JSON);
        }
        // Back presses and taps outside do not close the dialog. The iv_dismiss icon is the only
        // way out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_transfer_chat_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before dismissing, so audio started from the history does
                // not go on after the dialog is gone.
                MusicPlayer.getInstance().stopPlay();
                ChattingHistoryDialog.this.dismiss();
            }
        });

        RecyclerView recyclerView = ( RecyclerView)view.findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // When the JSON is null or empty, the list gets an empty adapter and is hidden.
        if(TextUtils.isEmpty(chattingHistoryJson)){
            ChattingHistoryAdapter adapter = new ChattingHistoryAdapter(new ArrayList<ChattingHistoryEntity>());
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.GONE);
        }
        else{
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds ChattingHistoryEntity
            // objects and not plain maps.
            Type listType = new TypeToken<List<ChattingHistoryEntity>>() {}.getType();
            List<ChattingHistoryEntity> chattingHistoryEntityList = gson.fromJson(chattingHistoryJson, listType);
            // A JSON array with no elements is handled the same way as missing JSON: empty
            // adapter, list hidden.
            if(chattingHistoryEntityList.isEmpty()){
                ChattingHistoryAdapter adapter = new ChattingHistoryAdapter(new ArrayList<ChattingHistoryEntity>());
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                recyclerView.setVisibility(View.VISIBLE);
                ChattingHistoryAdapter adapter = new ChattingHistoryAdapter(chattingHistoryEntityList);
                recyclerView.setAdapter(adapter);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs in onStart, when the dialog window exists. The window becomes screen-wide
            // and only as tall as its content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


}
