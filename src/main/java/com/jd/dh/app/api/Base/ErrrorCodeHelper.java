/*
 * Maps a raw code string to its ErrorCode by scanning all values in order; the first equal code
 * wins.
 */
package com.jd.dh.app.api.Base;

/**
 * 错误码转换
 */
public class ErrrorCodeHelper {

    /**
     * @return code 对应的枚举；未知或为空的 code 返回 ErrorCode.OTHER_ERROR
     */
    public static ErrorCode convertCodeEnum(String code) {
        // null and the empty string skip the scan and go straight to OTHER_ERROR.
        if (code != null && !code.isEmpty()) {
            for (ErrorCode errorCode : ErrorCode.values()) {
                if (errorCode.code.equals(code)) {
                    return errorCode;
                }
            }
        }
        return ErrorCode.OTHER_ERROR;
    }
}
