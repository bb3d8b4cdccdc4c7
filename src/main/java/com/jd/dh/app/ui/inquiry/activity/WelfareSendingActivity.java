/*
 * Shows a screen that sends a free inquiry package to one patient and reports RESULT_OK back to
 * the caller when the server accepts it. sendWelfare starts the screen for result from a fragment,
 * passing the patient id and, when present, the pin. onCreate injects the repository, sets and
 * binds the layout, reads those extras and renders the title. Confirm sends the stored pin and id
 * through sendWelfarePackage behind a loading dialog. Close finishes without setting a result.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseAppCompatActivity;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import java.util.Locale;

import javax.inject.Inject;

public class WelfareSendingActivity extends BaseAppCompatActivity {
    // activity方式启动需要的部分接口字段
    private static final String REQ_PARAM_PATIENT_ID = "patient-id";
    private static final String REQ_PARAM_PATIENT_PIN = "patient-pin";
    /**
     * Read in onCreate with a default of 5. sendWelfare puts nothing under this key, so screens
     * launched through it show 5.
     */
    private static final String REQ_PARAM_FREE_TIMES = "free-times";

    @BindView(R.id.tv_title)
    TextView titleView;

    @Inject
    InquireRepository inquireRepository;

    private long patientId;
    private String patientPin;
    private int freeTimes;

    /**
     * The pin extra is added only when it is non-empty; otherwise the new screen reads null for
     * it.
     */
    public static void sendWelfare(@NonNull Fragment fragment, @NonNull InquiryDetailEntity inquiress, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), WelfareSendingActivity.class);
        intent.putExtra(REQ_PARAM_PATIENT_ID, inquiress.patient.id);
        if (!TextUtils.isEmpty(inquiress.patient.pin)) {
            intent.putExtra(REQ_PARAM_PATIENT_PIN, inquiress.patient.pin);
        }
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 依赖注入
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);


        // The repository is injected before the layout is set and bound, so it is in place before
        // any click can reach the send handler.
        setContentView(R.layout.chatting_dialogue_welfare_sending_activity);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra leaves patientId at -1 and patientPin null; a null intent leaves all
            // three fields at 0, null and 0. These values are sent as they are.
            patientId =intent.getLongExtra("patient-id",-1);
            patientPin=intent.getStringExtra("patient-pin");
            freeTimes=intent.getIntExtra(REQ_PARAM_FREE_TIMES,5);
        }
        initViews();
    }


    private void initViews() {
        // For freeTimes 5 this gives "免费追问 5 次". The span from index 5 to 6 covers the first digit
        // of the count and colours it blue.
        String title=String.format(Locale.CHINA, "免费追问 %d 次",freeTimes);
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#549AE2"));
        builder.setSpan(blueSpan, 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
    }

    @Override
    protected void onPause() {
        // Passing 0 and 0 turns off the transition animation as this screen leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @OnClick(R.id.iv_close)
    protected void onCloseViewClicked() {
        finish();
    }

    @OnClick(R.id.iv_confirm)
    protected void onConfirmActionClicked() {
        onSendWelfareActionClicked();
    }

    /**
     * 点击发送问诊包
     */
    private void onSendWelfareActionClicked() {
        // onStart opens the loading dialog before the request runs. onNext and onErrorCompleted
        // each close it, so the dialog is dismissed on both the result path and the error path.
        // The dialog is a field of each new subscriber, so every send tracks its own dialog.
        inquireRepository.sendWelfarePackage(patientPin, patientId)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    Dialog dialog;

                    @Override
                    public void onStart() {
                        dialog = LoadingDialogUtil.createLoadingDialog(WelfareSendingActivity.this, null);
                    }

                    @Override
                    public void onNext(Boolean send) {
                        LoadingDialogUtil.close(dialog);
                        // A false result keeps the screen open and shows a toast, so the user can
                        // tap confirm again.
                        if (send) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(WelfareSendingActivity.this, "发送免费问诊包失败，请重试");
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        LoadingDialogUtil.close(dialog);
                    }
                });
    }
}
