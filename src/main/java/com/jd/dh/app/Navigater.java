/*
 * Builds explicit Intents and starts the app's screens from a Context, Activity or Fragment, so
 * callers never touch extra keys or launch flags directly. Each method names one target, puts the
 * extras that screen reads under string keys, sets task flags where needed and starts it, either
 * plainly or for a result with a request code that is passed in or fixed here. Many overloads and
 * aliases delegate to one another, so each key or URL is set in a single place. No mutable state
 * is kept; only the constants GOTO_TARGET and H5_HOST are shared. AddDrugToPrescriptionParams
 * carries the prescription arguments as one Serializable extra under "PARAMS".
 */
package com.jd.dh.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.api.Bean.AdBean;
import com.jd.dh.app.api.home.DocState;
import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.api.prescription.RxDetailEntity;
import com.jd.dh.app.login.web.WebDesc;
import com.jd.dh.app.login.web.WebViewActivity;
import com.jd.dh.app.ui.certify.CertifyAdept;
import com.jd.dh.app.ui.certify.CertifyLicense;
import com.jd.dh.app.ui.certify.CertifyOnline;
import com.jd.dh.app.ui.certify.CertifyPostSuccessActivity;
import com.jd.dh.app.ui.certify.CertifyStep1;
import com.jd.dh.app.ui.certify.CertifySuccessPopActivity;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryDetailActivity;
import com.jd.dh.app.ui.message_list.MessageListActivity;
import com.jd.dh.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.dh.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.dh.app.ui.mine.activity.PatientsEvaluationActivity;
import com.jd.dh.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.dh.app.ui.mine.activity.SettingsActivity;
import com.jd.dh.app.ui.prescription.activity.PrescriptionEditActivity;
import com.jd.dh.app.ui.prescription.activity.PrescriptionPouchActivity;
import com.jd.dh.app.ui.prescription.activity.RpDetailActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRpActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRxActivity;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.inquiry.VideoInquireHelper;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupContentListResponse;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.login.ForceLogoutActivity;
import com.jd.dh.app.ui.NativeWebActivity;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.inquiry.activity.EditCommonUseActivity;
import com.jd.dh.app.ui.inquiry.activity.InquiryTableActivity;
import com.jd.dh.app.ui.inquiry.activity.ManageReplyGroupsActivity;
import com.jd.dh.app.ui.inquiry.activity.PatientRxListActivity;
import com.jd.dh.app.ui.inquiry.activity.ResponseSpeechActivity;
import com.jd.dh.app.ui.inquiry.activity.WelfareRoleIntroActivity;
import com.jd.dh.app.ui.login.FindPasswordActivity;
import com.jd.dh.app.ui.login.LoginActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.login.ModifyPasswordActivity;
import com.jd.dh.app.ui.login.SettingPasswordActivity;
import com.jd.dh.app.ui.mine.activity.AboutActivity;
import com.jd.dh.app.ui.mine.activity.AvatarEditActivity;
import com.jd.dh.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.dh.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.dh.app.ui.mine.activity.NewMyCardActivity;
import com.jd.dh.app.ui.mine.activity.YzAccountManagerActivity;
import com.jd.dh.app.ui.mine.activity.YzSettingActivity;
import com.jd.dh.app.ui.phone.YzPhoneInquireActivity;
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionActivity;
import com.jd.dh.app.ui.prescription.template.activity.CreatePrescriptionTemplateActivity;
import com.jd.dh.app.ui.prescription.template.activity.EditPrescriptionTemplateActivity;
import com.jd.dh.app.ui.prescription.template.activity.SelectTemplateTypeActivity;
import com.jd.dh.app.ui.rx.activity.YzOpenRxActivity;
import com.jd.dh.app.ui.rx.activity.YzReviewRxActivity;
import com.jd.dh.app.ui.rx.activity.YzRxDetailActivity;
import com.jd.dh.app.ui.rx.activity.YzSearchMedicalActivity;
import com.jd.dh.app.ui.rx.activity.YzSearchRxTemplateActivity;
import com.jd.dh.app.ui.rx.activity.YzSelectRxTemplateActivity;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.base.web.WebActivity;
import com.jd.dh.statistics.StatisticsEngine;

import java.io.Serializable;
import java.util.List;

import jd.cdyjy.inquire.ui.BaseActivityHandleWithReason;
import jd.cdyjy.inquire.ui.PatientInquiryHistoryDetail;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;

/**
 * 辅助类，封装界面跳转.
 */
public class Navigater {

    /**
     * Extra key holding a fully qualified Activity class name; startNextTargetActivity reads it,
     * removes it and forwards the current Intent to that class.
     */
    public static final String GOTO_TARGET = "GOTO_TARGET";
    private static final String TAG = Navigater.class.getSimpleName();

    /**
     * 进入主目录.
     *
     * @param context Context 上下文
     * @param tabId   进入的页面id
     */
    public static void gotoMainTab(Context context, int tabId) {
        // SINGLE_TOP plus CLEAR_TOP: if a MainActivity is already in the task, every activity
        // above it is finished and the existing instance receives this Intent through onNewIntent
        // instead of a second copy being created.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabId", tabId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 进入接诊Tab
     *
     * @param context Context 上下文
     * @param tabPos  进入的页面id
     */
    public static void gotoInquireItemTab(Context context, int tabPos) {
        Intent intent = new Intent(context, MainActivity.class);
        // tabId is fixed at 1 for all the reception-tab helpers; KEY_TAB_POS then chooses the
        // position inside that tab.
        intent.putExtra("tabId", 1);
        intent.putExtra("KEY_TAB_POS", tabPos);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument overload, plus the KEY_DIAGTYPE_RESET boolean for the receiving
     * screen.
     */
    public static void gotoInquireItemTab(Context context, int tabPos, boolean diagTypeReset) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabId", 1);
        intent.putExtra("KEY_TAB_POS", tabPos);
        intent.putExtra("KEY_DIAGTYPE_RESET", diagTypeReset);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 进入接诊Tab并打开该问诊的聊天页（MainActivity 读 KEY_INQUIRE）
     */
    public static void gotoInquireItemTab(Context context, InquireBean inquireBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabId", 1);
        // The bean goes under ChattingActivity.KEY_INQUIRE, so MainActivity can use the same key
        // ChattingActivity declares.
        intent.putExtra(ChattingActivity.KEY_INQUIRE, inquireBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Uses the keys "tab_pos" and "inquiry_bean", not KEY_TAB_POS or KEY_INQUIRE like the
     * overloads above. When inquireBean is null, neither to_charting nor the bean is added, so
     * only the tab switch happens.
     */
    public static void startChartingFromInquireItemTab(Context context, int tabPos, InquireBean inquireBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabId", 1);
        intent.putExtra("tab_pos", tabPos);
        if (inquireBean != null) {
            intent.putExtra("to_charting", true);
            intent.putExtra("inquiry_bean", inquireBean);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 退出登陆.
     */
    public static void doLogout() {

        // The session is cleared before the login screen starts, so the login screen does not see
        // the old session.
        LoginSession.logout();
        ToastUtils.show(DoctorHelperApplication.context(), "登录信息已过期，请重新登录");

        // Started from the application context, not an Activity, so FLAG_ACTIVITY_NEW_TASK is
        // required; without it Android refuses to start an activity from a non-Activity context.
        // This lets doLogout be called where no Activity is at hand.
        Intent i = new Intent(DoctorHelperApplication.context(), LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DoctorHelperApplication.context().startActivity(i);
    }

    /**
     * 前往登录界面, 并清空登录之前所有的栈。
     *
     * @param currentActivity 当前的 activity
     */
    public static void gotoLoginWithClearStack(@NonNull Activity currentActivity) {
        // finishAffinity only marks this activity and those below it with the same affinity as
        // finishing, so currentActivity can still launch the login screen on the next lines.
        currentActivity.finishAffinity();
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivity(intent);
    }

    /**
     * 进入医生信息界面.
     */
    public static void gotoMineDocInfoActivity(@NonNull Context context) {
        // Like the next few helpers, a plain launch with no extras or flags, so the target opens
        // on top of the caller's task.
        Intent intent = new Intent(context, NewDocInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入擅长疾病编辑界面。
     */
    public static void gotoMineGoodAtEditActivity(@NonNull Context context) {
        Intent intent = new Intent(context, GoodAtEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入头像编辑界面。
     *
     * @param context Context
     */
    public static void gotoMineAvatarEditActivity(@NonNull Context context) {
        Intent intent = new Intent(context, AvatarEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入设置页面.
     */
    public static void gotoYzSettingsActivity(@NonNull Context context) {
        Intent intent = new Intent(context, YzSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳到账号管理界面
     */
    public static void gotoYzAccountManagerActivity(@NonNull Context context) {
        Intent intent = new Intent(context, YzAccountManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开web页面.
     */
    public static void gotoYzWebActivity(@NonNull Context context, String url) {
        // The URL goes under "web_url"; gotoNativeWebActivity and gotoYzWebActivityForResult use
        // the same key for their screens.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    /**
     * 打开web页面.
     */
    public static void gotoYzWebActivityForResult(@NonNull Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_url", url);
        // The request code is the literal 10030, so the caller's onActivityResult must check that
        // value.
        activity.startActivityForResult(intent, 10030);
    }

    /**
     * The origin, patient id and doctor id travel under three "yz_inquiry_" keys.
     */
    public static void gotoInquiryTableActivity(@NonNull Context context, String from, long patientId,long doctorId) {
        Intent intent = new Intent(context, InquiryTableActivity.class);
        intent.putExtra("yz_inquiry_tab_from", from);
        intent.putExtra("yz_inquiry_patientid", patientId);
        intent.putExtra("yz_inquiry_doctorid", doctorId);
        context.startActivity(intent);
    }

    public static void gotoRxTemplateActivity(@NonNull Context context, int herbType, long pharmacyId, long patientId, long rxId) {
        // gotoRxTemplateActivityForOpenRx sets the same four extras as this method plus
        // keyFromRx=true, so the template screen can tell the two callers apart.
        Intent intent = new Intent(context, YzSelectRxTemplateActivity.class);
        intent.putExtra("chineseHerbalType", herbType);
        intent.putExtra("drugStoreId", pharmacyId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("rxId", rxId);
        context.startActivity(intent);
    }

    public static void gotoRxTemplateActivityForOpenRx(@NonNull Context context, int herbType, long pharmacyId, long patientId, long rxId) {
        Intent intent = new Intent(context, YzSelectRxTemplateActivity.class);
        intent.putExtra("chineseHerbalType", herbType);
        intent.putExtra("drugStoreId", pharmacyId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("rxId", rxId);
        intent.putExtra("keyFromRx", true);
        context.startActivity(intent);
    }

    /**
     * 打开处方模板选择界面，不关联患者
     */
    public static void gotoRxTemplateActivityWithoutHistory(@NonNull Context context, int herbType, long pharmacyId) {
        Intent intent = new Intent(context, YzSelectRxTemplateActivity.class);
        intent.putExtra("chineseHerbalType", herbType);
        intent.putExtra("drugStoreId", pharmacyId);
        // -1L stands for "no patient" here, and rxId is not put at all, so the screen falls back
        // to its own default for it.
        intent.putExtra("patientId", -1L);
        context.startActivity(intent);
    }

    public static void gotoYzOpenRxActivity(@NonNull Activity activity, long id, boolean fromOpenRx, long diagId, long patientId, String sid) {
        Intent intent = new Intent(activity, YzOpenRxActivity.class);
        // The rx id uses "yz_rx_id", the key gotoYzRxDetailActivity also uses. The fromOpenRx flag
        // travels under "yz_reduce_rx".
        intent.putExtra("yz_rx_id", id);
        intent.putExtra("yz_reduce_rx", fromOpenRx);
        intent.putExtra("yz_rx_diagid", diagId);
        intent.putExtra("yz_or_patientid", patientId);
        intent.putExtra("yz_rx_sid", sid);
        activity.startActivity(intent);
    }

    /**
     * 开方详情
     *
     * @param activity Activity
     * @param rxId     id
     */
    public static void gotoYzRxDetailActivity(@NonNull Activity activity, long rxId) {
        Intent intent = new Intent(activity, YzRxDetailActivity.class);
        intent.putExtra("yz_rx_id", rxId);
        activity.startActivity(intent);
    }

    /**
     * 编辑处方.
     */
    public static void gotoYzReviewRxActivity(@NonNull Activity activity, YzRxEntity yzRxEntity) {
        Intent intent = new Intent(activity, YzReviewRxActivity.class);
        intent.putExtra("yz_rx_entity", yzRxEntity);
        // Fixed request code 10010; the result returns to the given activity.
        activity.startActivityForResult(intent, 10010);
    }

    public static void gotoRxListActivity(@NonNull Activity activity, long inquiryId) {
        // gotoPatientRxList opens the same screen with the same "yz_rx_diagid" key and also adds
        // the patient name.
        Intent intent = new Intent(activity, PatientRxListActivity.class);
        intent.putExtra("yz_rx_diagid", inquiryId);
        activity.startActivity(intent);
    }

    /**
     * 去电话问诊.
     */
    public static void gotoYzPhoneInquireActivity(Fragment fragment, long inquiryId, int requestCode) {
        // fragment.getContext() is null for a detached fragment, so this must be called while the
        // fragment is attached. Starting through the fragment sends the result to the fragment's
        // onActivityResult.
        Intent intent = new Intent(fragment.getContext(), YzPhoneInquireActivity.class);
        intent.putExtra("yz_rx_diagid", inquiryId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void gotoYzPhoneInquireActivity(Context fragmentContext, long inquiryId) {
        // The Context overload starts the same screen without a result.
        Intent intent = new Intent(fragmentContext, YzPhoneInquireActivity.class);
        intent.putExtra("yz_rx_diagid", inquiryId);
        fragmentContext.startActivity(intent);
    }

    /**
     * 打开查询药品模板界面
     *
     * @param context       Context
     * @param isChineseHerb 西药或者中医
     * @param pharmacyId    药房
     */
    public static void gotoYzSearchRxTemplateActivity(@NonNull Context context, int isChineseHerb, long pharmacyId) {
        Intent intent = new Intent(context, YzSearchRxTemplateActivity.class);
        // The int flag reuses the "chineseHerbalType" and "drugStoreId" keys of the
        // template-selection screen.
        intent.putExtra("chineseHerbalType", isChineseHerb);
        intent.putExtra("drugStoreId", pharmacyId);
        context.startActivity(intent);
    }
    /**
     * 打开我的二维码
     *
     * @param context Context
     */
    public static void gotoNewMyQrcodeActivity(@NonNull Context context) {
        // Opens NewMyCardActivity, while gotoMyQrcodeActivity opens MyQrcodeActivity.
        Intent intent = new Intent(context, NewMyCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * 患者处方列表
     */
    public static void gotoPatientRxList(@NonNull Context context, long diagId, String userName) {
        Intent intent = new Intent(context, PatientRxListActivity.class);
        intent.putExtra("yz_rx_diagid", diagId);
        intent.putExtra("yz_or_patientname", userName);
        context.startActivity(intent);
    }

    /**
     * 打开关于界面.
     */
    public static void gotoAboutActivity(@NonNull Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 结束问诊
     *
     * @param fragment    发起跳转的fragment
     * @param inquiryId   问诊单id
     * @param diagType    问诊类型
     * @param requestCode 请求码
     */
    public static void finishInquire(@NonNull Fragment fragment, long inquiryId, int diagType, int requestCode) {
        // BaseActivityHandleWithReason serves finishing (status 5), refunding (4) and rejecting
        // (2); inquiry_status is the only extra that differs between finishInquire, refundInquire
        // and chooseRejectReason.
        Intent intent = new Intent(fragment.getContext(), BaseActivityHandleWithReason.class);
        intent.putExtra("inquiry_status", 5);
        intent.putExtra("inquiry_id", inquiryId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 结束问诊
     *
     * @param activity  当前activity
     * @param inquiryId 问诊单id
     */
    public static void finishInquire(@NonNull Activity activity, long inquiryId) {
        // Activity overload: same extras, started without a result.
        Intent intent = new Intent(activity, BaseActivityHandleWithReason.class);
        intent.putExtra("inquiry_status", 5);
        intent.putExtra("inquiry_id", inquiryId);
        activity.startActivity(intent);
    }

    /**
     * 标记退款
     *
     * @param fragment    发起跳转的fragment
     * @param inquiryId   问诊单id
     * @param requestCode 请求码
     */
    public static void refundInquire(@NonNull Fragment fragment, long inquiryId, int requestCode) {
        // The context is read once because it is needed both to build the Intent and to track the
        // statistics event after the launch.
        final Context context = fragment.getContext();
        Intent intent = new Intent(context, BaseActivityHandleWithReason.class);
        intent.putExtra("inquiry_status", 4);
        intent.putExtra("inquiry_id", inquiryId);
        fragment.startActivityForResult(intent, requestCode);
        StatisticsEngine.trackSimpleEvent(context, "Inquiry_FinishInquiry");
    }

    /**
     * 结束问诊
     */
    public static void finishInquire(@NonNull Fragment fragment, @NonNull InquireBean inquireBean, int requestCode) {
        // inquireBean must be non-null; its diagId and diagType go to the long-based overload.
        finishInquire(fragment, inquireBean.getDiagId(), inquireBean.getDiagType(), requestCode);
    }

    /**
     * 拒绝问诊
     *
     * @param fragment    发起跳转的fragment
     * @param inquireBean 问诊单
     * @param requestCode 请求码
     */
    public static void chooseRejectReason(Fragment fragment, InquireBean inquireBean, int requestCode) {
        // inquireBean is dereferenced for its diagId, so it must be non-null even though it is not
        // annotated.
        final Context context = fragment.getContext();
        Intent intent = new Intent(context, BaseActivityHandleWithReason.class);
        intent.putExtra("inquiry_status", 2);
        intent.putExtra("inquiry_id", inquireBean.getDiagId());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开免费问诊角色介绍界面.
     */
    public static void showFreeWelfareRoleIntro(@NonNull Context context) {
        Intent intent = new Intent(context, WelfareRoleIntroActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts such as the application
        // context; from an Activity the screen joins the caller's task. The same check recurs in
        // the quick-reply and certification helpers below.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 去强制退出界面
     *
     * @param context    打开新页面的context
     * @param logoutInfo 强退信息
     */
    public static void gotoForceLogoutActivity(@NonNull Context context, Object logoutInfo) {
        // logoutInfo is typed Object and is handed to ForceLogoutActivity.start unchanged.
        ForceLogoutActivity.start(context, logoutInfo);
    }

    public static void gotoForceLogoutActivity(@NonNull Context context, String msg) {
        // Wraps a plain message in a failure.Body, so the string overload reaches the Object
        // overload with the same body type.
        failure.Body body = new failure.Body();
        body.msg = msg;
        gotoForceLogoutActivity(context, body);
    }

    /**
     * 进入聊天界面.
     *
     * @param context 上下文
     * @param inquiry 问诊详情
     */
    public static void startChatting(@NonNull Context context, @NonNull InquiryDetailEntity inquiry) {

        // SINGLE_TOP plus CLEAR_TOP reuses an existing ChattingActivity in the task and drops the
        // screens above it. The setters are independent, so setting the class after the flags
        // changes nothing.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("inquiry_detail", inquiry);
        intent.setClass(context, ChattingActivity.class);
        context.startActivity(intent);

    }

    public static void gotoPatientInquiryHistoryDetail(Context context, InquireBean inquireBean) {
        // Index -1 is passed when the detail is not opened from a list position.
        gotoPatientInquiryHistoryDetail(context, inquireBean, -1);
    }

    public static void gotoPatientInquiryHistoryDetail(Context context, InquiryDetailEntity entity) {
        // Builds a minimal bean from the detail entity. Only patient pin, patient id and diagId
        // are copied, and isRead is set to 1; every other bean field keeps its default.
        InquireBean inquireBean = new InquireBean();
        inquireBean.setPatientPin(entity.userPin);
        inquireBean.setPatientId(entity.patientId);
        inquireBean.setDiagId(entity.diagId);
        inquireBean.setIsRead(1);
        gotoPatientInquiryHistoryDetail(context, inquireBean, -1);
    }

    public static void gotoPatientInquiryHistoryDetail(Context context, InquireBean inquireBean, int index) {

        Intent intent = new Intent();
        intent.setClass(context, PatientInquiryHistoryDetail.class);
        // The bean and position travel under "INQUIRE_KEY" and "POSITION_KEY".
        intent.putExtra("INQUIRE_KEY", inquireBean);
        intent.putExtra("POSITION_KEY", index);
        context.startActivity(intent);
    }

    public static void gotoVideo(Context context, InquireBean data) {
        // Both single-entity overloads delegate to the VideoInquireHelper singleton, which decides
        // how the video screen opens.
        VideoInquireHelper.getInstance().gotoVideo(context, data);
    }

    public static void gotoVideo(Context context, InquiryDetailEntity entity, String diagIdUrl) {
        // canGo starts true. A null diagIdUrl skips the id check. For "123" with entity.diagId 123
        // it stays true, but "0" or a different id makes it false. A non-numeric string such as
        // "abc" throws NumberFormatException, which is printed and leaves canGo true, so only the
        // status check below applies.
        boolean canGo = true;
        if (diagIdUrl != null) {
            try {
                long diagId = Long.parseLong(diagIdUrl);
                canGo = diagId > 0 && entity.diagId == diagId;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The status check runs only when the id check passed. For example, status 3 continues,
        // while status 2 falls through to the toast.
        if (canGo) {
            // 仅状态 1 或 3 的问诊单可进入视频
            canGo =
                    entity.diagnoseStatus == 1 || entity.diagnoseStatus == 3;
        }

        // One toast covers both failures, a mismatched id or a status other than 1 or 3, and the
        // method returns without opening video.
        if (!canGo) {
            ToastUtil.show("问诊单已结束");
            return;
        }
        gotoVideo(context, entity);
    }

    public static void gotoVideo(Context context, InquiryDetailEntity entity) {
        VideoInquireHelper.getInstance().gotoVideo(context, entity);
    }

    /**
     * 根据目标类的字符串类型，打开指定的Activity。
     * 若目标类为当前类，则不会进行任何操作
     *
     * @param activity 当前activity
     * @param listener 无跳转目标时的默认跳转回调
     */
    public static void startNextTargetActivity(Activity activity, IStartNextTargetActivity listener) {
        // Runs only when the current Intent has extras and a non-null GOTO_TARGET string.
        // Otherwise the listener, if any, supplies the default next screen.
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getString(GOTO_TARGET) != null) {
            String targetClassName = activity.getIntent().getExtras().getString(GOTO_TARGET);
            // The key is removed before forwarding, so the target receives the Intent without
            // GOTO_TARGET and will not forward it again.
            activity.getIntent().removeExtra(GOTO_TARGET);
            // If the target is the current class, nothing starts and the listener is not called
            // either.
            if (targetClassName != null && !targetClassName.equals(activity.getClass().getName())) {
                try {
                    ComponentName componentName = new ComponentName(activity, Class.forName(targetClassName));
                    // The current activity's own Intent is reused with its component replaced, so
                    // all its remaining extras and flags pass to the target. If the class name
                    // cannot be loaded, the stack trace is printed, nothing starts and the
                    // listener is not called.
                    activity.startActivity(activity.getIntent().setComponent(componentName));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (listener != null) {
                listener.onDefaultStartNextActivity();
            }
        }
    }

    /**
     * 管理常用语
     */
    public static void gotoManageQuickReplyActivity(@NonNull Context context) {
        Intent intent = new Intent(context, ManageReplyGroupsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoManageQuickReplyActivity(@NonNull Context context, boolean mEmptyEditDataTag) {
        Intent intent = new Intent(context, ManageReplyGroupsActivity.class);
        // The flag travels under "empty_data", while gotoEditResponseActivity puts its flag under
        // "empty_edit_data_tag".
        intent.putExtra("empty_data", mEmptyEditDataTag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 编辑常用语
     */
    public static void gotoEditCommonUseActivity(@NonNull Context context, String groupId, QuickReplyGroupContentListResponse item, int state) {
        Intent intent = new Intent(context, EditCommonUseActivity.class);
        // A null item means a new entry: no content or contentId extra is put. An empty
        // commonContent is replaced by the placeholder text, and the numeric id is sent as a
        // String.
        if (item != null) {
            String commonContent = item.commonContent;
            intent.putExtra("quick_reply_content", TextUtils.isEmpty(commonContent) ? "暂无" : commonContent);
            intent.putExtra("contentId", String.valueOf(item.commonContentId));
        }
        intent.putExtra("group_id", groupId);
        // groupId and the edit state are always put, even when item is null.
        intent.putExtra("edit_build", state);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 编辑分组
     */
    public static void gotoEditResponseActivity(@NonNull Context context, QuickReplyGroupListResponse title) {
        Intent intent = new Intent(context, ResponseSpeechActivity.class);
        // The group object travels as a Serializable inside a Bundle that putExtras merges into
        // the Intent; a null title is stored as a null extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("quick_reply_title", title);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoEditResponseActivity(@NonNull Context context,
                                                boolean mEmptyEditDataTag, QuickReplyGroupListResponse title) {
        Intent intent = new Intent(context, ResponseSpeechActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("quick_reply_title", title);
        // Same as the overload above, plus the empty-edit flag in the same Bundle.
        bundle.putBoolean("empty_edit_data_tag", mEmptyEditDataTag);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到主界面并关闭当前界面
     * @param activity 当前activity
     */
    public static void accountToMainTab(Activity activity) {
        // Tab 0 with SINGLE_TOP and CLEAR_TOP from gotoMainTab. overridePendingTransition(0, 0)
        // right after the start suppresses the transition animation, and finish then removes the
        // calling screen.
        gotoMainTab(activity, 0);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    /**
     * 创建开方模板界面
     */
    public static void gotoCreatePrescriptionTemplate(Context context, int pharmacyId, int herbType) {
        // The int pharmacyId widens into the long field. Fields not set here keep their defaults
        // (requestCode 10000, rxTpName empty, ids 0).
        AddDrugToPrescriptionParams params = new AddDrugToPrescriptionParams();
        params.herbType = herbType;
        params.pharmacyId = pharmacyId;
        Intent intent = new Intent(context, CreatePrescriptionTemplateActivity.class);
        intent.putExtra("PARAMS", params);
        context.startActivity(intent);
    }

    /**
     * 打开开方模板类型选择
     */
    public static void gotoSelectHerbTypeActivity(Context context) {
        context.startActivity(new Intent(context, SelectTemplateTypeActivity.class));
    }

    /**
     * 打开添加药品界面
     */
    public static void gotoAddDrugToPrescription(Activity activity, AddDrugToPrescriptionParams params) {
        // The request code comes from params.requestCode, which defaults to 10000.
        Intent intent = new Intent(activity, AddDrugToPrescriptionActivity.class);
        intent.putExtra("PARAMS", params);
        activity.startActivityForResult(intent, params.requestCode);
    }

    /**
     * 打开搜索西药界面
     *
     * @param activity Activity
     */
    public static void gotoAddDrugToWestern(Activity activity, AddDrugToPrescriptionParams params) {
        Intent intent = new Intent(activity, YzSearchMedicalActivity.class);
        intent.putExtra("PARAMS", params);
        // The request code is the literal 10000 whatever params.requestCode holds.
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * 使用处方模板添加药品
     */
    public static void gotoAddDrugToRxByUsingTemplate(Activity activity, long rxId, int herbType, long pharmacyId, long patientId, long rxTpId) {
        // This method and gotoAddDrugToRxByUsingHistoryRx differ only in whether rxTpId or
        // historyRxId is filled; the other stays 0. Both start without a result.
        AddDrugToPrescriptionParams params = new AddDrugToPrescriptionParams();
        params.rxId = rxId;
        params.herbType = herbType;
        params.pharmacyId = pharmacyId;
        params.patientId = patientId;
        params.rxTpId = rxTpId;
        Intent intent = new Intent(activity, AddDrugToPrescriptionActivity.class);
        intent.putExtra("PARAMS", params);
        activity.startActivity(intent);
    }

    public static void gotoAddDrugToRxByUsingHistoryRx(Activity activity, long rxId, int herbType, long pharmacyId, long patientId, long historyRxId) {
        AddDrugToPrescriptionParams params = new AddDrugToPrescriptionParams();
        params.rxId = rxId;
        params.herbType = herbType;
        params.pharmacyId = pharmacyId;
        params.patientId = patientId;
        params.historyRxId = historyRxId;
        Intent intent = new Intent(activity, AddDrugToPrescriptionActivity.class);
        intent.putExtra("PARAMS", params);
        activity.startActivity(intent);
    }

    /**
     * 编辑处方模板
     */
    public static void gotoEditRxTpActivity(Context context, long tpId, long pharmacyId, int herbType, String tpName) {
        // Reuses the params object to pass the template id, name, herb type and pharmacy to the
        // edit screen.
        AddDrugToPrescriptionParams params = new AddDrugToPrescriptionParams();
        params.rxTpId = tpId;
        params.herbType = herbType;
        params.pharmacyId = pharmacyId;
        params.rxTpName = tpName;
        Intent intent = new Intent(context, EditPrescriptionTemplateActivity.class);
        intent.putExtra("PARAMS", params);
        context.startActivity(intent);
    }

    public static void gotoLogin(Context context) {
        // The default is the non-H5 path, which clears the task.
        gotoLogin(context, false);
    }

    public static void gotoLogin(Context context, boolean isFromH5) {
        // setFlags replaces any existing flags, so it must come before the addFlags calls or they
        // would be lost. CLEAR_TASK works only together with NEW_TASK, so outside H5 the whole
        // task is cleared and login becomes its root. From H5, only NEW_TASK is set and the
        // earlier screens stay.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_from_portal", true);
        intent.putExtra("is_from_h5", isFromH5);
        if (!isFromH5) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoLoginCanBack(Activity activity) {
        // is_from_portal is false and no flags are set, so login sits on top of the caller and
        // Back returns to it.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_from_portal", false);
        activity.startActivity(intent);
    }

    public static void gotoModifyPassword(Activity activity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        // is_init is always true from this entry point.
        intent.putExtra("is_init", true);
        activity.startActivity(intent);
    }

    public static void gotoUserProtocol(Activity context) {
        // Agreement pages open through WebActivity via gotoYzWebActivity, not through
        // WebViewActivity like the H5_HOST pages below.
        gotoYzWebActivity(context, "https://agreements.example/wx/agreement?agreementId=FWXY202000006");
    }

    public static void gotoPrivacyPolicy(Activity context) {
        gotoYzWebActivity(context, "https://agreements.example/wx/agreement?agreementId=FWXY202000007");
    }

    /**
     * 打开找回密码界面
     *
     * @param activity Activity
     */
    public static void gotoForgetPassword(Activity activity) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoResetPassword(Activity activity, String phoneNum, String captcha) {
        Intent intent = new Intent(activity, SettingPasswordActivity.class);
        // The phone number and code from the previous step travel under "phone_num" and
        // "verify_code".
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("verify_code", captcha);
        activity.startActivity(intent);
    }

    /**
     * 添加药品参数
     */
    public static class AddDrugToPrescriptionParams implements Serializable {
        /**
         * The whole object is serialized into the "PARAMS" extra, so existList and its elements
         * must be serializable when the Intent is parceled or the launch fails.
         */
        public List<YzRxDrugEntity> existList;
        public String dosageName;//剂量单位
        public String diagId;
        public long historyRxId;
        public long rxId;
        public int herbType;
        public long pharmacyId;
        public long patientId;
        public long rxTpId;
        /**
         * Default request code read by gotoAddDrugToPrescription. rxTpName defaults to an empty
         * string, not null.
         */
        public int requestCode = 10000;
        public String rxTpName = "";
    }

    /**
     * 没有跳转目标时的默认跳转回调
     */
    public interface IStartNextTargetActivity {
        /**
         * Called by startNextTargetActivity only when the Intent carries no GOTO_TARGET.
         */
        void onDefaultStartNextActivity();
    }

    public static void gotoNativeWebActivity(@NonNull Context context, String url) {
        // Same "web_url" key as gotoYzWebActivity, but a different screen.
        Intent intent = new Intent(context, NativeWebActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    /**
     * H5页面的域名，下面各H5页面共用
     */
    private static final String H5_HOST = "https://app.clinic.example";

    /**
     * 用WebViewActivity打开页面.
     */
    public static void gotoWebViewActivity(@NonNull Context context, String url, String title) {
        // Every H5 helper below that passes a title goes through this method, so its WebDesc
        // settings apply to all of them.
        WebViewActivity.to(context, new WebDesc(url, title, true));
    }

    /**
     * 用WebViewActivity打开页面，标题固定为title，不随网页标题变化.
     */
    public static void goToWebViewActivityWithFixedTitle(@NonNull Context context, String url, String title) {
        // Same WebDesc as gotoWebViewActivity, with the fixed-title flag set before launch.
        WebDesc webDesc = new WebDesc(url, title, true);
        webDesc.setFixedTitle(true);
        WebViewActivity.to(context, webDesc);
    }

    public static void gotoWebViewActivityForResult(@NonNull Activity activity, WebDesc webDesc, int requestCode) {
        // The caller builds the WebDesc and receives the result under requestCode.
        WebViewActivity.toForResult(activity, webDesc, requestCode);
    }

    /**
     * 联系客服
     */
    public static void gotoDongdong(@NonNull Context context) {
        // Paths are appended to H5_HOST by plain concatenation, so changing H5_HOST moves every
        // page built this way.
        gotoWebViewActivity(context, H5_HOST + "/my/customerService", "联系客服");
    }

    /**
     * 广告详情
     */
    public static void gotoAdDetail(@NonNull Context context, AdBean adBean) {
        // adBean must be non-null; its own URL and title are used as given.
        gotoWebViewActivity(context, adBean.getUrl(), adBean.getTitle());
    }

    /**
     * 我的收入
     */
    public static void gotoMyIncomeActivity(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/my/income", "我的收入");
    }

    /**
     * 收入明细
     */
    public static void gotoMyIncomeDetail(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/my/income/detail", "收入明细");
    }

    /**
     * 收入说明
     */
    public static void gotoIncomeHelp(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/my/income/help", "收入说明");
    }

    /**
     * 我的银行卡
     */
    public static void gotoMyBankCard(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/my/bankcard", "我的银行卡");
    }

    /**
     * 我的银行卡（带认证信息头部，未完成资质认证时使用）
     */
    public static void gotoMyBankCardWithHead(@NonNull Context context) {
        // Same page as gotoMyBankCard with the query parameter type=1 appended.
        gotoWebViewActivity(context, H5_HOST + "/my/bankcard?type=1", "我的银行卡");
    }

    /**
     * 医生服务协议（可下载）
     */
    public static void gotoDocAgreement(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/my/articleDetail?articleId=204551", "服务协议");
    }

    /**
     * 服务条款
     */
    public static void gotoFuWuTiaokuan(@NonNull Activity activity) {
        // Alias of gotoUserProtocol; gotoLoginAgreement1 likewise forwards to gotoPrivacyPolicy.
        gotoUserProtocol(activity);
    }

    /**
     * 隐私政策
     */
    public static void gotoLoginAgreement1(@NonNull Activity activity) {
        gotoPrivacyPolicy(activity);
    }

    /**
     * 医生问答
     */
    public static void gotoJdAnswer(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/answer", "医生问答");
    }

    /**
     * 医生学院
     */
    public static void gotoJdLearn(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/school", "医生学院");
    }

    /**
     * 医疗服务
     */
    public static void gotoMedicalService(@NonNull Context context) {
        // An absolute URL outside H5_HOST, opened in WebActivity rather than WebViewActivity.
        gotoYzWebActivity(context, "https://doctor.example/doctor/medicalServer/list");
    }

    /**
     * 复诊二维码使用说明
     */
    public static void gotoPostDiagnosisTip(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/my/reinquiryTip", "使用说明");
    }

    /**
     * 快速问诊规则
     */
    public static void gotoQuickInquiryInfo(@NonNull Context context) {
        gotoWebViewActivity(context, H5_HOST + "/quickInquiry/rule", "快速问诊");
    }

    /**
     * 快速问诊详情，diagId放在extra "diagId"中
     */
    public static void gotoQuickInquiryDetail(@NonNull Context context, long diagId) {
        Intent intent = new Intent(context, QuickInquiryDetailActivity.class);
        intent.putExtra("diagId", diagId);
        context.startActivity(intent);
    }

    public static void gotoMyQrcodeActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, MyQrcodeActivity.class));
    }

    public static void gotoPatientReinquiryActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, PatientReinquiryActivity.class));
    }

    public static void gotoPatientsEvaluationActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, PatientsEvaluationActivity.class));
    }

    public static void gotoSettingsActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    public static void gotoSetInquiryPriceActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, SetInquriyPriceActivity.class));
    }

    /**
     * 某一分类的消息列表
     */
    public static void navigateToMsgListActivity(@NonNull Context context, int categoryId, String categoryName) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(MessageListActivity.PARAM_KEY_CATEGORY_ID, categoryId);
        intent.putExtra(MessageListActivity.PARAM_KEY_CATEGORY_NAME, categoryName);
        context.startActivity(intent);
    }

    /**
     * 资质认证（第一步：身份、医院、科室、职称）
     */
    public static void goToQualifyCertH5(@NonNull Context context) {
        // Opens the native CertifyStep1 screen, not a web page.
        context.startActivity(new Intent(context, CertifyStep1.class));
    }

    /**
     * 京东资质认证
     */
    public static void gotoJDCertification(@NonNull Context context) {
        // Alias: gotoJDCertification and goToPracticeCertH5 only forward to other helpers.
        goToQualifyCertH5(context);
    }

    /**
     * 执业备案
     */
    public static void goToPracticeCertH5(@NonNull Context context) {
        gotoOnlineCert(context);
    }

    public static void gotoOnlineCert(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifyOnline.class));
    }

    /**
     * 执业备案的H5核验页
     */
    public static void gotoOnlineH5Cert(@NonNull Activity activity) {
        // A null title combined with setFixedTitle(true).
        WebDesc webDesc = new WebDesc("https://m.health.example/onlineMedicalVerify", null, true);
        webDesc.setFixedTitle(true);
        WebViewActivity.to(activity, webDesc);
    }

    /**
     * 资质认证第二步：擅长与简介
     */
    public static void gotoCertifyPersonInfo(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, CertifyAdept.class));
    }

    /**
     * 资质认证第三步：执业证书
     */
    public static void gotoCertifyLicense(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, CertifyLicense.class));
    }

    public static void gotoCertifySuccessPop(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, CertifySuccessPopActivity.class));
    }

    /**
     * 提交成功页
     *
     * @param submitType CertifyPostSuccessActivity.SUBMIT_TYPE_KEY的值
     */
    public static void gotoCertifyPostSuccess(@NonNull Context context, int submitType) {
        // submitType goes under CertifyPostSuccessActivity.SUBMIT_TYPE_KEY. NEW_TASK is added for
        // non-Activity contexts as elsewhere.
        Intent intent = new Intent(context, CertifyPostSuccessActivity.class);
        intent.putExtra(CertifyPostSuccessActivity.SUBMIT_TYPE_KEY, submitType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 按医生认证状态打开下一步：资质认证、执业备案、医疗服务；都已完成时在我的页面打开医生信息
     */
    public static void gotoByDocState(@NonNull Context context, int stateIndex, boolean isMine) {
        // Compared against each DocState's index field, and the first matching branch wins.
        // NOT_NOT_NOT or UNKOWN opens CertifyStep1; DONE_NOT_NOT or DONE_FAILED_FAILED opens
        // CertifyOnline; DONE_DONE_NOT or DONE_DONE_FAILED opens the medical-service web page. Any
        // other index opens the doctor info screen only when isMine is true and otherwise does
        // nothing.
        if (stateIndex == DocState.NOT_NOT_NOT.index || stateIndex == DocState.UNKOWN.index) {
            goToQualifyCertH5(context);
        } else if (stateIndex == DocState.DONE_NOT_NOT.index || stateIndex == DocState.DONE_FAILED_FAILED.index) {
            goToPracticeCertH5(context);
        } else if (stateIndex == DocState.DONE_DONE_NOT.index || stateIndex == DocState.DONE_DONE_FAILED.index) {
            gotoMedicalService(context);
        } else if (isMine) {
            gotoMineDocInfoActivity(context);
        }
    }

    /**
     * 搜索处方
     */
    public static void gotoRxSearch(@NonNull Context context) {
        context.startActivity(new Intent(context, SearchRxActivity.class));
    }

    /**
     * 查看处方
     *
     * @param launchType PrescriptionPouchActivity.LAUNCH_TYPE_*
     */
    public static void showPrescriptionWithRxId(@NonNull Context context, long rxId, int launchType) {
        Intent intent = new Intent(context, PrescriptionPouchActivity.class);
        // routeName is always "prescription" here; previewPrescriptionForResult lets the caller
        // choose it.
        intent.putExtra("routeName", "prescription");
        intent.putExtra(PrescriptionPouchActivity.REQ_PARAM_RXID, rxId);
        intent.putExtra(PrescriptionPouchActivity.REQ_PARAM_LAUNCH_TYPE, launchType);
        context.startActivity(intent);
    }

    /**
     * 打开处方页（预览处方、用药管理...），routeName选择页面；rxDetail为null时只带routeName
     */
    public static void previewPrescriptionForResult(@NonNull Activity activity, RxDetailEntity rxDetail, int requestCode, String routeName) {
        Intent intent = new Intent(activity, PrescriptionPouchActivity.class);
        intent.putExtra("routeName", routeName);
        // With a null rxDetail only routeName is sent. Otherwise isPreview picks
        // LAUNCH_TYPE_PREVIEW or LAUNCH_TYPE_NORMAL, and byDiag, patientName and patientSex use
        // literal keys instead of PrescriptionPouchActivity constants.
        if (rxDetail != null) {
            intent.putExtra(PrescriptionPouchActivity.REQ_PARAM_RXID, rxDetail.rxId);
            intent.putExtra(PrescriptionPouchActivity.REQ_PARAM_DIAG_ID, rxDetail.diagId);
            intent.putExtra(PrescriptionPouchActivity.REQ_PARAM_LAUNCH_TYPE,
                    rxDetail.isPreview ? PrescriptionPouchActivity.LAUNCH_TYPE_PREVIEW : PrescriptionPouchActivity.LAUNCH_TYPE_NORMAL);
            intent.putExtra(PrescriptionPouchActivity.REQ_PARAM_DIAGNOSIS, rxDetail.diagnosisName);
            intent.putExtra(PrescriptionPouchActivity.REQ_PARAM_REMARKS, rxDetail.rxRemarks);
            intent.putExtra("byDiag", rxDetail.byDiag);
            intent.putExtra("patientName", rxDetail.patientName);
            intent.putExtra("patientSex", rxDetail.patientSex);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 搜索药品加入处方，结果以PrescriptionEditActivity.REQUEST_CODE_PRESCRIPTION_ADD_RP_ITEM返回
     *
     * @param filterRpList 已选药品，搜索结果中不再出现
     */
    public static void searchRp(@NonNull Activity activity, long rxId, String diagnosis, long doctorTitleId, List<Long> filterRpList) {
        Intent intent = new Intent(activity, SearchRpActivity.class);
        intent.putExtra(SearchRpActivity.REQ_PARAM_RX_ID, rxId);
        intent.putExtra(SearchRpActivity.REQ_PARAM_DIAGNOSIS, diagnosis);
        intent.putExtra(SearchRpActivity.REQ_PARAM_DOCTOR_TITLE_ID, doctorTitleId);
        // A null list leaves the extra out, while an empty list sends an empty array. The Long
        // values are unboxed into a long[], so a null element throws NullPointerException. For
        // example, [7, 9] becomes long[]{7, 9}.
        if (filterRpList != null) {
            long[] ids = new long[filterRpList.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = filterRpList.get(i);
            }
            intent.putExtra(SearchRpActivity.REQ_PARAM_FILTER_RP_LIST, ids);
        }
        // The request code comes from PrescriptionEditActivity, so that screen's result handling
        // must match it.
        activity.startActivityForResult(intent, PrescriptionEditActivity.REQUEST_CODE_PRESCRIPTION_ADD_RP_ITEM);
    }

    /**
     * 编辑处方中的药品
     */
    public static void gotoRpDetailActivityForResult(@NonNull Activity activity, RpEntity rp, long rxId, int requestCode) {
        // Delegates to RpDetailActivity's own launcher, which owns the extra keys for this screen.
        RpDetailActivity.toRpDetailActivityForResult(activity, rp, rxId, requestCode);
    }
}
