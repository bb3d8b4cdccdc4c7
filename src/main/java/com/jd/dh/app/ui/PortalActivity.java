/*
 * Shows a splash layout for two seconds, then sends the user on: if the privacy prompt is still
 * pending it shows the consent dialog first, otherwise it checks the login state and opens either
 * the main tabs or the login screen. The delayed step is mRunnable posted on mHandler, and
 * onDestroy removes it so navigation cannot start after the activity is gone.
 * Settings.willShowPrivacy() is the shared gate: it also suppresses the push resume hook, and
 * accepting the dialog clears it so later launches skip the prompt.
 */
package com.jd.dh.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.widget.ImageView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.Settings;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.Colors;
import com.jd.dh.app.utils.SpanHelper;
import com.jd.yz.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PortalActivity extends BaseFullScreenActivity {
    // set by PortalActivity_ViewBinding
    ImageView adIv;
    /**
     * Created in delayFinish during onCreate, so it posts to the main thread's looper.
     */
    private Handler mHandler;
    private final static long DELAY_MILLIS = 2000L;
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            toMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal);
        delayFinish();
    }

    @Override
    protected void mixPushOnResume() {
        // While consent is still pending, the base class push resume step is skipped entirely.
        if (!Settings.willShowPrivacy()) {
            super.mixPushOnResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops a destroyed splash from opening the next screen or
        // showing a dialog on a dead window.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * 检查用户是否登陆, 如果用户已登陆则直接进入主界面, 否则进入登陆界面
     */
    private void checkUser() {
        // A logged-in user goes to main tab index 0; otherwise the login screen opens and the
        // splash finishes so Back does not return to it.
        if (LoginSession.isLogin()) {
            gotoMainActivity();
        } else {
            Navigater.gotoLogin(this);
            finish();
        }
    }

    /**
     * 进入主界面
     */
    private void gotoMainActivity() {
        // overridePendingTransition(0, 0) removes the switch animation, and finish drops the
        // splash from the back stack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Navigater.gotoMainTab(PortalActivity.this, 0);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    /**
     * 延迟2秒后继续启动流程
     */
    private void delayFinish() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The runnable fires once after 2000 ms and then runs toMainActivity.
        mHandler.postDelayed(mRunnable, DELAY_MILLIS);
    }

    private void toMainActivity() {
        if (!Settings.willShowPrivacy()) {
            checkUser();
        } else {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        // The guard makes a direct call do nothing once consent has been given.
        if (!Settings.willShowPrivacy()) return;
        // The text is the intro message, two tappable links that open the agreement and policy
        // pages in the in-app web activity, punctuation between them, and a closing message.
        SpannableStringBuilder contentBuilder = new SpanHelper()
                .color(getString(R.string.app_privacy_dialog_msg1,
                        "某诊",
                        "某某市某某诊所"), Colors.color(R.color._26))
                .link(getString(R.string.app_privacy_dialog_agreement, "某诊"), Colors.color(R.color.primaryColor), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Navigater.gotoNativeWebActivity(PortalActivity.this, "https://patient.clinic.example/wx/agreement?agreementId=FWXY202000006");
                        return null;
                    }
                })
                .color("、", Colors.color(R.color._26))
                .link(getString(R.string.app_privacy_dialog_policy, "某诊"), Colors.color(R.color.primaryColor), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Navigater.gotoNativeWebActivity(PortalActivity.this, "https://patient.clinic.example/wx/agreement?agreementId=FWXY202000007");
                        return null;
                    }
                })
                .color("。", Colors.color(R.color._26))
                .color(getString(R.string.app_privacy_dialog_msg2), Colors.color(R.color._26))
                .end(this);
        BaseTextDialog pracyDlg = new BaseTextDialog(this);
        pracyDlg.useLink(true)
                .content(contentBuilder)
                .contentGravity(Gravity.START)
                .title("个人隐私保护指引")
                .leftButton(R.string.do_not_use_right_now, new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        // Declining leaves the privacy flag set, so the next launch asks again.
                        pracyDlg.dismiss();
                        finish();
                    }
                })
                .rightButton(R.string.agree, new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        dialog.dismiss();
                        ((DoctorHelperApplication)getApplication()).init(getApplicationContext());
                        Settings.setShowPrivacy(false);
                        checkUser();
                    }
                })
                .cancelAble(false)
                .show();
    }
}
