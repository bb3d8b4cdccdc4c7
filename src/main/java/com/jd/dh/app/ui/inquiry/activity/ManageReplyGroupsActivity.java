/*
 * Screen for managing quick-reply groups: it lists the groups from YZInquireRepository in a
 * RecyclerView and lets the user add, rename, drag to reorder and delete them. init binds the
 * views and listeners, builds the adapter and drag helper, and may open the add dialog right away.
 * onResume reloads the list through requestData, and every add, rename, reorder or delete that the
 * server confirms calls requestData again. The isEdit flag, toggled by a text view in the toolbar,
 * gates dragging and shows the bottom delete bar. manageReplyGroupsSize, set on each reload, caps
 * new groups at GROUP_NUM.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.inquiry.adapter.QuickReplyManageGroupAdapter;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;
import com.jd.dh.app.widgets.recyclerview.listener.ItemDragListener;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.List;
import java.util.Properties;

import jd.cdyjy.inquire.ui.util.CustomDialog;
import jd.cdyjy.inquire.util.CommonUtil;

/**
 * 管理常用语
 */
public class ManageReplyGroupsActivity extends BaseWhiteToolbarActivity implements View.OnClickListener, ItemDragListener, QuickReplyManageGroupAdapter.OnItemClickListener {
    /**
     * 分组的最大上限
     */
    private static final int GROUP_NUM = 30;
    private String GroupsTitle = "快捷回复";
    /**
     * Edit mode flag. The toolbar toggle flips it, onStartDrags checks it before any drag, and an
     * empty reload forces it back to false.
     */
    private boolean isEdit = false; //是否是编辑状态
    //获取分组信息
    YZInquireRepository yzInquireRepository = new YZInquireRepository();
    /**
     * Reassigned on every call to showAddGroupsDialog(boolean, ...). Because of that, listeners
     * that dismiss customDialog act on the most recently opened dialog.
     */
    private View inputEmptyDataView;
    private CustomDialog customDialog;
    private LinearLayout llAllCheck;
    private ImageView cbAllCheck;
    /**
     * Holds the select-all state last computed in onClick, which is the inverse of the icon state
     * before the tap.
     */
    private boolean isSelected = false;
    private TextView btDelete;
    /**
     * Attached to customWrapRecyclerView in initData. Drags start only through onStartDrags, which
     * the adapter calls via ItemDragListener.
     */
    private ItemTouchHelper itemTouchHelper;
    private QuickReplyManageGroupAdapter adapter;
    private TextView tvGroupNum;
    /**
     * Built in code rather than found in the layout. It is added to the toolbar only when the
     * toolbar exists, but requestData updates its text, colour and clickability either way.
     */
    private TextView tvRightStr;
    private RecyclerView customWrapRecyclerView;
    private RelativeLayout rlQuickReplyDelete;
    /***
     * 回复常用语的数据
     */
    private QuickReplyGroupListResponse quickReplyGroupDTO;
    RelativeLayout rlBottomLayout;
    FrameLayout emptyView;
    Button button;
    TextView tvQuickReplyEmptyGroup;
    LinearLayout llQuickReplyHeaderLayout;
    LinearLayout lLQuickReplyFooterLayout;
    TextView tvCommonLanguage;
    /**
     * Group count from the last successful load, written only in requestData's callback.
     * isAddGroup and the empty-view and toggle states read it. It stays 0 until the first load
     * finishes.
     */
    private volatile int manageReplyGroupsSize = 0;

    @Override
    public int getLayoutContentId() {
        return R.layout.acitivty_response_reply;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Views must be bound before initData, which attaches the adapter and drag helper to
        // customWrapRecyclerView and configures tvRightStr.
        rlBottomLayout = findViewById(R.id.rl_bootm_quick_reply_layout);
        emptyView = findViewById(R.id.fl_frame);
        button = findViewById(R.id.btn_add_cate);
        tvQuickReplyEmptyGroup = findViewById(R.id.tv_error_tips);
        llQuickReplyHeaderLayout = findViewById(R.id.ll_quick_reply_header_layout);
        lLQuickReplyFooterLayout = findViewById(R.id.ll_quick_reply_footer_layout);
        tvCommonLanguage = findViewById(R.id.tv_common_language);
        customWrapRecyclerView = findViewById(R.id.reply_view);
        tvGroupNum = findViewById(R.id.tv_group_num);
        tvRightStr = new TextView(this);
        llAllCheck = findViewById(R.id.ll_all_check);
        cbAllCheck = findViewById(R.id.iv_all_check);
        btDelete = findViewById(R.id.btn_delete);
        rlQuickReplyDelete = findViewById(R.id.rl_quick_reply_delete);
        tvCommonLanguage.setText("添加分组");
        llAllCheck.setOnClickListener(this);
        cbAllCheck.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        button.setOnClickListener(this);
        rlQuickReplyDelete.setOnClickListener(this);
        lLQuickReplyFooterLayout.setOnClickListener(this);
        initData();
        // Runs after initData so that an add dialog opened from the intent can use the
        // adapter-backed screen, which the onResume load then fills.
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the groups every time the activity comes to the foreground, so changes made
        // elsewhere show up.
        requestData();
    }

    /**
     * 接收传过来的 empty_data 的值，为 true 时显示 添加分组的框
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, so the add dialog opens only when the caller
            // explicitly passes true.
            boolean emptyDataFlag = intent.getBooleanExtra("empty_data", false);
            if (emptyDataFlag) {
                showAddGroupsDialog(true, null, null);
            }
        }
    }

    private void requestData() {
        getData(new ResponeSuccess() {
            @Override
            public void requestSuccessData(List<QuickReplyGroupListResponse> list) {
                // Reloading clears every check in the adapter, so the delete button is reset to
                // its disabled look and the select-all icon is unchecked to match.
                btDelete.setBackground(getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                cbAllCheck.setSelected(false);
                adapter.setData(list);
                adapter.setQuickReplyCheckStatus(false);
                lLQuickReplyFooterLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                // For a non-empty list the header shows count over cap. For example, 5 groups
                // gives "已设常用语（5/30）". The size is also stored for isAddGroup.
                if (list != null && list.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("已设常用语（");
                    stringBuffer.append(list != null ? list.size() : "0");
                    stringBuffer.append("/");
                    stringBuffer.append(GROUP_NUM);
                    stringBuffer.append("）");
                    tvGroupNum.setText(stringBuffer.toString());
                    llQuickReplyHeaderLayout.setVisibility(View.VISIBLE);
                    customWrapRecyclerView.setVisibility(View.VISIBLE);
                    manageReplyGroupsSize = list.size();
                } else {
                    // With no groups, edit mode is switched off, the toggle text is reset to "管理",
                    // the bottom delete bar is hidden and the add footer is shown.
                    isEdit = false;
                    manageReplyGroupsSize = 0;
                    tvQuickReplyEmptyGroup.setText("您还没有添加分组哦～");
                    llQuickReplyHeaderLayout.setVisibility(View.GONE);
                    customWrapRecyclerView.setVisibility(View.GONE);
                    button.setText("立即添加分组");
                    tvRightStr.setText("管理");
                    rlBottomLayout.setVisibility(View.GONE);
                    lLQuickReplyFooterLayout.setVisibility(View.VISIBLE);
                }
                // The empty view and the toolbar toggle both follow the stored count. With 0
                // groups the toggle is greyed and unclickable, so edit mode cannot be entered.
                emptyView.setVisibility(manageReplyGroupsSize > 0 ? View.GONE : View.VISIBLE);
                tvRightStr.setTextColor(manageReplyGroupsSize > 0 ? ContextCompat.getColor(ManageReplyGroupsActivity.this, R.color.yzy_theme_color) :
                        ContextCompat.getColor(ManageReplyGroupsActivity.this, R.color.yzy_theme_color_disable));
                tvRightStr.setClickable(manageReplyGroupsSize > 0);
            }
        });
    }

    /**
     * 判断是否可以新增分组
     *
     * @return
     */
    private boolean isAddGroup() {
        // Compares against the last loaded count. For example, 30 groups shows the limit toast and
        // returns false, while 29 returns true.
        if (manageReplyGroupsSize >= GROUP_NUM) {
            ToastUtils.show(ManageReplyGroupsActivity.this, "分组数已达到" + GROUP_NUM + "个上限");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter reports selection changes back here. isCheckAll syncs the select-all icon
        // and the delete button look, and getSelectedNum gives the button its enabled look
        // whenever at least one item is checked.
        adapter = new QuickReplyManageGroupAdapter(this, this, new QuickReplyManageGroupAdapter.ManageQuickReplyInterface() {
            @Override
            public void manageQuickReplyDataNullHandle(int quickReplySize) {
                // Only shows the reported size as a toast.
                ToastUtils.show(ManageReplyGroupsActivity.this, quickReplySize + "");
            }

            @Override
            public void isCheckAll(boolean isCheckAllStatus) {
                btDelete.setBackground(isCheckAllStatus ? getResources().getDrawable(R.drawable.shape_inquire_solid_button_bg)
                        : getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                cbAllCheck.setSelected(isCheckAllStatus);
            }

            @Override
            public void getSelectedNum(int quickReplyCheckStatus) {
                btDelete.setBackground(quickReplyCheckStatus > 0 ? getResources().getDrawable(R.drawable.shape_inquire_solid_button_bg)
                        : getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
            }
        });
        initToolBarRightView();
        // When a drag ends, saveCurrentData sends the adapter's new order to the server.
        MyItemTouchHelperGroupCallback callback = new MyItemTouchHelperGroupCallback(adapter, new MyItemTouchHelperGroupCallback.DragInterface() {
            @Override
            public void finishDrag() {
                saveCurrentData();
            }
        });
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(customWrapRecyclerView);
        adapter.setOnItemClickListener(this);
        customWrapRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        customWrapRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStartDrags(RecyclerView.ViewHolder viewHolder) {
        // Outside edit mode, drag requests from the adapter are ignored.
        if (isEdit) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    private void initToolBarRightView() {
        // Without a toolbar, the manage toggle never gets its listener, so edit mode cannot be
        // entered.
        if (toolbar != null) {
            tvRightStr.setText("管理");
            tvRightStr.setTextColor(ContextCompat.getColor(this, R.color.yzy_theme_color));
            // Paddings and margin are given in dp and converted to pixels through DpiUtils.
            tvRightStr.setPadding(DpiUtils.dpToPx(1.0F), DpiUtils.dpToPx(13.0F), DpiUtils.dpToPx(15.0F), DpiUtils.dpToPx(13.0F));
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);
            lp.setMarginEnd(DpiUtils.dpToPx(5.0F));
            toolbar.addView(tvRightStr, lp);
            tvRightStr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips edit mode, tells the adapter, hides the add footer while
                    // editing and swaps the label between "完成" and "管理" along with the bottom
                    // delete bar.
                    isEdit = !isEdit;
                    adapter.setEdit(isEdit);
                    lLQuickReplyFooterLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                    if (isEdit) {
                        tvRightStr.setText("完成");
                        rlBottomLayout.setVisibility(View.VISIBLE);
                        tvRightStr.setTextColor(ContextCompat.getColor(ManageReplyGroupsActivity.this, R.color.yzy_theme_color));
                    } else {
                        tvRightStr.setText("管理");
                        rlBottomLayout.setVisibility(View.GONE);
                        tvRightStr.setTextColor(ContextCompat.getColor(ManageReplyGroupsActivity.this, R.color.yzy_theme_color));
                    }
                }
            });
        }
    }

    /**
     * 获取当前排列的分组id，以逗号分隔
     */
    private String getCurrentContentIds() {
        // Builds the ids in adapter order, joined by commas. For example, groups 7, 3 and 9 give
        // "7,3,9,", which is trimmed to "7,3,9". The adapter list must be non-empty: with no
        // groups the string is empty and substring(0, -1) throws.
        List<QuickReplyGroupListResponse> quickReplyList = adapter.getQuickReplyGroupList();
        String currentContent = "";
        for (QuickReplyGroupListResponse quickReplyContentResponsesBean : quickReplyList) {
            currentContent += quickReplyContentResponsesBean.groupId;
            currentContent += ",";
        }
        return currentContent.substring(0, currentContent.length() - 1);
    }

    private void saveCurrentData() {
        // The order sent is whatever the adapter holds after the drag. When the server answers
        // true, the list is reloaded so the view matches what was stored.
        if (getCurrentContentIds().length() > 0) {
            managerSubscription(yzInquireRepository.reOrderForGroup(getCurrentContentIds()).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                Dialog dialog;

                @Override
                public void onStart() {
                    // A loading dialog covers the request and is closed on both the error and the
                    // result path.
                    dialog = LoadingDialogUtil.show(ManageReplyGroupsActivity.this, null, null);
                }

                @Override
                public void onErrorCompleted() {
                    LoadingDialogUtil.close(dialog);
                }

                @Override
                public void onNext(Boolean data) {
                    LoadingDialogUtil.close(dialog);
                    if (data) {
                        requestData();
                    }
                }
            }));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The add footer and the empty-state button share one path, which checks the cap,
            // records the event and opens the add dialog.
            case R.id.ll_quick_reply_footer_layout:
            case R.id.btn_add_cate:
                if (isAddGroup()) {
                    StatisticsEngine.trackSimpleEvent(this, "MInternetHospital_QR_Add_Group_Click");
                    showAddGroupsDialog(true, null, null);
                }
                break;
            case R.id.ll_all_check:
                // 点击全选按钮
                isSelected = !cbAllCheck.isSelected(); // 取反
                adapter.setQuickReplyCheckStatus(isSelected);
                cbAllCheck.setSelected(isSelected);
                btDelete.setBackground(cbAllCheck.isSelected() ? getResources().getDrawable(R.drawable.shape_inquire_solid_button_bg)
                        : getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                break;
            case R.id.iv_all_check:
                // 点击全选图标
                llAllCheck.performClick();
                break;
            case R.id.btn_delete:
                // 底部删除
                rlQuickReplyDelete.performClick();
                break;
            case R.id.rl_quick_reply_delete:
                // 点击删除按钮
                deleteGroups();
                break;
        }
    }

    /**
     * 获取回复数据
     */
    private void getData(ResponeSuccess responeSuccess) {
        // Shows a loading dialog while fetching. A null list gives a network-error toast and skips
        // the callback, so the screen keeps its previous state.
        managerSubscription(yzInquireRepository.getGroupList().subscribe(new DefaultErrorHandlerSubscriber<List<QuickReplyGroupListResponse>>() {
            private Dialog dialog;

            @Override
            public void onStart() {
                dialog = LoadingDialogUtil.show(ManageReplyGroupsActivity.this, null, null);
            }

            @Override
            public void onErrorCompleted() {
                LoadingDialogUtil.close(dialog);
            }

            @Override
            public void onNext(List<QuickReplyGroupListResponse> dataList) {
                LoadingDialogUtil.close(dialog);
                if (dataList != null) {
                    responeSuccess.requestSuccessData(dataList);
                } else {
                    ToastUtils.show(ManageReplyGroupsActivity.this, "服务网路异常");
                }
            }
        }));
    }

    @Override
    public void onItemClick(QuickReplyGroupListResponse quickReplyGroupResponseBean, View v, int position) {
        // 点击分组 重命名
        showAddGroupsDialog(false, quickReplyGroupResponseBean.groupName, String.valueOf(quickReplyGroupResponseBean.groupId));
    }

    /**
     * 添加分组 弹出框
     *
     * @param isAddGroupName 判断是不是添加组名字
     * @param groupName      group 原来的名字
     * @param groupId        group 原来的id
     */
    private void showAddGroupsDialog(final boolean isAddGroupName, String groupName, final String groupId) {
        // A fresh view and CustomDialog are built on every call and stored in the fields, so the
        // listeners below reference this instance.
        inputEmptyDataView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_input_quick_reply, null);
        customDialog = new CustomDialog(this, inputEmptyDataView, R.style.MyDialog);
        final EditText editText = inputEmptyDataView.findViewById(R.id.et_input_content);
        final TextView tvSubmit = inputEmptyDataView.findViewById(R.id.tv_submit);
        TextView tvTitle = inputEmptyDataView.findViewById(R.id.tv_group_title);
        TextView tvClosed = inputEmptyDataView.findViewById(R.id.input_closed);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // 此处为得到焦点时的处理内容
                    customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // On cancel, the keyboard is hidden for the activity window, not the dialog's
                // window.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        // 添加分组 不需要填充组名数据
        if (isAddGroupName || TextUtils.isEmpty(groupName)) {
            tvTitle.setText("填写组名");
        } else {
            // 修改分组 填充原来的组名
            editText.setText(groupName);
            editText.setSelection(groupName.length());
            tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.yzy_theme_color));
            tvTitle.setText("修改组名");
        }
        inputEmptyDataView.findViewById(R.id.tv_submit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input is trimmed, so whitespace-only names are rejected with a toast.
                        // The dialog closes only from buildSuccess, so a failed request leaves it
                        // open.
                        String editTextStr = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(editTextStr)) {
                            ToastUtils.show(ManageReplyGroupsActivity.this, "分组名不能为空");
                        } else {
                            // Add and rename record different statistics events, both with the
                            // trimmed name as the "group" property, before their requests run.
                            if (isAddGroupName) {
                                Properties properties = new Properties();
                                properties.setProperty("group", editTextStr);
                                StatisticsEngine.trackEventByParam(ManageReplyGroupsActivity.this, "MInternetHospital_QR_Save_Group_Click", properties);
                                insertGroupData(editTextStr, new BuildGroupInterface() {
                                    @Override
                                    public void buildSuccess() {
                                        customDialog.dismiss();
                                        requestData();
                                    }
                                });
                            } else {
                                Properties properties = new Properties();
                                properties.setProperty("group", editTextStr);
                                StatisticsEngine.trackEventByParam(ManageReplyGroupsActivity.this, "MInternetHospital_QR_Add_Edit_Phrase_Click", properties);
                                updateQuickReplyGroup(editTextStr, groupId, new BuildGroupInterface() {
                                    @Override
                                    public void buildSuccess() {
                                        customDialog.dismiss();
                                        requestData();
                                    }
                                });
                            }
                        }
                    }
                });
        // 关闭dialog
        tvClosed.findViewById(R.id.input_closed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // 如果editText中输入类容 那么就让确定按钮 能够点击
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the trimmed text is non-empty, which matches the
                // check in the submit handler.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }
        });
        customDialog.show();
    }

    /**
     * 新增一个分组
     */
    private void insertGroupData(String groupName, BuildGroupInterface buildGroupInterface) {
        // On error, a failure toast is shown. A false result just closes the loading dialog
        // without calling back, so the input dialog stays open.
        managerSubscription(yzInquireRepository.saveGroup(groupName).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            private Dialog dialog;

            @Override
            public void onStart() {
                dialog = LoadingDialogUtil.show(ManageReplyGroupsActivity.this, null, null);
            }

            @Override
            public void onErrorCompleted() {
                LoadingDialogUtil.close(dialog);
                ToastUtils.show(ManageReplyGroupsActivity.this, "添加分组失败");
            }

            @Override
            public void onNext(Boolean o) {
                LoadingDialogUtil.close(dialog);
                if (o) {
                    if (buildGroupInterface != null) {
                        buildGroupInterface.buildSuccess();
                    }
                }
            }
        }));
    }

    private void updateQuickReplyGroup(String groupName, String groupId, BuildGroupInterface buildGroupInterface) {
        // groupId always comes from onItemClick as String.valueOf of the bean's id, so parsing it
        // as a long reverses that conversion.
        managerSubscription(yzInquireRepository.updateGroupNameById(Long.parseLong(groupId), groupName).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            private Dialog dialog;

            @Override
            public void onStart() {
                dialog = LoadingDialogUtil.show(ManageReplyGroupsActivity.this, null, null);
            }

            @Override
            public void onErrorCompleted() {
                // Errors only close the loading dialog; unlike insertGroupData, no failure toast
                // is shown.
                LoadingDialogUtil.close(dialog);
            }

            @Override
            public void onNext(Boolean o) {
                LoadingDialogUtil.close(dialog);
                if (o) {
                    if (buildGroupInterface != null) {
                        buildGroupInterface.buildSuccess();
                    }
                }
            }
        }));
    }

    /**
     * 删除分组数据
     */
    private void deleteGroups() {
        // Joins the checked ids with commas. For example, ["4", "12"] gives "4,12". With no
        // selection, a toast is shown and no dialog opens. The non-empty check keeps the substring
        // index at 0 or above.
        if (adapter != null) {
            List<String> deleteIds = adapter.getSelectedList();
            if (deleteIds != null && deleteIds.size() > 0) {
                String idsStr = "";
                for (String id : deleteIds) {
                    idsStr += id;
                    idsStr += ",";
                }
                // Calls the single-argument overload, which is the delete confirmation, not the
                // add/rename dialog.
                showAddGroupsDialog(idsStr.substring(0, idsStr.length() - 1));
            } else {
                ToastUtils.show(ManageReplyGroupsActivity.this, "请选择需要删除的分组");
            }
        }
    }

    /**
     * 按分组id删除分组
     */
    private void deleteQuickReplyByGroupIds(String idsStr) {
        // On a true result, the list is reloaded, which also clears selection and delete-button
        // state, and a success toast is shown. The loading dialog is closed after that.
        managerSubscription(yzInquireRepository.deleteByGroupIdList(idsStr).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            private Dialog dialog;

            @Override
            public void onStart() {
                dialog = LoadingDialogUtil.show(ManageReplyGroupsActivity.this, null, null);
            }

            @Override
            public void onErrorCompleted() {
                LoadingDialogUtil.close(dialog);
            }

            @Override
            public void onNext(Boolean boolGroup) {
                if (boolGroup) {
                    requestData();
                    ToastUtils.show(ManageReplyGroupsActivity.this, "删除成功");
                }
                LoadingDialogUtil.close(dialog);
            }
        }));
    }

    /**
     * 删除分组的确认框
     * <p>
     * 此处注意idsStr 是以逗号分隔的分组id
     */
    private void showAddGroupsDialog(final String idsStr) {
        // The left button has no listener, so it only closes the dialog. The right button returns
        // early when CommonUtil.isSlowFastDoubleClick() reports true, and otherwise sends the
        // delete for every id in idsStr.
        BaseTextDialog dialog = new BaseTextDialog(this);
        dialog.title("确认删除该分组吗？").leftButton("取消",
                null).rightButton("确定",
                new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        if (CommonUtil.isSlowFastDoubleClick()) {
                            return;
                        }
                        deleteQuickReplyByGroupIds(idsStr);

                    }
                });
        dialog.show();
    }

    @Override
    protected boolean isCanGoBack() {
        // Hook read by BaseWhiteToolbarActivity to allow back navigation from this screen.
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.manage_quick_repay;
    }

    /**
     * Callback used by getData, and invoked only with a non-null list.
     */
    public interface ResponeSuccess {
        void requestSuccessData(List<QuickReplyGroupListResponse> dataList);
    }

    /**
     * Invoked only after the server returns true for an add or rename. It dismisses the input
     * dialog and reloads the list.
     */
    public interface BuildGroupInterface {
        void buildSuccess();
    }
}
