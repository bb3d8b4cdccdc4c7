/*
 * Screen for adding a quick-reply phrase to a group or editing an existing one. The Intent's
 * "edit_build" value picks the mode: 1 means add to group_id, and anything else, including a
 * missing extra, means edit contentId, prefilled from quick_reply_content. A text watcher updates
 * the character count and the toolbar save label. The label is added to the toolbar in init before
 * the watcher can fire. Tapping it logs a statistics event and sends either saveGroupContent or
 * updateContentByContentId. Either call finishes the screen only when the server returns true.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.Properties;

public class EditCommonUseActivity extends BaseWhiteToolbarActivity {

    private static final int INPUT_MAX_NUM = 100;
    /**
     * Equals 99, the length that arms the over-limit warning below.
     */
    private static final int INPUT_NUM = INPUT_MAX_NUM - 1;
    private EditText idEditorDetail;
    private TextView tvRightStr;
    private TextView tvInputTextNum;
    private TextView idEditorDetailFontCount;
    /**
     * Set when the text reaches exactly INPUT_NUM and cleared once the warning is shown, so the
     * warning appears once per crossing.
     */
    private boolean islMaxCount = false;
    private String commonContent;
    private boolean isEdit = false;
    private String commomId = "";
    private String groupId = "";
    YZInquireRepository yzInquireRepository = new YZInquireRepository();
    /**
     * 从哪里进入的编辑页面  1:添加常用语进入  -1  规则编辑
     */
    private int fromTag = -1;

    @Override
    public int getLayoutContentId() {
        return R.layout.activiy_edit_commonuse_layout;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.edit_common_language;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Must run before setText below, because that call fires the watcher, which writes to
        // tvRightStr.
        initToolBarRightView();
        idEditorDetail = findViewById(R.id.id_editor_detail);
        idEditorDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editTextDetailChange(s);
            }
        });
        tvInputTextNum = findViewById(R.id.tv_input_text_num);
        idEditorDetailFontCount = findViewById(R.id.id_editor_detail_font_count);
        if (null != getIntent()) {
            fromTag = getIntent().getIntExtra("edit_build", -1);
            groupId = getIntent().getStringExtra("group_id");
            //编辑常用语的时候进入
            if (fromTag != 1) {
                commonContent = getIntent().getStringExtra("quick_reply_content");
                commomId = getIntent().getStringExtra("contentId");
                idEditorDetail.setText(commonContent);
                idEditorDetail.setSelection(TextUtils.isEmpty(commonContent) ? 0 : commonContent.length());
            }
        }
    }

    public void editTextDetailChange(Editable s) {
        int inputNum = s.length();
        tvInputTextNum.setText(String.valueOf(inputNum));
        if (inputNum == 0) {
            tvRightStr.setTextColor(ContextCompat.getColor(this, R.color.yzy_theme_color_disable));
        } else {
            tvRightStr.setTextColor(ContextCompat.getColor(this, R.color.yzy_theme_color));
        }
        tvRightStr.setText("保存");
        // Trace: typing up to 99 characters arms the flag, and the 100th character shows the toast
        // and disarms it. Typing more shows nothing until the length passes through 99 again. A
        // paste that jumps from 98 to 120 never hits 99, so no toast appears.
        if (inputNum == INPUT_NUM) {
            //第一次取得最大值,设置flag
            islMaxCount = true;
        }
        if (inputNum > INPUT_NUM && islMaxCount) {
            ToastUtils.show(EditCommonUseActivity.this, "超出350字限制，请精简后保存");
            islMaxCount = false;
        }
    }

    private void initToolBarRightView() {
        if (toolbar == null) {
            return;
        }

        tvRightStr = new TextView(this);
        tvRightStr.setText("保存");
        tvRightStr.setTextColor(ContextCompat.getColor(this, R.color.yzy_theme_color));
        tvRightStr.setPadding(
                DpiUtils.dpToPx(1f),
                DpiUtils.dpToPx(13f),
                DpiUtils.dpToPx(15f),
                DpiUtils.dpToPx(13f));
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT,
                Gravity.END);
        lp.setMarginEnd(DpiUtils.dpToPx(5f));
        toolbar.addView(tvRightStr, lp);
        tvRightStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties properties = new Properties();
                // The trimmed text is logged with the event before validation, so empty or failed
                // saves are tracked too.
                properties.setProperty("phrase", !TextUtils.isEmpty(idEditorDetail.getText().toString().trim()) ? idEditorDetail.getText().toString().trim() : "");
                //埋点
                StatisticsEngine.trackEventByParam(EditCommonUseActivity.this, "MInternetHospital_QR_Save_Phrase_Click", properties);
                updateByContentId(fromTag);
            }
        });
    }

    private void updateByContentId(int fromTag) {
        String idEditorDetailString = idEditorDetail.getText().toString().trim();
        // Whitespace-only input counts as empty and stops here with a prompt.
        if (TextUtils.isEmpty(idEditorDetailString)) {
            ToastUtils.show(EditCommonUseActivity.this, "请输入常用语");
            return;
        }
        if (fromTag == 1) {    //创建常用语类型
            // In add mode a missing group id ends the save silently. groupId must hold a decimal
            // number for Long.parseLong.
            if (TextUtils.isEmpty(groupId)) return;
            managerSubscription(yzInquireRepository.saveGroupContent(idEditorDetailString, Long.parseLong(groupId))
                    .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            dialog = LoadingDialogUtil.show(EditCommonUseActivity.this, null, null);
                        }

                        @Override
                        public void onNext(Boolean isSuccess) {
                            // A false result leaves the screen open with its text so the user can
                            // retry, and the dialog is closed either way.
                            if (isSuccess) {
                                EditCommonUseActivity.this.finish();
                            }
                            LoadingDialogUtil.close(dialog);
                        }

                        @Override
                        public void onErrorCompleted() {
                            LoadingDialogUtil.close(dialog);
                        }
                    }));
        } else {       //编辑常用语类型
            // In edit mode commomId must hold a decimal number, or Long.parseLong throws before
            // any request is sent.
            managerSubscription(yzInquireRepository.updateContentByContentId(idEditorDetailString, Long.parseLong(commomId))
                    .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            dialog = LoadingDialogUtil.show(EditCommonUseActivity.this, null, null);
                        }

                        @Override
                        public void onNext(Boolean isSuccess) {
                            if (isSuccess) {
                                EditCommonUseActivity.this.finish();
                            }
                            LoadingDialogUtil.close(dialog);
                        }

                        @Override
                        public void onErrorCompleted() {
                            LoadingDialogUtil.close(dialog);
                        }
                    }));
        }
    }
}
