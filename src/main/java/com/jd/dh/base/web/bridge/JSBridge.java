/*
 * Exposes native actions to JavaScript in a web page: the page calls these methods to open login,
 * patient, prescription and new web screens, read login and device data, restyle the title bar, or
 * step back and close. Every method works through the activity and web view given to the
 * constructor. Each action that starts or closes a screen first checks the activity for null, so a
 * bridge built with nulls ignores those calls.
 */
package com.jd.dh.base.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.yz.entity.PatientEntity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.patient.add_patient.AddPatientActivity;
import com.jd.dh.base.utils.DeviceUtil;
import com.jd.dh.base.web.WebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 提供给js调用的方法
 */
public class JSBridge {

    /**
     * Host activity: navigation targets are started from it, and finishWeb and goBackWeb close it.
     */
    private Activity mWebActivity;
    private WebView mWebView;

    public JSBridge(Activity mWebActivity, WebView mWebView) {
        this.mWebActivity = mWebActivity;
        this.mWebView = mWebView;
    }

    @JavascriptInterface
    public void openMap() {
    }

    /**
     * js调用原生页面登录操作
     */
    @JavascriptInterface
    public void userLogin() {
        if (mWebActivity != null) {
            Navigater.gotoLogin(mWebActivity, true);
        }
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Hands LoginSession's user info string to the page unchanged.
        return LoginSession.userInfoStr();
    }

    @JavascriptInterface
    public void finishWeb() {
        if (mWebActivity != null) {
            // RESULT_OK is set before finishing so an activity that started this one for a result
            // sees success.
            mWebActivity.setResult(Activity.RESULT_OK);
            mWebActivity.finish();
        }
    }

    @JavascriptInterface
    public void goBackWeb() {
        if (mWebView != null && mWebActivity != null && !mWebActivity.isFinishing()) {
            // WebView history must be read and changed on the UI thread, and bridge calls do not
            // arrive there, so the back step is posted to it.
            mWebActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps back through page history first; the activity is closed only when no
                    // history is left.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        if (mWebActivity != null) {
                            mWebActivity.finish();
                        }
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void gotoNewWeb(String url) {
        if (mWebActivity != null) {
            Navigater.gotoYzWebActivity(mWebActivity, url);
        }
    }

    @JavascriptInterface
    public void setTitleStyle(String style) {
        // A null or empty style is ignored, and only a WebActivity host can restyle its title.
        if (!TextUtils.isEmpty(style)) {
            if (mWebActivity instanceof WebActivity) {
                ((WebActivity) mWebActivity).setStyle(style);
            }
        }
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }

    @JavascriptInterface
    public String getUA() {
        // Joins the four device fields with no separator between them.
        return DeviceUtil.getClientType() + DeviceUtil.getOSModel() + DeviceUtil.getOSVersion() + DeviceUtil.getAppName();
    }

    @JavascriptInterface
    public void followUpPlanMassMessage(String data) {
        if (mWebActivity != null) {
            Log.e("webbridge", "data:" + data);
            Intent intent = new Intent(mWebActivity, AddPatientActivity.class);
            Bundle bundle = new Bundle();
            // The raw string from the page is passed on unparsed under this key, and
            // AddPatientActivity must read it with the same spelling.
            bundle.putString("fllowUpRequestParaFromNative", data);
            intent.putExtras(bundle);
            mWebActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void gotoYzRxDetail(long id) {
        if (mWebActivity != null) {
            Navigater.gotoYzRxDetailActivity(mWebActivity, id);
        }
    }


    @JavascriptInterface
    public void gotoPatientDetail(String json) {
        try {
            // A null host or an empty payload returns without navigating.
            if (mWebActivity == null || TextUtils.isEmpty(json)) {
                return;
            }
            // Only diagId, patientId and diagnoseStatus are carried into the InquireBean; a
            // malformed payload throws inside the try and is logged, so a bad call from the page
            // does not reach the app.
            PatientEntity patientEntity = JSON.parseObject(json, PatientEntity.class);
            if (patientEntity != null) {
                InquireBean inquireBean = new InquireBean();
                inquireBean.setDiagId(patientEntity.diagId);
                inquireBean.setPatientId(patientEntity.patientId);
                inquireBean.setDiagnoseStatus(patientEntity.diagnoseStatus);
                Navigater.gotoPatientInquiryHistoryDetail(mWebActivity, inquireBean);
            }
        } catch (Exception e) {
            Log.e("webbridge", "gotoPatientDetail failed, json:" + json, e);

        }
    }
}
