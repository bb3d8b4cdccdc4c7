/*
 * Shared constants for consultation features. Nested classes group integer codes for service,
 * business, diagnosis, prescription and login states. Static helpers classify business-type codes
 * and decide whether a consultation already has chat history. HAS_IM_HISTORY relies on
 * IS_PHONE_SERVICE, IS_COMMON_SERVICE and the DiagStatus codes, so those values must stay
 * consistent with each other. The business-type codes checked by the helpers (10001, 20001 and so
 * on) are separate from the 0 to 8 codes in BusinessType.
 */
package com.jd.dh.statistics;

public class Constants {

    /**
     * 获取问诊状态显示的样式
     *
     * @param diagStatus
     * @return [0] 字体颜色 [1] 背景颜色 [2] 边框颜色 [3] 文字
     */
    public static String[] TAG_STYLE(int diagStatus) {
        // Each call returns a new array with the same values, whatever diagStatus is passed.
        return new String[]{"#BE5E0F", "#FFFFFF", "#BE5E0F", "图文问诊"};
    }


    public static final String PARAM_KEY_SIGNATURE = "signature_url";
    //是否已经有病历
    public static boolean HAS_IM_HISTORY(int businessType, int diagProgressStatus) {
        // Worked cases: type 20001 with status 15 gives true; type 10001 with status 15 gives
        // false, because common services need status 3 or 5; type 50001 is always false because it
        // is in neither group.
        if (IS_PHONE_SERVICE(businessType)) {
            return diagProgressStatus == DiagStatus.DIAG_STU_FINISH || diagProgressStatus == DiagStatus.DIAG_STU_SURE_WAIT;
        } else if (IS_COMMON_SERVICE(businessType)) {
            return diagProgressStatus == DiagStatus.DIAG_STU_ING || diagProgressStatus == DiagStatus.DIAG_STU_FINISH;
        }
        return false;
    }
    /**
     * 是否通用服务
     * @param businessType
     * @return
     */
    public static boolean IS_COMMON_SERVICE(int businessType) {
        // Exact matches only: 10001, 10002 and 10003. Nearby codes such as 10004 are not common
        // services.
        return businessType == 10001 || businessType == 10002 || businessType == 10003;
    }
    /**
     * 是否电话服务
     * @param businessType
     * @return
     */
    public static boolean IS_PHONE_SERVICE(int businessType) {
        // Only 20001 and 20002. There is no overlap with the common codes, so the order of the
        // checks in HAS_IM_HISTORY does not change its result.
        return businessType == 20001 || businessType == 20002;
    }
    /**
     * 是否视频服务
     *
     * @param businessType
     * @return
     */
    public static boolean IS_VIDEO_SERVICE(int businessType) {
        return businessType == 50001;
    }
    /**
     * Request code used to route an activity result back. It must differ from other request codes
     * handled by the same screen.
     */
    public static final int REQUEST_CODE_SIGNATURE = 9;

    public static class Login {
        public static final int GetWXToken = 1;//获取wxtoken
        public static final int GetQQToken = 2;//获取qqtoken
        public static final int BindWX = 3;//绑定微信
        public static final int BindQQ = 4;//绑定qq
        public static final int WXLogin = 5;//微信登录
        public static final int QQLogin = 6;//qq登录
        public static final int toRegist = 10;//去注册页面
        /**
         * A retry limit rather than an action code, even though it shares the value 3 with BindWX.
         */
        public static final int QQTryCount = 3;//QQToken 获取次数

        //微信登录 appId
        public static final String WXAPP_ID = "WX_APP_ID_PLACEHOLDER";

        //QQ登录 appId
        public static final String QQAPP_ID = "QQ_APP_ID_PLACEHOLDER";

        //微信登录广播
        public static final String BROADCAST_FROM_WXLOGIN = "wxloginreceiver";

        //微信包名
        public static final String WX_PACKAGE_NAME = "com.tencent.mm";

        public static final String SLEF_BROADCAST_PERMISSION = "permission.self_broadcast";

        /**
         * 找回密码url
         */
        public static final String findPdUrl = "https://login.example/cgi-bin/m/mfindpwd";

        /**
         * 注册页面
         */
        public static final String FROMREGIST = "https%3a%2f%2flogin.example%2fuser%2flogin.action%3fappid%3d100%26returnurl%3dregist.openApp.jdMobile%3a%2f%2fcommunication";
    }

    /**
     * 具体时间常量
     */
    public static class DateTime {
        /**
         * All values are milliseconds held as int.
         */
        public static final int FIVE_SECOND = 1000 * 5; //5s
        public static final int THREE_SECOND = 1000 * 3; //3s
        public static final int ONE_SECOND = 1000;
        public static final int ONE_MIN = ONE_SECOND * 60;
        public static final int ONE_HOUR = ONE_MIN * 60;
        /**
         * ONE_DAY is 86,400,000 ms, and 24 days still fits in an int. Multiplying ONE_DAY by 25 or
         * more exceeds Integer.MAX_VALUE and overflows unless it is done in long.
         */
        public static final int ONE_DAY = ONE_HOUR * 24;
    }

    /**
     * 服务类型
     * 0 全科复诊
     * 1 图文问诊
     * 2 语音问诊
     * 3 电话问诊
     */
    public static class ServiceType {
        /**
         * These service codes are separate from the business-type codes tested by
         * IS_COMMON_SERVICE and the other helpers.
         */
        public static final int SERVICE_ALL_INQUIRE = 0;
        public static final int SERVICE_GRAPHIC_INQUIRE = 1;
        public static final int SERVICE_AUDIO_INQUIRE = 2;
        public static final int SERVICE_PHONE_INQUIRE = 3;
    }


    /**
     * 性别
     * 1 男
     * 2 女
     */
    public static class GenderType {
        public static final int GENDER_MALE = 1;
        public static final int GENDER_FEMALE = 2;
    }

    /**
     * 是否阅读
     * 0:未读
     * 1:已读
     *
     */
    public static class IsReadType {
        public static final int ISREAD_UNREAD = 0;
        public static final int ISREAD_READED = 1;
    }


    /**
     * 业务类型
     * 0 普通图文咨询
     * 1 电子处方
     * 2 云处方DTP
     * 3 云处方快速问诊
     * 4 处方代购处方
     * 5 血虚健康O2O处方
     * 6 体检
     * 7 药店
     * 8 家庭服务包支付问诊
     * -1 默认值
     */
    public static class BusinessType {
        public static final int BUSINESS_TYPE_GRAPHIC = 0;
        public static final int BUSINESS_TYPE_POST_DIAGNOSIS = 1;
        public static final int BUSINESS_TYPE_POST_CLOUD_DTP = 2;
        public static final int BUSINESS_TYPE_POST_QUICK = 3;
        public static final int BUSINESS_TYPE_PRESCRIPTIONS_FOR_DRUG_PURCHASE = 4;
        public static final int BUSINESS_TYPE_HEALING_DRUG_O2O = 5;
        public static final int BUSINESS_TYPE_MEDICAL_EXAMINATION = 6;
        public static final int BUSINESS_TYPE_DRUG_STORE = 7;
        public static final int BUSINESS_TYPE_FAMILY_SERVICE_PACKAGE = 8;
        public static final int BUSINESS_TYPE_DEFAULT = -1;
    }

    /**
     * 问诊状态
     * 1 待接诊
     * 2 已拒绝
     * 3 进行中
     * 4 已取消
     * 5 已完成
     * 15 待确定完成
     */

    public static class DiagStatus {
        /**
         * The values are not consecutive: 15 follows 5. HAS_IM_HISTORY treats 5 and 15 as having
         * history for phone services.
         */
        public static final int DIAG_STU_WAIT = 1;
        public static final int DIAG_STU_REFUSED = 2;
        public static final int DIAG_STU_ING = 3;
        public static final int DIAG_STU_QUIT = 4;
        public static final int DIAG_STU_FINISH = 5;
        public static final int DIAG_STU_SURE_WAIT = 15;
    }

    /**
     * 处方填写状态(处方状态)
     * 0 非处方状态（当前问诊不需要填写处方）
     * 1 待提交（当前问诊需要填写处方，未填写或未完成审核）
     * 2 待审核（已开处方，待审核）
     * 3 处方通过
     * 4 处方驳回
     */
    public static class RXStatus {
        /**
         * 0 means no prescription is needed, so any value other than 0 means one is involved.
         */
        public static final int RX_STU_NULL = 0;
        public static final int RX_STU_UN_SUBMIT = 1;
        public static final int RX_STU_TO_BE_AUDITED = 2;
        public static final int RX_STU_AUDITED = 3;
        public static final int RX_STU_REJECT = 4;
    }
    /**
     * 处方数量类型
     * 1数量（片、袋等）
     * 2日（天、周、月等）
     * 3时间（小时等）
     */
    public static class OrRxAmountType {
        public static final int RX_AMOUNT_TYPE = 1;
        public static final int RX_DAY_TYPE = 2;
        public static final int RX_TIME_TYPE = 3;
    }

    /**
     * 处方来源
     * 12 百度客户端
     */
    public static class DiagSource {
        public static final int SOURCE_BAI_DU = 12;
    }

    /**
     * 处方可编辑状态 (编辑状态)
     * 0 不可编辑
     * 1 可编辑
     */
    @Deprecated
    public static class RXEditableType {
        public static final int EDITABLE_NO = 0;
        public static final int EDITABLE_YEW = 1;
    }
    /**
     * 问诊进展状态 (问诊状态)
     * 1 未开始(待接诊)
     * 2 进行中(已接诊)
     * 3 已完成(已取消或完成)
     */
    @Deprecated
    public static class DiagProgressType {
        /**
         * In this deprecated group, 3 means finished and 2 means in progress, whereas in
         * DiagStatus 3 means in progress. Don't mix the two sets of codes.
         */
        public static final int WAIT = 1;
        public static final int ING = 2;
        public static final int FINISH = 3;
    }


    public static class DrugSKUType {
        /**
         * 1 marks a prescription drug and 2 the other kind, following the RX and OCT names.
         */
        public static final int DRUG_SKU_TYPE_RX = 1;
        public static final int DRUG_SKU_TYPE_OCT = 2;
    }


    /**
     * 电话问诊采购状态
     * 0 未确认采购商品
     * 1 已确认采购商品
     */
    public static class PhoneInquireNotarizeType {
        public static final int PHONE_INQUIRE_NOTARIZE_NOT = 0;
        public static final int PHONE_INQUIRE_NOTARIZE_YES = 1;
    }

    /**
     * 电子处方权限
     * 0 没有
     * 1 有
     */
    public static class PermissionsOfRx {
        public static final int NO = 0;
        public static final int HAVE = 1;
    }

    /**
     * IM消息状态
     */
    public static class IMStatu {
        public final static int IMG = 1;
        public final static int OVER = 2;
    }

    /**
     * 完成问诊科小结code
     * 26-非患者原因结束问诊
     */
    public static class EndStuCode {
        public final static int OTHER = 26;
    }

    /**
     * 完成问诊前状态
     * 21-正常问诊
     */
    public static class FinnishDiagCode {
        /**
         * 21 marks a normal finish, a separate code space from EndStuCode's 26.
         */
        public final static int FINISH_NORMAL = 21;
    }

}
