/*
 * Screen where the user picks a reason for changing a consultation's status and submits it; the
 * status comes from the inquiry_status extra. onCreate places the reason layout in the base
 * container, reads the inquiry id and status, sets the title and loads reason entries from
 * YZDiagRepository. initView turns each entry into a checkbox row whose tag holds that entry as
 * JSON. onClick keeps one box checked and shows the free-text field for an entry with an empty
 * desc. submitRequest validates the choice, sends the update and finishes with HANDLE_SUCCESS and
 * the reason text, or with HANDLE_FAILED when the order no longer exists or the user goes back.
 */
package jd.cdyjy.inquire.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jd.dh.app.api.Base.ErrorCode;
import com.jd.dh.app.api.Base.ErrrorCodeHelper;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.YzDiagStatusReasonResponseEntity;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import java.util.List;

import rx.functions.Action0;

/**
 * 带拒诊原因接口的Base Activity
 */
public class BaseActivityHandleWithReason extends BaseActivity implements View.OnClickListener {

    /**
     * These views come from the reason layout and are bound in onCreate, after setLayout has added
     * that layout.
     */
    TextView reasonTitle;

    LinearLayout mReasonLayout;
    RelativeLayout otherReasonLayout;
    EditText mInputOtherReason;
    TextView otherReasonCharNum;

    /**
     * Intent extra keys read in onCreate; the id must be passed as a long and the status as an
     * int, otherwise getLongExtra and getIntExtra fall back to their defaults.
     */
    public static final String REQ_PARAM_INQUIRY_ID = "inquiry_id";
    public static final String REQ_PARAM_INQUIRY_STU = "inquiry_status";
    /**
     * Result codes passed to setResult; HANDLE_FAILED also serves as the default status when the
     * intent has no inquiry_status.
     */
    public static final int HANDLE_SUCCESS = 1;
    public static final int HANDLE_FAILED = 2;


    /**
     * Status sent with both requests; 4 and 5 switch the titles and tips to the end-consultation
     * wording, and every other value gets the rejection wording.
     */
    private int mDiagStu;
    private long mInquireId;

    /**
     * The single checkbox currently selected, null until the first tap; submitRequest treats null
     * as no choice made.
     */
    private CheckBox mCheckedBox;

    YZDiagRepository yzDiagRepository = new YZDiagRepository();

    /**
     * Writes each reason entry as a JSON tag on its checkbox and reads it back on click and on
     * submit.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the reason layout to the base container; the findViewById calls below only find
        // these views after this call.
        setLayout(R.layout.ddtl_activity_reject_reason);
        reasonTitle = (TextView) findViewById(R.id.tv_reason_title);
        mReasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
        otherReasonLayout = (RelativeLayout) findViewById(R.id.otherReasonLayer);
        mInputOtherReason = (EditText) findViewById(R.id.inputOtherReason);
        otherReasonCharNum = (TextView) findViewById(R.id.inputOtherReasonCharNum);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave status 2 (HANDLE_FAILED) and id -1, and both values are still
            // sent to the repository.
            mDiagStu = intent.getIntExtra(REQ_PARAM_INQUIRY_STU, HANDLE_FAILED);
            mInquireId = intent.getLongExtra(REQ_PARAM_INQUIRY_ID, -1L);
        }


        // This class's own private initActionBar; BaseActivity's private one has already run
        // inside super.onCreate, so this one only adds the up arrow and the centred title.
        initActionBar();
        initData();
    }


    private void initActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setCenterTitle(getTitleByDiagStatue());
        mToolbar.setCenterTitleColor(Color.BLACK);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home goes through onBackPressed so the HANDLE_FAILED result is set, then control
            // continues to the superclass handler.
            case android.R.id.home: {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The request dialog shown here closes in onCompleted or onErrorCompleted; a null or empty
     * list counts as a failure and shows the load-error toast instead of rows.
     */
    private void initData() {
        showRequestDialog();
        managerSubscription(
                yzDiagRepository.listChangeDesc(mInquireId, mDiagStu)
                        .subscribe(new DefaultErrorHandlerSubscriber<List<YzDiagStatusReasonResponseEntity>>() {

                            @Override
                            public void onCompleted() {
                                dismissRequestDialog();
                            }

                            @Override
                            public void onNext(List<YzDiagStatusReasonResponseEntity> responseEntities) {
                                if (responseEntities == null
                                        || responseEntities.isEmpty()) {
                                    showErrorTip();
                                } else {
                                    initView(responseEntities);
                                }
                            }

                            @Override
                            public void onErrorCompleted() {
                                dismissRequestDialog();
                                showErrorTip();
                            }
                        }));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(List<YzDiagStatusReasonResponseEntity> responseEntities) {

        // The heading depends on the status: 2 gives the rejection text, 4 the refund text and any
        // other value the completion text.
        reasonTitle.setText(buildReasonTitle(mDiagStu));

        for (int i = 0; i < responseEntities.size(); i++) {
            YzDiagStatusReasonResponseEntity entity = responseEntities.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.ddtl_layout_reject_reason,
                    mReasonLayout, false);
            CheckBox reason = (CheckBox) itemView.findViewById(R.id.reason);
            String desc = entity.desc;
            // An entry without a desc is the free-text option; it gets a fixed label here, but its
            // tag keeps the empty desc, which onClick and submitRequest use to recognise it.
            if (TextUtils.isEmpty(desc)) {
                desc = "其他原因";
            }
            reason.setText(desc);
            // The whole entry travels as JSON in the tag, so a click recovers its id and desc
            // without a separate list.
            reason.setTag(gson.toJson(entity));
            reason.setChecked(false);
            reason.setOnClickListener(this);

            // Hides the divider on the last row only; with 3 entries, rows 0 and 1 keep their
            // dividers.
            if (i == responseEntities.size() - 1) {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            mReasonLayout.addView(itemView);
        }

        // The free-text area stays hidden until its entry is picked.
        otherReasonLayout.setVisibility(View.GONE);
        mInputOtherReason.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The counter shows the current length over the limit, for example 37/200; typing
                // past 200 is not blocked here, and the limit is enforced only in submitRequest.
                otherReasonCharNum.setText(s.length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 输入框内容可滚动时，禁止父布局拦截触摸事件，抬起时恢复
        mInputOtherReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Parent interception is blocked only while the text can scroll, and released on
                // ACTION_UP; returning false lets the EditText still handle the event.
                if (mInputOtherReason.canScrollVertically(1)
                        || mInputOtherReason.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view that reaches this listener is treated as a reason checkbox, so the cast
        // below depends on only the submit button and those boxes being registered.
        if (v.getId() == R.id.btn_submit) {
            submitRequest();
        } else {
            // Unchecks the previous box so exactly one stays checked; tapping the same box again
            // leaves it checked, because setChecked(true) runs last.
            if (mCheckedBox != null) {
                mCheckedBox.setChecked(false);
            }
            mCheckedBox = (CheckBox) v;
            mCheckedBox.setChecked(true);
            String jsonEntity = (String) mCheckedBox.getTag();
            YzDiagStatusReasonResponseEntity entity = gson.fromJson(jsonEntity, YzDiagStatusReasonResponseEntity.class);
            // An empty desc in the stored entry marks the free-text option, so only that choice
            // shows the input area.
            if (TextUtils.isEmpty(entity.desc)) {
                otherReasonLayout.setVisibility(View.VISIBLE);
            } else {
                otherReasonLayout.setVisibility(View.GONE);
            }
        }


    }

    private void submitRequest() {

        // With no box tapped yet, the pick-a-reason tip is shown and nothing is sent.
        if (mCheckedBox == null) {
            showRequireReasonTip();
            return;
        }
        int reasonId;
        String reason;
        String jsonEntity = (String) mCheckedBox.getTag();
        YzDiagStatusReasonResponseEntity entity = gson.fromJson(jsonEntity, YzDiagStatusReasonResponseEntity.class);
        // The id always comes from the chosen entry; only the reason text differs between the two
        // branches.
        reasonId = entity.id;
        if (TextUtils.isEmpty(entity.desc)) {
            // The free-text option needs non-empty input of at most 200 characters; the length is
            // checked before trim, so 201 characters ending in spaces are still refused.
            if (TextUtils.isEmpty(mInputOtherReason.getText())) {
                showRequireOtherReasonTip();
                return;
            }
            if (mInputOtherReason.getText().length() > 200) {
                ToastUtils.showShort(getApplicationContext(), "输入的原因，不能超过200字");
                return;
            }
            reason = mInputOtherReason.getEditableText().toString().trim();
        } else {
            reason = entity.desc;
        }

        // Status 4 gets the refunding message; every other status gets a generic wait message.
        Dialog loadingDialog = LoadingDialogUtil.createLoadingDialog(this, mDiagStu == 4 ? "退款中..." : "请稍后...");
        String finalReason = reason;
        managerSubscription(
                yzDiagRepository.updatediagStatus(mInquireId, mDiagStu, reason, reasonId)
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {

                            @Override
                            public boolean onErrorHandler(String code, String message) {
                                // Only the missing-order code is handled here: the screen finishes
                                // with HANDLE_FAILED and that error's message as the reason, and
                                // true is returned; other codes return false.
                                if (ErrrorCodeHelper.convertCodeEnum(code) == ErrorCode.DIAG_ORDER_NOT_EXISTS) {
                                    Intent intent = new Intent();
                                    intent.putExtra("reason", ErrorCode.DIAG_ORDER_NOT_EXISTS.getMsg());
                                    setResult(HANDLE_FAILED, intent);
                                    finish();
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // A true reply finishes with HANDLE_SUCCESS and the submitted
                                // text; false keeps the screen open with a retry toast so the user
                                // can submit again.
                                if (aBoolean) {
                                    Intent intent = new Intent();
                                    intent.putExtra("reason", finalReason);
                                    setResult(HANDLE_SUCCESS, intent);
                                    finish();
                                } else {
                                    showErrorTip2();
                                }
                            }

                            @Override
                            public void onErrorCompleted() {

                            }
                        })
        );

    }

    /**
     * Statuses 4 and 5 share the end-consultation title; the default covers 2 and any other value.
     */
    @NonNull
    private String getTitleByDiagStatue() {
        switch (mDiagStu) {
            case 4:
            case 5:
                return "选择结束问诊原因";
            default:
                return "选择拒诊原因";
        }
    }

    private void showRequireReasonTip() {
        String tips;
        switch (mDiagStu) {
            case 4:
            case 5:
                tips = "请选择完成诊断原因";
                break;
            default:
                tips = "请选择拒诊原因";
        }

        ToastUtils.show(getApplicationContext(), tips);
    }

    private void showRequireOtherReasonTip() {
        String tips;
        switch (mDiagStu) {
            case 4:
            case 5:
                tips = "请输入完成诊断原因";
                break;
            default:
                tips = "请输入拒诊原因";
        }

        ToastUtils.show(getApplicationContext(), tips);
    }

    /**
     * Shown when loading the reasons fails or returns no entries.
     */
    private void showErrorTip() {
        String tips;
        switch (mDiagStu) {
            case 4:
            case 5:
                tips = "获取完成问诊原因信息失败";
                break;
            default:
                tips = "获取拒诊原因信息失败";
        }

        ToastUtils.show(getApplicationContext(), tips);
    }

    private void showErrorTip2() {
        ToastUtils.show(getApplicationContext(), R.string.app_request_failed_try_again_later);

    }

    @Override
    public void onBackPressed() {
        // Every back exit, including the toolbar home button, reports HANDLE_FAILED with no reason
        // data.
        setResult(HANDLE_FAILED);
        super.onBackPressed();
    }

    /**
     * Unlike the other switches here, 2 and 4 each get their own text and 5 falls to the default.
     */
    private String buildReasonTitle(int diagStu) {
        switch (diagStu) {
            case 2:
                return "拒诊";
            case 4:
                return "退诊，退问诊费";
            default:
                return "问诊完成";

        }
    }
}
