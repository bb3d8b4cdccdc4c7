/*
 * Lists the business result codes as strings, each with a message for the user; 1001 and 1002
 * share one text. OTHER_ERROR has an empty code and message and is reached only as the fallback of
 * ErrrorCodeHelper.convertCodeEnum.
 */
package com.jd.dh.app.api.Base;

/**
 * 业务错误码；ErrrorCodeHelper 把后台返回的 code 转成这里的枚举
 */
public enum ErrorCode {
    SUCCESS("0000", "成功"),
    UNKNOWN_ERROR("-1", "未知错误"),
    SERVICE_ERROR("5000", "服务开小差了，请稍后再试~"),
    ILLEGAL_ARG_ERROR("1001", "参数错误"),
    ILLEGAL_ARG_ERROR_1("1002", "参数错误"),
    PIN_IS_NULL("1003", "登录信息失效，请重新登录"),
    LOGIN_INFORMATION_EXPIRED("1004", "登录信息已过期"),
    LOGIN_TOKEN_EXPIRED("1005", "登录已过期，请重新登录"),
    DOC_UPDATE_NOTHING_AUDIT("2001", "没有需要审核的修改"),
    SMS_CODE_IS_EXPIRE("2002", "验证码已过期"),
    SMS_CODE_IS_INCORRECT("2003", "验证码错误"),
    UNSUPPORT_OPERATION("2004", "暂不支持该操作"),
    NOT_BOUND_WITH_VALID_CELL_PHONE_NUMBER("2005", "未绑定有效的手机号"),
    QUERY_DOCTOR_ERROR("2006", "查询医生信息失败"),
    DIAG_ORDER_NOT_EXISTS("3001", "问诊单不存在"),
    /**
     * 不在上面之列的错误码
     */
    OTHER_ERROR("", "");

    /**
     * Matched with String.equals, so "0000" finds SUCCESS but "0" does not.
     */
    public final String code;
    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
