/*
 * Runtime exception that carries a server or business code and a message. The one-argument
 * constructor and the cause-taking constructor set the code to "-1". getMessage() always returns
 * the fixed text "BusinessException", so callers read mBusinessCode and mBusinessMsg, or
 * toString(), for details.
 */
package com.jd.dh.app.api;

/**
 * 业务逻辑问题描述
 * RX 对服务端返回的 BaseResponse 错误信息在 BaseRepository 中自动转换成实现，业务处理时只用捕捉该异常类型即可。
 */
public class BusinessException extends RuntimeException {
	
	public static final String ERROR_GATEWAY_STATUS = "系统有点繁忙~";
	public static final String ERROR_GATEWAY_DATA = "gateway data error";
	public static final String ERROR_RESPONSE = "response error";

	public String mBusinessCode;
	public String mBusinessMsg;

	public BusinessException(String businessCode, String businessMsg ) {
		super("BusinessException");
		mBusinessCode = businessCode;
		mBusinessMsg = businessMsg;
	}

	public BusinessException(String businessMsg) {
		super("BusinessException");
		mBusinessCode = "-1";
		mBusinessMsg = businessMsg;
	}

	/**
	 * Keeps the underlying throwable as the cause, so its stack trace is kept.
	 */
	public BusinessException(String businessMsg, Throwable throwable) {
		super("BusinessException", throwable);
		mBusinessCode = "-1";
		mBusinessMsg = businessMsg;
	}

	public String getCode() {
		return mBusinessCode;
	}

	public String toString() {
		return  "业务逻辑错误：" + mBusinessCode + " " + mBusinessMsg;
	}
}
