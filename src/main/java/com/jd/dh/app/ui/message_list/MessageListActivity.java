/*
 * Shows the messages of one category in a pull-to-refresh list. onCreate injects the repository,
 * binds the views, and reads the category id and name from the intent, falling back to the
 * saved-state bundle. It then builds the list in initViews and loads it in initData. Each load,
 * whether the first one or one started by a pull gesture, passes the repository result to
 * adapter.refresh. A tap on a message row reports its id back through the delegate callback, and
 * onSaveInstanceState writes both keys so that a recreated activity can read them again.
 */
package com.jd.dh.app.ui.message_list;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.api.message.MessageResponse;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.EasyAdapter;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.ListItem;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.ViewTypeMatcher;
import com.jd.yz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import javax.inject.Inject;

public class MessageListActivity extends AppCompatActivity {

  /**
   * Key used both as the intent extra and as the saved-state key for the category id; a missing
   * value reads back as -1.
   */
  public static final String PARAM_KEY_CATEGORY_ID = "category_id";
  public static final String PARAM_KEY_CATEGORY_NAME = "category_name";
  @BindView(R.id.msg_list_list)
  RecyclerView list;
  @BindView(R.id.msg_list_refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.msg_list_title)
  TextView tvTitle;
  @Inject
  MessageRepository messageRepository;
  private EasyAdapter adapter;

  /**
   * A negative value means there is no usable category; set in onCreate and read by initData on
   * every load.
   */
  private int categoryId;
  private String categoryName;

  @OnClick(R.id.msg_list_back)
  public void goBack() {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs before anything else so that messageRepository is set before initData first
    // uses it.
    DoctorHelperApplication.getApplicationComponent()
        .newControllerComponent(new ControllerModule())
        .inject(this);
    setContentView(R.layout.activity_message_list);
    // Binding must follow setContentView, because the bound ids are looked up in the inflated
    // layout.
    ButterKnife.bind(this);

    // Setting a white status bar with dark icons needs API 23 (M), so older devices keep the
    // default bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().setStatusBarColor(Color.WHITE);
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    categoryId = getIntent().getIntExtra(PARAM_KEY_CATEGORY_ID, -1);
    categoryName = getIntent().getStringExtra(PARAM_KEY_CATEGORY_NAME);

    //restore from bundle
    if (categoryId < 0 || TextUtils.isEmpty(categoryName)) {
      if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
        categoryId = savedInstanceState.getInt(PARAM_KEY_CATEGORY_ID, -1);
        categoryName = savedInstanceState.getString(PARAM_KEY_CATEGORY_NAME, "");
      }
    }

    // The activity returns before initViews, so the adapter and the refresh listener are never set
    // up when there is no valid category.
    if (categoryId < 0) {
      ToastUtils.show(this, "不支持的消息类型");
      return;
    }

    initViews();

    initData();
  }

  private void initViews() {

    tvTitle.setText(categoryName);

    list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    // The matcher returns true for every item, so every row is rendered by MessageListDelegate;
    // its callback routes tapped message ids to setMessageReadFlag.
    adapter = new EasyAdapter(list).addDelegate(new ViewTypeMatcher() {
      @Override
      public boolean isViewTypeMatched(ListItem item) {
        return true;
      }
    }, new MessageListDelegate(new MessageListDelegate.Callback() {
      @Override
      public void onMessageClick(long msgId) {
        setMessageReadFlag(msgId);
      }
    }))
        .initialize();

    // A pull gesture reruns initData with the same categoryId.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
      }
    });

  }

  /**
   * Each call opens a new subscription to the repository for the current categoryId.
   */
  private void initData() {
    messageRepository.getMsgListByCategory(categoryId)
        .subscribe(new DefaultErrorHandlerSubscriber<List<MessageResponse>>() {
          @Override
          public void onNext(List<MessageResponse> msgs) {
            adapter.refresh(msgs);
            // The refresh indicator is stopped once data arrives or the request fails.
            refreshLayout.finishRefresh();

          }

          @Override
          public void onErrorCompleted() {
            refreshLayout.finishRefresh();
          }
        });
  }

  /**
   * 记录消息已读
   */
  private void setMessageReadFlag(long msgId) {
    // Requests the message by id. Both handlers are empty, so the response is discarded and the
    // only effect is the request itself.
    messageRepository.getCenterMsgInfoByMsgId(msgId).subscribe(new DefaultErrorHandlerSubscriber<MessageResponse>() {
      @Override
      public void onNext(MessageResponse messageResponse) {

      }

      @Override
      public void onErrorCompleted() {

      }
    });
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores under the same keys that onCreate reads back when the intent lacks them.
    outState.putInt(PARAM_KEY_CATEGORY_ID, categoryId);
    outState.putString(PARAM_KEY_CATEGORY_NAME, categoryName);
  }
}
