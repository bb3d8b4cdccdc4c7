/*
 * Shared string keys, the verification-code countdown length, server endpoint paths for account
 * actions and agreement page addresses used by the account login flow.
 */
package com.jd.healthy.smartmedical.login_by_account

object Const {

    const val PHONE_NUM = "phone_num"
    const val VERIFY_CODE = "verify_code"
    const val IS_FROM_H5 = "is_from_h5"
    const val IS_FROM_PORTAL = "is_from_portal"

    const val IS_INIT = "is_init"

    /**
     * This is not const, so unlike the keys above, Java callers read it through a getter.
     */
    val VERIFY_CODE_COUNT_DOWN_TIMER = 60

    /**
     * These paths begin with a slash and carry no host, so a caller must join them to a base
     * address.
     */
    object User {
        const val sendSMS = "/d/user/sendSMS"//发送验证码
        const val checkResetPasswordSMS = "/d/user/checkResetPassword"//验证验证码是否正确

        const val resetPassword = "/d/user/resetPassword" //重置密码
        const val modifyPassword = "/d/user/updatePassword" //修改密码

        const val login = "/d/user/login"//获取token
        const val logout = "/d/user/logout"//登出接口
        const val refreshToken = "/d/user/refreshToken"//刷新token
    }

    /**
     * These full addresses differ only in their agreementId query value.
     */
    object H5 {
        const val privacyPolicy = "https://patient.example/wx/agreement?agreementId=FWXY202000007"
        const val userProtocol = "https://patient.example/wx/agreement?agreementId=FWXY202000006"
        const val workSpecification = "https://patient.example/wx/agreement?agreementId=FWXY202100006"
    }
}
