/*
 * Shows the settings screen, whose seven rows are wired to the annotated handlers when init calls
 * ButterKnife.bind. Most handlers open another screen through Navigater and record a statistics
 * event. The account-security row instead shows a one-button notice dialog. Logout clears the
 * stored doctor data and unbinds push for the current pin, then ends the login, IM and web
 * sessions. It then closes the task's activities and opens LoginActivity.
 */
package com.jd.dh.app.ui.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.dialog.MdDialogUtils;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.login.LoginActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.push.lib.MixPushManager;
import com.jd.yz.R;
import com.weltetia.jdreact.plugin.network.Config;

import jd.cdyjy.inquire.util.IMUtils;
import jd.cdyjy.inquire.util.QiPaFactory;

/**
 * 设置
 * 1.账户安全
 * 2.服务条款
 * 3.关于
 * 4.退出登录
 *
 */
public class SettingsActivity extends BaseWhiteToolbarActivity {

    /**
     * Kept in a field so the confirm button's listener can dismiss the dialog it belongs to. A new
     * dialog replaces it on every click.
     */
    MaterialDialog materialDialog;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_settings;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_settings;
    }

    @OnClick(R.id.settings_anquan)
    public void gotoAuquan() {
        // The notice says that the password or phone number must be changed on the JD main site.
        // The only action is the confirm button, which closes the dialog.
        materialDialog = MdDialogUtils.getCustomPnDialog(this, "如需更改密码或手机号，请前往京东主站操作", "", "", "确认", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    @OnClick(R.id.settings_certification)
    public void gotoJDCertification() {
        Navigater.gotoJDCertification(this);
    }

    @OnClick(R.id.settings_fuwutiaokuan)
    public void gotoFuwutiaokuan() {
        Navigater.gotoFuWuTiaokuan(this);
        StatisticsEngine.trackSimpleEvent(this, "Setting_Serivice_Introduction");
    }

    @OnClick(R.id.settings_about)
    public void gotoAbout() {
        Navigater.gotoAboutActivity(this);
        StatisticsEngine.trackSimpleEvent(this, "Setting_About");
    }

    @OnClick(R.id.settings_dongdong)
    public void gotoDongdong() {
        Navigater.gotoDongdong(this);
        StatisticsEngine.trackSimpleEvent(this, "Setting_Contact_Custom");
    }

    @OnClick(R.id.settings_policy)
    public void gotoPolicy() {
        Navigater.gotoLoginAgreement1(this);
        StatisticsEngine.trackSimpleEvent(this, "WEBVIEW_LOGIN_AGREEMENT");
    }

    @OnClick(R.id.settings_logout)
    public void gotoLogout() {
        try {
            // Passing null clears the stored audit and info for this pin. These calls must run
            // before LoginSession.logout below, because they read the pin.
            DoctorInfoManager.getInstance().setDoctorAudit(SettingsActivity.this, LoginSession.getPin(), null);
            DoctorInfoManager.getInstance().setDoctorInfo(SettingsActivity.this, LoginSession.getPin(), null);
            StatisticsEngine.trackSimpleEvent(this, "Setting_Logout");
            // Unbinds using the lower-cased pin. An exception in these steps only prints a stack
            // trace and the logout steps below still run.
            MixPushManager.unBindClientId(SettingsActivity.this, LoginSession.getPin().toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The separate try block means a failure while clearing data does not stop logout. Inside
        // this block, though, a throw at one step skips every later step, including cookie
        // clearing and opening the login screen.
        try {
            //发送退出医疗问诊登录
            QiPaFactory.sendLogoutMsg();
            LoginSession.logout();
            IMUtils.logout();
            Config.setPIN("");
            // CookieSyncManager.createInstance is needed before using CookieManager on versions
            // older than API 21.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 onward, removeAllCookies runs asynchronously, and the null argument
                // means no completion callback. Older versions use the synchronous
                // removeAllCookie.
                cookieManager.removeAllCookies(null);
            } else {
                cookieManager.removeAllCookie();
            }
            // finishAffinity closes this activity and the ones below it in the task, so going back
            // from the login screen cannot return to logged-in pages.
            finishAffinity();

            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity that is already on the stack
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
