/*
 * Robolectric tests that drive the account screens through their views against the stub server
 * that TestApp starts before and stops after each test, then check both the UI and the doctor
 * record held in the server's Store. Private helpers open screens and fill fields, so each test
 * starts from the step it cares about: the find-password form with the test account typed in, a
 * submitted change-password form, or the bind page opened once bind status has loaded. Results are
 * read back from Store fields such as password and bindStatus, so a submit counts only once it has
 * reached the server.
 */
package com.jd.dh.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.dh.app.MainActivity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.account.DoctorBindPageActivity;
import com.jd.dh.app.data.DoctorBindInfoManager;
import com.jd.dh.app.login.ForceLogoutActivity;
import com.jd.dh.app.ui.certify.CertifyStep1;
import com.jd.dh.app.ui.mine.activity.YzAccountManagerActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Find password, change password, forced logout, log out, bind the doctor account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before each test; later tests compare the stored password with TestApp.PASSWORD, so
     * they depend on start giving them the seeded store.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /**
     * JUnit runs this after each test, including a failed one, so the server started in setUp is
     * always stopped.
     */
    @After
    public void tearDown() {
        TestApp.stop();
    }

    /**
     * Reads the doctor's current password field from the stub server's store, which is how the
     * tests tell whether a password submit reached the server.
     */
    private static String password() {
        return Store.text(TestApp.server().store.doctor(), "password");
    }

    /**
     * Sets an EditText's text directly; a wrong id throws ClassCastException, or
     * NullPointerException if the activity lacks the view.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Shared start of the find-password tests: from a freshly launched login screen, the
     * forgot-password link must open FindPasswordActivity (TestApp.next is given that class), and
     * the phone field gets the test account before the activity is returned.
     */
    private static FindPasswordActivity findPassword() {
        LoginActivity login = TestApp.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tvForgetPwd).performClick();
        FindPasswordActivity find = TestApp.next(login, FindPasswordActivity.class);
        type(find, R.id.etPhoneNum, TestApp.ACCOUNT);
        return find;
    }

    @Test
    public void findPasswordBySmsCodeSetsNewPasswordThenLogin() {
        FindPasswordActivity find = findPassword();
        // Tapping the timer view requests a code; the test waits for the sent toast, then for the
        // timer text to become digits plus the resend suffix, and expects the view disabled while
        // it counts down.
        find.findViewById(R.id.tvVerifyCodeCountDownTimer).performClick();
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        TextView timer = find.findViewById(R.id.tvVerifyCodeCountDownTimer);
        TestApp.await(() -> timer.getText().toString().matches("\\d+秒后重发"));
        assertFalse(timer.isEnabled());

        // The stub server accepts this code; wrongSmsCodeStaysOnFindPassword shows that another
        // code is refused.
        type(find, R.id.etVerifyCode, "246810");
        find.findViewById(R.id.tvSubmit).performClick();
        SettingPasswordActivity set = TestApp.next(find, SettingPasswordActivity.class);
        type(set, R.id.etNewPassword, "Newpass1");
        type(set, R.id.etNewPasswordAgain, "Newpass1");
        set.findViewById(R.id.tvSubmit).performClick();
        // Success is shown in place on the same screen rather than by a new activity, so the test
        // waits for the success view to become visible.
        TestApp.await(() -> set.findViewById(R.id.tvSettingSuccess).getVisibility() == View.VISIBLE);

        // The new password is stored yet no login session exists; the same submit button now
        // carries the log-in-now label and opens LoginActivity.
        assertEquals("Newpass1", password());
        assertFalse(LoginSession.isLogin());
        assertEquals("立即登录", ((TextView) set.findViewById(R.id.tvSubmit)).getText().toString());
        set.findViewById(R.id.tvSubmit).performClick();
        TestApp.next(set, LoginActivity.class);
    }

    @Test
    public void wrongSmsCodeStaysOnFindPassword() {
        FindPasswordActivity find = findPassword();
        type(find, R.id.etVerifyCode, "000000");
        find.findViewById(R.id.tvSubmit).performClick();
        TestApp.await(() -> "验证码错误".equals(TestApp.toast()));
        // No activity was started and the screen is still open, so the user can enter another
        // code.
        assertNull(shadowOf(find).getNextStartedActivity());
        assertFalse(find.isFinishing());
    }

    @Test
    public void newPasswordsThatDifferAreRefused() {
        FindPasswordActivity find = findPassword();
        // Skips the SMS step by calling Navigater.gotoResetPassword directly with the account and
        // the accepted code.
        Navigater.gotoResetPassword(find, TestApp.ACCOUNT, "246810");
        SettingPasswordActivity set = TestApp.next(find, SettingPasswordActivity.class);
        type(set, R.id.etNewPassword, "Newpass1");
        type(set, R.id.etNewPasswordAgain, "Newpass2");
        set.findViewById(R.id.tvSubmit).performClick();
        // The mismatch is caught without waiting on the server: idle alone yields the toast, and
        // the stored password stays the seeded TestApp.PASSWORD.
        TestApp.idle();
        assertEquals("两次输入的密码不一致", TestApp.toast());
        assertEquals(TestApp.PASSWORD, password());
    }

    /**
     * Opens the change-password form from the account manager's set-password row, fills the old
     * password and the new one twice, submits, and returns the still-open activity so callers can
     * wait on the outcome or submit again.
     */
    private static ModifyPasswordActivity modifyPassword(String oldPassword, String newPassword) {
        YzAccountManagerActivity account = TestApp.launch(YzAccountManagerActivity.class, new Intent());
        account.findViewById(R.id.setpwd_ll).performClick();
        ModifyPasswordActivity modify = TestApp.next(account, ModifyPasswordActivity.class);
        type(modify, R.id.etOldPassword, oldPassword);
        type(modify, R.id.etNewPassword, newPassword);
        type(modify, R.id.etNewPasswordAgain, newPassword);
        modify.findViewById(R.id.tvSubmit).performClick();
        return modify;
    }

    @Test
    public void changePasswordSavesItOnServer() {
        ModifyPasswordActivity modify = modifyPassword(TestApp.PASSWORD, "Abc12345");
        // The screen finishing is the success signal; the toast and the stored password are
        // checked after it.
        TestApp.await(modify::isFinishing);
        assertEquals("密码设置成功", TestApp.toast());
        assertEquals("Abc12345", password());
    }

    @Test
    public void changePasswordRefusesWrongOldPasswordAndWeakNewOne() {
        // The wrong old password is sent and refused by the server: the failure toast appears and
        // the screen stays open.
        ModifyPasswordActivity modify = modifyPassword("wrong-old", "Abc12345");
        TestApp.await(() -> "修改密码失败".equals(TestApp.toast()));
        assertFalse(modify.isFinishing());

        // The second attempt keeps the wrong old password but uses an all-digit new one, which the
        // rule in the toast refuses (6-16 characters, not all digits, letters or symbols); idle
        // suffices for that toast, and the stored password is unchanged.
        type(modify, R.id.etNewPassword, "123456");
        type(modify, R.id.etNewPasswordAgain, "123456");
        modify.findViewById(R.id.tvSubmit).performClick();
        TestApp.idle();
        assertEquals("密码需为6-16位，不能是纯数字、纯字母或纯符号", TestApp.toast());
        assertEquals(TestApp.PASSWORD, password());
    }

    @Test
    public void forcedLogoutClearsSessionAndReloginOpensLogin() {
        // Navigater is given the application context, so the started intent is taken from the
        // application's shadow and launched by hand.
        Navigater.gotoForceLogoutActivity(RuntimeEnvironment.getApplication(), "您的账号已在其他终端登录");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForceLogoutActivity force = TestApp.launch(ForceLogoutActivity.class, intent);

        // Opening the forced-logout screen has already cleared the session; its alert shows the
        // message passed in, and the positive button leads to LoginActivity.
        assertFalse(LoginSession.isLogin());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号已在其他终端登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.next(force, LoginActivity.class);
    }

    @Test
    public void logOutFromMineTabEndsServerSession() {
        // The token is kept before logout so the server can be asked afterwards whether it still
        // accepts it.
        String token = LoginSession.getToken();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // KEY_TAB_ID set to the mine tab makes MainActivity open on the tab that holds the logout
        // entry.
        intent.putExtra(MainActivity.KEY_TAB_ID, MainActivity.TAB_ID_MINE);
        MainActivity main = TestApp.launch(MainActivity.class, intent);
        main.findViewById(R.id.mei_mine_logout).performClick();
        // Logout asks for confirmation; the right-hand button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogRight).performClick();

        TestApp.next(main, LoginActivity.class);
        assertFalse(LoginSession.isLogin());
        // The server no longer accepts the old token, and MainActivity is finishing.
        assertFalse(TestApp.server().validToken(token));
        assertTrue(main.isFinishing());
    }

    /**
     * Waits for DoctorBindInfoManager.getDoctorBindStatus to succeed before launching
     * DoctorBindPageActivity, so the bind status is loaded first; the one-element array lets the
     * anonymous listener set a flag the await lambda reads. onError leaves the flag false, so an
     * error never ends the wait.
     */
    private static DoctorBindPageActivity bindPage() {
        boolean[] loaded = {false};
        DoctorBindInfoManager.getDoctorBindStatus(new DoctorBindInfoManager.OnDoctorBindInfoListener<Boolean>() {
            @Override public void onSuccess(Boolean bound) { loaded[0] = true; }
            @Override public void onError() { }
            @Override public void onStart() { }
        });
        TestApp.await(() -> loaded[0]);
        return TestApp.launch(DoctorBindPageActivity.class, new Intent());
    }

    @Test
    public void bindDoctorAccountConfirmBindsOnServerAndOpensMain() {
        DoctorBindPageActivity page = bindPage();
        assertEquals("李明", ((TextView) page.findViewById(R.id.doc_info_name_value)).getText().toString());
        assertEquals("城东中医医院中医科", ((TextView) page.findViewById(R.id.doc_info_hospital_value)).getText().toString());

        // Confirming opens MainActivity and sets the stored bindStatus to 1.
        page.findViewById(R.id.doc_info_confirm).performClick();
        TestApp.next(page, MainActivity.class);
        assertEquals(1, Store.num(TestApp.server().store.doctor(), "bindStatus"));
    }

    /** 不是我，重新填写 -> 重新上传: the waiting info is deleted and certification's first step opens with the doctor's saved identity. */
    @Test
    public void bindDoctorAccountResetOpensCertification() {
        DoctorBindPageActivity page = bindPage();
        // Reset opens a confirm dialog; after its positive button CertifyStep1 fills the name
        // field later, so the test waits for non-empty text before comparing it.
        TestApp.tap(page.findViewById(R.id.doc_info_reset));
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        CertifyStep1 step1 = TestApp.next(page, CertifyStep1.class);
        TestApp.await(() -> ((TextView) step1.findViewById(R.id.certify_step1_name)).getText().length() > 0);
        assertEquals("李明", ((TextView) step1.findViewById(R.id.certify_step1_name)).getText().toString());
    }
}
