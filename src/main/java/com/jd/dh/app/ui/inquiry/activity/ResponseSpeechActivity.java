/*
 * Shows the quick-reply phrases of one group and lets the user add, edit, drag to reorder and
 * batch-delete them. init builds the adapter, toolbar toggle and drag helper, then reads the group
 * from the launching intent; each onResume reloads the group's phrases by id, and the reload
 * callback resets selection, the count header, the toolbar toggle and the empty or footer views.
 * The toolbar toggle flips isEdit, which gates dragging and shows the bottom delete bar. A
 * finished drag sends the adapter's order as comma-joined ids; a confirmed delete sends the
 * selected ids the same way; both reload on a true response. manageReplyLanguageSize, written by
 * each reload, enables the toggle and caps additions at GROUP_NUM.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupContentListResponse;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.inquiry.adapter.QuickReplyResponseAdapter;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;
import com.jd.dh.app.widgets.recyclerview.listener.ItemDragListener;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.List;

import jd.cdyjy.inquire.ui.util.CustomDialog;

public class ResponseSpeechActivity extends BaseWhiteToolbarActivity implements View.OnClickListener,
        ItemDragListener, QuickReplyResponseAdapter.OnItemClickListener {
    /**
     * Toolbar title returned by toolBarTitleStr; getIntentData replaces it with the group name,
     * falling back to this same text when the name is empty.
     */
    private String GroupsTitle = "快捷回复";
    /**
     * Copied from the intent's group in getIntentData and used by the delete and reorder reloads;
     * being a boxed Long, the comparisons with 0 unbox it.
     */
    private Long groupId;
    private QuickReplyResponseAdapter adapter;
    private QuickReplyGroupListResponse quickReplyGroupDTO;
    /**
     * Edit mode, flipped by the toolbar toggle: while true, drags are honored and the add footer
     * is hidden. A reload that returns no items forces it back to false.
     */
    private boolean isEdit = false;

    private ItemTouchHelper itemTouchHelper;
    YZInquireRepository yzInquireRepository = new YZInquireRepository();
    RelativeLayout rlBottomLayout;
    FrameLayout emptyView;
    Button button;
    TextView tvQuickReplyEmptyGroup;
    LinearLayout llQuickReplyHeaderLayout;
    TextView tvGroupNum;
    LinearLayout lLQuickReplyFooterLayout;
    private RecyclerView customWrapRecyclerView;
    private LinearLayout llAllCheck;
    private ImageView cbAllCheck;
    private TextView btDelete;
    private RelativeLayout rlQuickReplyDelete;
    /**
     * Last state the check-all row applied to every item.
     */
    private boolean isSelected = false;
    private CustomDialog customDialog;
    /**
     * Item count from the latest reload (0 when the list is empty); isAddGroup checks it against
     * GROUP_NUM and the toolbar toggle ignores taps while it is 0.
     */
    private volatile int manageReplyLanguageSize = 0;

    /**
     * isAddGroup refuses additions once the count reaches this, and the header text written by the
     * reload shows the same limit.
     */
    private static final int GROUP_NUM = 100;//常用语最多设定100条

    @Override
    public void init(@Nullable Bundle saveInstanceState) {
        rlBottomLayout=findViewById(R.id.rl_bootm_quick_reply_layout);
        emptyView=findViewById(R.id.fl_frame);
        button=findViewById(R.id.btn_add_cate);
        tvQuickReplyEmptyGroup=findViewById(R.id.tv_error_tips);
        llQuickReplyHeaderLayout=findViewById(R.id.ll_quick_reply_header_layout);
        tvGroupNum=findViewById(R.id.tv_group_num);
        lLQuickReplyFooterLayout=findViewById(R.id.ll_quick_reply_footer_layout);
        customWrapRecyclerView = findViewById(R.id.reply_view);
        llAllCheck = findViewById(R.id.ll_all_check);
        cbAllCheck = findViewById(R.id.iv_all_check);
        btDelete = findViewById(R.id.btn_delete);
        rlQuickReplyDelete = findViewById(R.id.rl_quick_reply_delete);

        llAllCheck.setOnClickListener(this);
        cbAllCheck.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        button.setOnClickListener(this);
        rlQuickReplyDelete.setOnClickListener(this);
        lLQuickReplyFooterLayout.setOnClickListener(this);
        // initData runs first so the adapter and toolbar text view exist before the reload
        // triggered by onResume writes to them.
        initData();
        getIntentData();
    }


    private void getIntentData() {
        // The group is read as a serializable extra under "quick_reply_title"; without it the
        // title, groupId and quickReplyGroupDTO keep their defaults.
        if (getIntent() != null) {
            quickReplyGroupDTO = (QuickReplyGroupListResponse) getIntent().getSerializableExtra("quick_reply_title");
            if (quickReplyGroupDTO != null) {
                // This local isEdit only decides the immediate jump below; it does not change the
                // activity's edit mode.
                boolean isEdit = getIntent().getExtras().getBoolean("empty_edit_data_tag");
                GroupsTitle = TextUtils.isEmpty(quickReplyGroupDTO.groupName) ? "快捷回复" : quickReplyGroupDTO.groupName;
                groupId = quickReplyGroupDTO.groupId;
                if (isEdit) {
                    // Opens the editor at once with no content and mode 1, the same arguments the
                    // add button passes.
                    Navigater.gotoEditCommonUseActivity(this, String.valueOf(groupId), null, 1);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the editor opened by Navigater, so the
        // list is fetched again each time.
        findGroupInfoByGroupId(quickReplyGroupDTO.groupId);
    }

    /**
     * 根据id查询常用语
     *
     * @param groupId
     */
    private void findGroupInfoByGroupId(Long groupId) {
        // A group id of 0 means no request is made and the screen keeps its current state.
        if (groupId == 0) {
            return;
        }
        // Passing a callback selects the overload that performs the request; the callback only
        // runs for a non-null list.
        findGroupInfoByGroupId(groupId, new ResponeSuccess() {
            @Override
            public void requestSuccessData(List<QuickReplyGroupContentListResponse> responses) {
                // Replacing the data also clears every item's check and the check-all icon, so
                // selections never survive a reload.
                adapter.setData(responses);
                adapter.setQuickReplyCheckStatus(false);
                cbAllCheck.setSelected(false);
                // Example: 7 phrases store 7 as the count and set the header to "已设常用语（7/100）"
                // before showing it.
                if (responses != null && responses.size() > 0) {
                    manageReplyLanguageSize = responses.size();
                    StringBuffer tipsBuff = new StringBuffer();
                    tipsBuff.append("已设常用语（");
                    tipsBuff.append(responses != null ? responses.size() : "0");
                    tipsBuff.append("/");
                    tipsBuff.append("100）");
                    tvGroupNum.setText(tipsBuff.toString());
                    llQuickReplyHeaderLayout.setVisibility(View.VISIBLE);
                } else {//没有数据
                    // An empty list leaves edit mode, resets the toggle text, hides the delete bar
                    // and shows the add footer.
                    isEdit = false;
                    adapter.setEdit(false);
                    manageReplyLanguageSize = 0;
                    llQuickReplyHeaderLayout.setVisibility(View.GONE);
                    tvRightStr.setText("管理");
                    rlBottomLayout.setVisibility(View.GONE);
                    lLQuickReplyFooterLayout.setVisibility(View.VISIBLE);
                }
                // The toggle uses the theme color and is clickable only when at least one phrase
                // exists; otherwise it gets the fixed color and stops taking clicks.
                tvRightStr.setTextColor(manageReplyLanguageSize > 0 ? ContextCompat.getColor(ResponseSpeechActivity.this, com.jd.yz.R.color.yzy_theme_color)
                        : Color.parseColor("#80A0674B"));
                tvRightStr.setClickable(manageReplyLanguageSize > 0 ? true : false);


            }
        });
    }

    private void initData() {
        // The adapter reports the check-all state and the number of selected items; both callbacks
        // switch the delete button between its enabled and disabled backgrounds.
        adapter = new QuickReplyResponseAdapter(this, new QuickReplyResponseAdapter.ManageQuickReplyInterface() {

            @Override
            public void isCheckAll(boolean isCheckAll) {
                btDelete.setBackground(isCheckAll ? ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_bg)
                        : ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                cbAllCheck.setSelected(isCheckAll ? true : false);
            }

            @Override
            public void getSelectedNum(int selectedNum) {
                btDelete.setBackground(selectedNum > 0 ? ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_bg)
                        : ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
            }

            // Count changes reported this way are ignored; the count is only taken from reloads.
            @Override
            public void manageQuickReplyDataNullHandle(int dataNum) {

            }

        });
        adapter.setOnItemClickListener(this);
        // Must run before any reload, since the reload callback writes to the toolbar text view
        // created here.
        initToolBarRightView();
        MyItemTouchHelperGroupCallback callback = new MyItemTouchHelperGroupCallback(adapter, new MyItemTouchHelperGroupCallback.DragInterface() {
            @Override
            public void finishDrag() {
                // Each finished drag posts the whole new order to the server.
                saveCurrentData();
            }

        });
        itemTouchHelper = new ItemTouchHelper(callback);
        // Items reach dragging through onStartDrags, which this activity receives as the
        // ItemDragListener.
        itemTouchHelper.attachToRecyclerView(customWrapRecyclerView);
        customWrapRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        customWrapRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onStartDrags(RecyclerView.ViewHolder viewHolder) {
        if (isEdit) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.acitivty_response_reply;
    }


    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected String toolBarTitleStr() {
        return GroupsTitle;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.app_title_manage;
    }

    @Override
    public void onClick(View v) {
        // Icons and their surrounding rows come in pairs: clicking the inner view forwards to the
        // outer one with performClick, so each action lives in one branch.
        switch (v.getId()) {
            case R.id.iv_all_check:
            case R.id.ll_all_check: {
                if (v.getId() == R.id.iv_all_check) {//全选checkBox
                    llAllCheck.performClick();
                } else if (v.getId() == R.id.ll_all_check) {//全选按钮
                    // The new state is the opposite of the icon, which the check-all callback and
                    // sorting also set; every item gets that state.
                    isSelected = !cbAllCheck.isSelected();
                    adapter.setQuickReplyCheckStatus(isSelected);
                    cbAllCheck.setSelected(isSelected ? true : false);
                    // The delete button's look follows the new check-all state.
                    btDelete.setBackground(cbAllCheck.isSelected() ? ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_bg)
                            : ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                }
                break;
            }
            case R.id.btn_delete:
            case R.id.rl_quick_reply_delete: {
                if (v.getId() == R.id.btn_delete) {//刪除按钮
                    rlQuickReplyDelete.performClick();
                } else if (v.getId() == R.id.rl_quick_reply_delete) {//刪除按钮
                    deleteGroups();
                }
                break;
            }
            case R.id.btn_add_cate:
            // Both the empty-state button and the footer open the editor in mode 1 for the current
            // group unless the cap is reached.
            case R.id.ll_quick_reply_footer_layout: {
                StatisticsEngine.trackSimpleEvent(this, "MInternetHospital_QR_Add_Phrase_Click");
                if (isAddGroup()) {
                    Navigater.gotoEditCommonUseActivity(this, String.valueOf(quickReplyGroupDTO.groupId), null, 1);//添加常用内容
                }
                break;
            }
        }
    }

    /**
     * 判断是否能继续添加，最多能添加100个
     *
     * @return
     */
    private boolean isAddGroup() {
        // Example: with 100 stored phrases a toast is shown and false returned; with 99 the add
        // proceeds.
        if (manageReplyLanguageSize >= GROUP_NUM) {
            ToastUtils.show(this, "常用语数已达到100条上限");
            return false;
        }
        return true;
    }

    private void deleteGroups() {
        // Example: selected ids ["10","11"] build "10,11,", and the trailing comma is cut to give
        // "10,11". An empty selection only shows a toast; a null adapter does nothing.
        if (adapter != null) {
            List<String> listString = adapter.getSelectedList();
            if (listString != null && listString.size() > 0) {
                String ids = "";
                for (String info : listString) {
                    ids = ids + info;
                    ids = ids + ",";
                }
                showAddGroupsDialog(ids.substring(0, ids.length() - 1));
            } else {
                ToastUtils.show(this, "请选择需要删除的内容");
                return;
            }
        }
    }

    private void showAddGroupsDialog(final String ids) {
        // Cancel has no listener and only closes the dialog; confirm sends the delete request with
        // the joined ids.
        new BaseTextDialog(this).title("确认删除该常用语吗？").leftButton("取消", null).
                rightButton("确定", new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        deleteQuickReplyByCommonIds(ids);
                    }
                }).show();
    }

    /**
     * 删除常用语
     *
     * @param ids
     */
    private void deleteQuickReplyByCommonIds(String ids) {
        // A loading dialog is shown on start and closed in both onNext and onErrorCompleted. Only
        // a true response reloads the group, resets the delete button and check-all icon and shows
        // the success toast; false just closes the loader.
        managerSubscription(yzInquireRepository.deleteByContentIdList(ids)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        dialog = LoadingDialogUtil.show(ResponseSpeechActivity.this, null, null);
                    }

                    @Override
                    public void onNext(Boolean response) {
                        LoadingDialogUtil.close(dialog);
                        if (response) {
                            findGroupInfoByGroupId(groupId);
                            btDelete.setBackground(ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                            cbAllCheck.setSelected(false);
                            ToastUtils.show(ResponseSpeechActivity.this, "删除内容成功");
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        LoadingDialogUtil.close(dialog);
                    }
                }));

    }

    /**
     * 根据id查询常用语
     *
     * @param groupId
     */
    private void findGroupInfoByGroupId(long groupId, ResponeSuccess listener) {
        // Fetches the group's phrases. For a non-null list it toggles between the list and the
        // empty view, sets the empty-state texts when there are no items, and hides the add footer
        // in edit mode before handing the list to the callback; a null list only closes the
        // loader.
        managerSubscription(yzInquireRepository.getGroupContentList(groupId)
                .subscribe(new DefaultErrorHandlerSubscriber<List<QuickReplyGroupContentListResponse>>() {
                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        dialog = LoadingDialogUtil.show(ResponseSpeechActivity.this, null, null);
                    }

                    @Override
                    public void onNext(List<QuickReplyGroupContentListResponse> responses) {
                        LoadingDialogUtil.close(dialog);

                        if (responses != null) {
                            customWrapRecyclerView.setVisibility(responses.size() > 0 ? View.VISIBLE : View.GONE);
                            emptyView.setVisibility(responses.size() > 0 ? View.GONE : View.VISIBLE);
                            if (responses.size() == 0) {
                                tvQuickReplyEmptyGroup.setText("您还没有添加常用语哦～");
                                button.setText("立即添加常用语");
                            }
                            lLQuickReplyFooterLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                            listener.requestSuccessData(responses);
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        LoadingDialogUtil.close(dialog);
                    }
                }));

    }

    @Override
    public void onItemClick(QuickReplyGroupContentListResponse responses, View view, int position) {
        // Tapping an item opens the editor with that item and mode 2, while new phrases use mode 1
        // with no item.
        Navigater.gotoEditCommonUseActivity(this, String.valueOf(quickReplyGroupDTO.groupId), responses, 2);//编辑常用内容

    }

    private TextView tvRightStr;

    private void initToolBarRightView() {
        // Without a toolbar from the base class the text view is never created, and the reload
        // callback's writes to it would fail.
        if (toolbar != null) {
            // Created once and reused if this method runs again.
            if (tvRightStr == null) {
                tvRightStr = new TextView(this);
            }
            tvRightStr.setText("管理");
            tvRightStr.setPadding(DpiUtils.dpToPx(1.0F), DpiUtils.dpToPx(13.0F), DpiUtils.dpToPx(15.0F),
                    DpiUtils.dpToPx(13.0F));
            Toolbar.LayoutParams layoutParamsWarp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);
            layoutParamsWarp.setMarginEnd(DpiUtils.dpToPx(5.0F));
            toolbar.addView(tvRightStr, layoutParamsWarp);
            tvRightStr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while the group is empty. Entering edit mode shows the
                    // delete bar and "完成"; leaving it hides the bar, shows "管理" and resets the
                    // check-all icon and the delete button's look.
                    if (manageReplyLanguageSize > 0) {
                        isEdit = !isEdit;
                        lLQuickReplyFooterLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                        adapter.setEdit(isEdit);//是否编辑
                        if (isEdit) {
                            tvRightStr.setText("完成");
                            rlBottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            tvRightStr.setText("管理");
                            rlBottomLayout.setVisibility(View.GONE);
                            cbAllCheck.setSelected(false);
                            btDelete.setBackground(ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                        }
                        tvRightStr.setTextColor(ContextCompat.getColor(ResponseSpeechActivity.this, com.jd.yz.R.color.yzy_theme_color));

                    }
                }
            });
        }
    }


    /**
     * 保存当前编辑常用内容数据
     */
    private void saveCurrentData() {
        // Example: items reordered to ids 10, 12, 11 send "10,12,11" with the group id. Nothing is
        // sent when the group id is 0 or the list is empty.
        String currentId = getCurrentContentIds();
        if (groupId != 0 && currentId.length() > 0) {
            managerSubscription(yzInquireRepository.reOrderForContent(currentId, groupId)
                    .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            dialog = LoadingDialogUtil.show(ResponseSpeechActivity.this, null, null);
                        }

                        @Override
                        public void onNext(Boolean response) {
                            LoadingDialogUtil.close(dialog);
                            // The delete button and check-all icon are reset whatever the
                            // response; only a true response reloads the group.
                            btDelete.setBackground(ResponseSpeechActivity.this.getResources().getDrawable(R.drawable.shape_inquire_solid_button_disable_bg));
                            cbAllCheck.setSelected(false);
                            if (response) {
                                findGroupInfoByGroupId(groupId);
                            }
                        }

                        @Override
                        public void onErrorCompleted() {
                            LoadingDialogUtil.close(dialog);
                        }
                    }));

        }
    }

    /**
     * 获取当前内容排序
     * <p>
     * commonid,commonid拼写顺序返回 (例如 10,11,12,13)
     *
     * @return
     */
    private String getCurrentContentIds() {
        // The order is the adapter's current list order, which dragging has already changed.
        List<QuickReplyGroupContentListResponse> data = adapter.getQuickReplyContentList();
        String ids = "";
        if (data.size() > 0) {
            for (QuickReplyGroupContentListResponse listResponse : data) {
                ids = ids + listResponse.commonContentId;
                ids = ids + ",";
            }
            // The trailing comma is trimmed only inside this branch, so an empty list returns an
            // empty string without calling substring.
            ids = ids.substring(0, ids.length() - 1);
        }

        return ids;
    }

    /**
     * 获取内容回调
     */
    public interface ResponeSuccess {
        void requestSuccessData(List<QuickReplyGroupContentListResponse> responses);
    }
}
