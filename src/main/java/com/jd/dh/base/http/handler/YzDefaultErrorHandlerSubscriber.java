package com.jd.dh.base.http.handler;

import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;

/**
 * 远诊接口的默认错误处理，与 DefaultErrorHandlerSubscriber 相同
 */
public abstract class YzDefaultErrorHandlerSubscriber<T> extends DefaultErrorHandlerSubscriber<T> {
}
