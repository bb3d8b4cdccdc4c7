/*
 * Shows the message-center category list. onCreate injects dependencies, binds views, styles the
 * status bar and builds an adapter whose single delegate renders every row. onResume then reloads
 * the categories from the repository each time the screen becomes visible and hands the result to
 * the adapter.
 */
package com.jd.dh.app.ui.message_center;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.api.message.MsgCategoryResponse;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.EasyAdapter;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.ListItem;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.ViewTypeMatcher;
import com.jd.yz.R;

import java.util.List;

import javax.inject.Inject;

public class MessageCenterActivity extends AppCompatActivity {

    /**
     * MessageCenterDelegate compares these category codes against msgCategory to pick a row icon;
     * 0, 1 and 2 are the only codes that get one.
     */
    public static final int MSG_TYPE_SYSTEM = 0;

    public static final int MSG_TYPE_ACTIVITY = 1;

    public static final int MSG_TYPE_SCHOOL = 2;

    @Inject
    MessageRepository messageRepository;

    @BindView(R.id.msg_center_list)
    RecyclerView list;

    @OnClick(R.id.msg_center_back)
    public void goBack() {
        finish();
    }

    private EasyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view setup, so messageRepository is set before onResume calls
        // initData.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
        setContentView(R.layout.activity_message_center);
        // Binds the list field and the back-button click. This must follow setContentView so the
        // ids exist in the view tree.
        ButterKnife.bind(this);

        // Both window calls are skipped below API 23, where the light status-bar flag is not
        // available, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new EasyAdapter(list)
                .addDelegate(new ViewTypeMatcher() {
                    @Override
                    public boolean isViewTypeMatched(ListItem listItem) {
                        return true;
                    }
                }, new MessageCenterDelegate())
                .initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the screen returns to
        // the foreground.
        initData();
    }

    private void initData(){
        messageRepository.getMsgCategoryResultList()
                .subscribe(new DefaultErrorHandlerSubscriber<List<MsgCategoryResponse>>() {
                    @Override
                    public void onNext(List<MsgCategoryResponse> data) {
                        // Each successful result replaces the adapter's contents with the full
                        // category list.
                        adapter.refresh(data);
                    }

                    @Override
                    public void onErrorCompleted() {
                    }
                });
    }
}
