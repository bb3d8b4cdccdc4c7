/*
 * Exposes methods that JavaScript in the activity's WebView can call, and turns each call into
 * native work on the owning WebViewActivity. That work includes closing the activity or returning
 * a result, starting other screens, reading and writing shared preferences, and changing the
 * native toolbar. JSON arguments from the page are parsed with Gson into entity or parameter
 * classes before navigation. WebView invokes these callbacks on a background thread, so calls that
 * touch views or push a page are posted to the Android main thread through an RxJava Observable.
 * Others call finish or startActivity directly.
 */
package com.jd.dh.app.login.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.api.prescription.RxDetailEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.login.web.dto.NavBarStyle;
import com.jd.dh.app.login.web.dto.PrescriptionEditParam;
import com.jd.dh.app.ui.inquiry.activity.IMProxyActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.patient.activity.ChoosePatientActivity;
import com.jd.dh.app.utils.SharePreferenceUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.utils.eventBus.EventBusType;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DHJSBridge {
    /**
     * The activity on which most bridge methods act: finishing it, setting results, showing its
     * toolbar and navigating from it.
     */
    private WebViewActivity webViewActivity;
    protected WebView mWebView;

    public DHJSBridge(WebViewActivity activity, WebView webView) {
        super();
        this.webViewActivity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void toClose(String params) {
        webViewActivity.finish();
    }

    @JavascriptInterface
    public String getDoctorInfo() {

        // When no doctor info is cached, an empty entity is used so the page still receives a JSON
        // object. When info is cached, the login pin is written into that shared object itself.
        DocInfoEntity entity = Contants.docInfo;
        if (entity == null) {
            entity = new DocInfoEntity();
        }
        entity.pin = LoginSession.getPin();

        Gson gson = new Gson();
        String json = gson.toJson(entity);

        return json;
    }

    @JavascriptInterface
    public void toHome() {
        Navigater.gotoMainTab(webViewActivity, 0);
    }

    @JavascriptInterface
    public void toHelp() {
        Navigater.gotoDongdong(webViewActivity);
    }

    /**
     * 加V成功后，关闭此页面
     */
    @JavascriptInterface
    public void toOnlineMedicalVerifySuccess() {
        EventBus.getDefault().post(EventBusType.OnlineMedicalVerifySuccess);
        webViewActivity.finish();
    }

    /**
     * 加V
     */
    @JavascriptInterface
    public void toOnlineMedicalVerify() {
        // 在主线程异步执行跳转
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Runs on the main thread via observeOn, not on the WebView thread that invoked
                // the bridge.
                webViewActivity.pushUrl("https://app.clinic.example/cert/pc?source=1");
            }
        });
    }

    @JavascriptInterface
    public void setKeyValue(String key, String value) {
        SharePreferenceUtil.getSharePreference(webViewActivity).edit().putString(key, value).apply();
    }

    @JavascriptInterface
    public String getValueFromKey(String key) {
        // Missing keys come back as an empty string, never null, so the page cannot tell an absent
        // key from one stored as an empty value.
        String uuid = SharePreferenceUtil.getSharePreference(webViewActivity).getString(key, "");
        return uuid;
    }

    @JavascriptInterface
    public void toPatientDetail(String patientId) {
        if (TextUtils.isEmpty(patientId)) {
            return;
        }
        // A non-numeric id is logged and ignored. For example, "12a" makes Long.valueOf throw and
        // no screen opens, while "42" opens the history detail for patient 42.
        Long id = 0L;
        try {
            id = Long.valueOf(patientId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        InquireBean bean = new InquireBean();
        bean.setPatientId(id);
        Navigater.gotoPatientInquiryHistoryDetail(webViewActivity, bean);
    }

    @JavascriptInterface
    public void onReportDiagSuccess() {
        // RESULT_OK tells the activity that launched this page that the diagnosis report
        // succeeded.
        webViewActivity.setResult(Activity.RESULT_OK);
        webViewActivity.finish();
    }

    @JavascriptInterface
    public void shareDoctorAnnualReport() {
        webViewActivity.shareScreenshot();
    }

    @JavascriptInterface
    public void upLoadSignatureSuccess(String url) {
        // Reuses the activity's own launch intent as the result, so the caller gets back its
        // original extras plus signature_url.
        Intent result = webViewActivity.getIntent();
        result.putExtra("signature_url", url);
        webViewActivity.setResult(Activity.RESULT_OK, result);
        webViewActivity.finish();
    }

    @JavascriptInterface
    public void followUpPlanMassMessage(String dataFromH5) {
        Intent intent = new Intent(webViewActivity, ChoosePatientActivity.class);
        Bundle bundle = new Bundle();
        // The page's data is passed on unparsed, as a raw string under this key.
        bundle.putString("fllowUpRequestParaFromNative", dataFromH5);
        intent.putExtras(bundle);
        webViewActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoIMToContactPatient(String pid) {
        try {
            // Any parse failure, including a null or blank id, shows a toast instead of opening
            // the chat screen.
            long patientId = Long.parseLong(pid);
            Intent intent = new Intent(webViewActivity, IMProxyActivity.class);
            intent.putExtra("patientId", patientId);
            webViewActivity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(webViewActivity, "患者信息获取失败");
        }
    }

    @JavascriptInterface
    public void pop2IM() {
        webViewActivity.finish();
    }


    //************************************************* 处方追加新增 *********************************************************


    /**
     * 点击处方笺上药品编辑
     */
    @JavascriptInterface
    public void prescriptionEditorDurg(String data) {

        Gson gson = new Gson();

        // The parsed entity's rxId and request code 1 go to the detail screen, so its result can
        // be told apart when it returns.
        RpEntity rpdata = gson.fromJson(data, RpEntity.class);
        Navigater.gotoRpDetailActivityForResult(webViewActivity, rpdata, rpdata.rxId, 1);
    }

    /**
     * 处方追加新增
     */
    @JavascriptInterface
    public void prescriptionAddDurg(String data) {

        Gson gson = new Gson();
        PrescriptionEditParam param = gson.fromJson(data, PrescriptionEditParam.class);

        // The prescription id and the already selected drug ids come from the parsed parameter.
        // The null and -1 arguments are fixed for this path.
        Navigater.searchRp(webViewActivity, param.rxId, null, -1L, param.selectedDrugIds);
    }

    /**
     * 确认开方
     *
     * @param data [{"amount":2,"rxTcmHeat":4,"drugType":0,"phkey":"123456","merchantType":1,"serverSrcType":0,"serverPhkey":"2569941","
     *             merchantId":3,"ypTypeId":2,"orderType":0,"rxId":"101","docUuid":"456","rxPrice":"75.5","rxUseType":"1","instruction": "一日3次,一次2片","serialNumber":123
     *             },
     *             {"amount":2,"rxTcmHeat":4,"drugType":0,"phkey":"1234567","merchantType":1,"serverSrcType":0,"serverPhkey":"10667","merchantId":2,"ypTypeId":2,"
     *             orderType":0,"rxId":"101","docUuid":"456","rxPrice":"75.5","rxUseType":"1","instruction":"一日3次,一次2片","serialNumber":123}]
     */
    @JavascriptInterface
    public void comfirmThePrescribing(String data) {
        Gson gson = new Gson();
        RxDetailEntity prescriptionData = gson.fromJson(data, RxDetailEntity.class);
        // The parsed detail is marked as a preview before it is opened with request code 2.
        prescriptionData.isPreview = true;
        Navigater.previewPrescriptionForResult(webViewActivity, prescriptionData, 2, "prescriptionPreview");
    }

    @JavascriptInterface
    public void goBackFromCertPage(String params) {
        // 在主线程异步执行返回
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                webViewActivity.onBackPressed();
            }
        });
    }


    @JavascriptInterface
    public void showNativeNavBar(String params) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Clearing currPageTag pairs with hideNativeNavBar, which stores the page's tag
                // while the toolbar is hidden.
                webViewActivity.currPageTag = null;
                webViewActivity.getToolbar().setVisibility(View.VISIBLE);
            }
        });

    }

    @JavascriptInterface
    public void hideNativeNavBar(final String params) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // params is final so the callback can capture it. It stays the current page tag
                // until showNativeNavBar clears it.
                webViewActivity.currPageTag = params;
                webViewActivity.getToolbar().setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void setNavBarStyle(String params) {
        Gson gson = new Gson();
        final NavBarStyle style = gson.fromJson(params, NavBarStyle.class);
        // Gson returns null for empty input, and in that case the style is left unchanged.
        if (style != null) {
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    webViewActivity.setNavBarStyle(style);
                }
            });
        }
    }
}
