/*
 * Exposes app-level native actions to React Native JavaScript: finishing or backing out of the
 * current activity, toasts, local chat-log search, tab badge events, analytics tracking,
 * patient-note and patient-management round trips, follow-up web pages and login token exchange.
 * Most methods act on getCurrentActivity() and do nothing when it is null or of the wrong type.
 * Results reach JS either through a Callback or, for screens that return later, through
 * RCTDeviceEventEmitter events fired from native callbacks. Login state is shared with native code
 * through LoginSession: getNativeToken reads it and refreshTokenToNative overwrites it.
 */
package com.jd.dh.app.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.jd.dh.app.Bean.LocalChatLog;
import com.jd.dh.app.MainActivity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.ChattingDataManager;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.inquiry.activity.PatientRemarkActivity;
import com.jd.dh.app.ui.inquiry.fragment.ChattingPatientFileFragment;
import com.jd.dh.app.ui.inquiry.fragment.PatientNoteCallback;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.login.api.UserInfo;
import com.jd.dh.app.ui.patient.PatientManageOtherPageCallback;
import com.jd.dh.app.ui.patient.activity.PatientManageOtherPageActivity;
import com.jd.dh.app.ui.patient.fragment.PatientManagerFragment;
import com.jd.dh.app.utils.eventBus.UpdateMainTabBadgeStateEvent;
import com.jd.dh.base.utils.DeviceUtil;
import com.jd.dh.statistics.StatisticsEngine;
import com.weltetia.common.jdreactFramework.JDReactHelper;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

/**
 * 应用级别
 */
public class JDApplicationModule extends ReactContextBaseJavaModule {

    public JDApplicationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks this module up by this exact string, so changing it breaks every caller.
        return "JDApplicationModule";
    }

    @ReactMethod
    public void onBackPressed() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Delegates to the activity's own back handling, which may finish it or pop its back
            // stack.
            activity.onBackPressed();
        }
    }

    @ReactMethod
    public void finishActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @ReactMethod
    public void finishNativeWindow() {
        // Behaves the same as finishActivity.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Has no body on this platform, so JS calls to this and showTabbar have no effect.
     */
    @ReactMethod
    public void hideTabbar() {
    }

    @ReactMethod
    public void showTabbar() {
    }

    @ReactMethod
    public void toastMessage(String msg) {
        // Uses the application context, so the toast shows even when no activity is current.
        Toast.makeText(JDReactHelper.newInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @ReactMethod
    public void showChatViewWithPatientId(String patientId, String sessionCreateTime, String bizId) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Only patientId is used; sessionCreateTime and bizId are accepted and ignored.
        if (TextUtils.isEmpty(patientId)) {
            return;
        }
        // Long.valueOf throws NumberFormatException when patientId is not numeric, for example
        // "abc".
        ChattingActivity.gotoChattingActivityWithPatientId(activity, Long.valueOf(patientId));
    }

    @ReactMethod
    public void searchChatHistoryWithContent(String s, final Callback callback) {
        // A failed search answers JS with an empty array. React
        // Native callbacks may be invoked only once, so the search must emit a single list.
        Subscriber subscriber = new Subscriber<List<LocalChatLog>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.invoke(new WritableNativeArray());
            }

            @Override
            public void onNext(List<LocalChatLog> imMessageEntities) {
                WritableNativeArray array = new WritableNativeArray();
                if (imMessageEntities != null) {
                    for (LocalChatLog imEntity : imMessageEntities) {
                        // Entries with empty content are skipped, so JS can get fewer items than
                        // the search found.
                        if (TextUtils.isEmpty(imEntity.content)) {
                            continue;
                        }
                        WritableMap map = new WritableNativeMap();
                        map.putString("content", imEntity.content);
                        // Missing strings become placeholders ("-" for timestamp, "" elsewhere),
                        // and mid, gender and patientId are turned into strings, so every value JS
                        // reads is a string.
                        map.putString("timestamp", TextUtils.isEmpty(imEntity.dateTime) ? "-" : imEntity.dateTime);
                        map.putString("sid", TextUtils.isEmpty(imEntity.sid) ? "" : imEntity.sid);
                        map.putString("mid", String.valueOf(imEntity.mid));
                        map.putString("diagId", TextUtils.isEmpty(imEntity.diagId) ? "" : imEntity.diagId);
                        map.putString("age", TextUtils.isEmpty(imEntity.patientAge)?"":imEntity.patientAge);
                        map.putString("gender",String.valueOf(imEntity.patientGender));
                        map.putString("name",TextUtils.isEmpty(imEntity.patitentName)?"":imEntity.patitentName);
                        map.putString("patientId",String.valueOf(imEntity.patientId));
                        array.pushMap(map);
                    }
                }
                callback.invoke(array);
            }
        };
        ChattingDataManager.searchLocalChattingLogs(s, 1, 20).subscribe(subscriber);
    }

    @ReactMethod
    public void showBottomBadgeIconAtIndex(int index) {
        // Show posts state 1 and hide posts state 0, each with the index unchanged, to whatever
        // listens for UpdateMainTabBadgeStateEvent.
        EventBus.getDefault().post(new UpdateMainTabBadgeStateEvent(1, index));
    }

    @ReactMethod
    public void hideBottomBadgeIconAtIndex(int index) {
        EventBus.getDefault().post(new UpdateMainTabBadgeStateEvent(0, index));
    }

    @ReactMethod
    public void getNativeParams(Callback callback) {
        // Every value goes out as a string; tenantType and protocol are fixed constants, the rest
        // come from the session and device.
        WritableMap map = Arguments.createMap();
        map.putString("userPin", LoginSession.getPin());
        map.putString("deviceId", DeviceUtil.getDeviceId());
        map.putString("tenantType", "POP10331302");
        map.putString("protocol", "https");
        map.putString("token", DeviceUtil.getToken());
        callback.invoke(map);
    }

    @ReactMethod
    public void buryEventTracking(String buryPoint) {
        // Empty point names and a missing activity are dropped silently, the same as in the two
        // page-tracking methods below.
        if (!TextUtils.isEmpty(buryPoint)) {
            Activity activity = getCurrentActivity();
            if (null != activity) {
                StatisticsEngine.trackSimpleEvent(activity, buryPoint);
            }
        }
    }

    @ReactMethod
    public void buryPageStart(String buryPoint) {
        if (!TextUtils.isEmpty(buryPoint)) {
            Activity activity = getCurrentActivity();
            if (null != activity) {
                StatisticsEngine.trackPageStart(activity, buryPoint);
            }
        }
    }

    @ReactMethod
    public void buryPageEnd(String buryPoint) {
        if (!TextUtils.isEmpty(buryPoint)) {
            Activity activity = getCurrentActivity();
            if (null != activity) {
                StatisticsEngine.trackPageEnd(activity, buryPoint);
            }
        }
    }

    @ReactMethod
    @SuppressLint("RestrictedApi")
    public void IHPatinetPushToPatientNotePage(String patientId, String systemRexm) {
        Activity topActivity = getCurrentActivity();
        // Acts only when the chat screen is on top. The first ChattingPatientFileFragment found
        // opens the remark page, and the note it hands back is emitted to JS as
        // sendPatientNoteToPatientArchivesPage.
        if (topActivity instanceof ChattingActivity) {
            ChattingActivity chattingActivity = (ChattingActivity) topActivity;
            List<Fragment> fragmentList = chattingActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ChattingPatientFileFragment) {
                    ChattingPatientFileFragment chattingPatientFileFragment = (ChattingPatientFileFragment) fragment;
                    chattingPatientFileFragment.startPatientRemarkActivity(patientId, systemRexm, new PatientNoteCallback() {
                        @Override
                        public void onPatientNoteReturned(String patientNote) {
                            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("sendPatientNoteToPatientArchivesPage", patientNote);
                        }
                    });
                    // Stops at the first match so only one remark page is started.
                    break;
                }
            }
        }
    }

    @ReactMethod
    public void IHPatientNotePageBackToPreviousPageWithNote(String patientNote) {
        Activity topActivity = getCurrentActivity();
        // Returns the note to the activity that started the remark page, as the patientNote extra
        // with RESULT_OK, reusing the launching intent.
        if (topActivity instanceof PatientRemarkActivity) {
            Intent intent = topActivity.getIntent();
            intent.putExtra("patientNote", patientNote);
            topActivity.setResult(Activity.RESULT_OK, intent);
            topActivity.finish();
        }
    }

    @ReactMethod
    @SuppressLint("RestrictedApi")
    public void navigateToPatientManagePageWithFlag(String patientFlageStr) {
        Activity topActivity = getCurrentActivity();
        // Acts only when MainActivity is on top. The first PatientManagerFragment found opens the
        // other patient-management page, and its return is signalled to JS as backToPatinetView
        // with no payload.
        if (topActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) topActivity;
            List<Fragment> fragmentList = mainActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof PatientManagerFragment) {
                    PatientManagerFragment patientManagerFragment = (PatientManagerFragment) fragment;
                    patientManagerFragment.startPatientManageOtherPageActivity(patientFlageStr, new PatientManageOtherPageCallback() {
                        @Override
                        public void onPatientManageOtherPageReturned() {
                            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("backToPatinetView", null);
                        }
                    });
                    // Stops at the first match so only one page is started.
                    break;
                }
            }
        }
    }

    @ReactMethod
    public void emitBackToPatientViewEvent() {
        Activity topActivity = getCurrentActivity();
        // Finishes the patient-management page with RESULT_OK and its own intent unchanged.
        if (topActivity instanceof PatientManageOtherPageActivity) {
            topActivity.setResult(Activity.RESULT_OK, topActivity.getIntent());
            topActivity.finish();
        }
    }

    @ReactMethod
    public void pushFllowUpH5PageWithPageType(String pageType) {
        Activity topActivity = getCurrentActivity();
        if (topActivity == null) {
            return;
        }
        String targetFollowupPageSubUrl = buildTargetFollowupPageSubUrl(pageType);
        String targetFollowupPageTitle = buildTargetFollowupPageTitle(pageType);
        // The title is used only as a validity check here: an unknown pageType gives empty strings
        // for both, and nothing opens.
        if (TextUtils.isEmpty(targetFollowupPageSubUrl) || TextUtils.isEmpty(targetFollowupPageTitle)) {
            return;
        }
        Navigater.gotoYzWebActivity(topActivity, "https://doctor.example" + targetFollowupPageSubUrl);
    }

    private String buildTargetFollowupPageSubUrl(String pageType) {
        // Checked before the switch because that case reads Contants.docInfo's department ids;
        // without doctor info the page is not opened.
        if ("developingTeachingArticle".equals(pageType) && Contants.docInfo == null) {
            return "";
        }
        switch (pageType) {
            case "followUpPlan":
                return "/docfollow/follow_up_list?single=false";
            case "interrogationTable":
                return "/docfollow/interrogationTableAndScale?pageType=interrogationPage&single=false";
            case "scale":
                return "/docfollow/interrogationTableAndScale?pageType=scalePage&single=false";
            case "developingTeachingArticle":
                return "/docfollow/articlepage?firstDepartmentId=" + Contants.docInfo.firstDepartmentId + "&secondDepartmentId=" + Contants.docInfo.secondDepartmentId;
            default:
                return "";
        }
    }

    private String buildTargetFollowupPageTitle(String pageType) {
        switch (pageType) {
            case "followUpPlan":
                return "随访计划";
            case "interrogationTable":
                return "问诊单";
            case "scale":
                return "量表";
            case "developingTeachingArticle":
                return "患教资料";
            default:
                return "";
        }
    }

    @ReactMethod
    public void getNativeToken(Callback callback) {
        UserInfo userInfo = LoginSession.userInfo();
        WritableMap writableMap = Arguments.createMap();
        // With no logged-in user JS gets an empty map rather than an error, so callers must check
        // for missing keys.
        if (userInfo == null) {
            callback.invoke(writableMap);
            return;
        }
        writableMap.putString("token", userInfo.token);
        writableMap.putString("refreshToken", userInfo.refreshToken);
        writableMap.putString("refreshTokenExp", userInfo.refreshTokenExp);
        callback.invoke(writableMap);
    }

    @ReactMethod
    public void refreshTokenToNative(String tokenJson) {
        // The JSON is read into UserInfo's fields, and the result replaces the session user
        // through LoginSession.login.
        UserInfo userInfo = new Gson().fromJson(tokenJson, UserInfo.class);
        LoginSession.login(userInfo);
    }

    @ReactMethod
    public void goNativeLogin() {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            Navigater.gotoForceLogoutActivity(activity, null);
        }
    }


    @ReactMethod
    public void gotoNativeCustomInquireTable() {
        Activity activity = getCurrentActivity();
        if (null != activity) {
            Navigater.gotoInquiryTableActivity(activity, "list", -1L, -1L);
        }
    }

    @ReactMethod
    public void getNativeURLConfigure(Callback callback) {
        WritableNativeArray array = new WritableNativeArray();
        String baseURL =  "https://api.example/";
        // drop the trailing slash
        int idx = baseURL.length()-1;
        baseURL =   baseURL.substring(0,idx);
        array.pushString(baseURL);
        callback.invoke(array);
    }


}
