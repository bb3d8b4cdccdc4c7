/*
 * Turns RxJava errors into user feedback. Network, timeout and HTTP failures become toasts, and a
 * BusinessException is handled according to its mBusinessCode and mBusinessMsg. onError does this
 * handling and then always calls onErrorCompleted, even when a subclass has taken the error over.
 * Subclasses steer it through three hooks: onErrorHandler to take over a business error,
 * onErrorHandled to hear about certain codes, and isAllowLogMsg to mute server messages.
 * SubErrorHandlerOnSubscribe checks a single Throwable along its cause chain and mostly logs.
 */
package com.jd.dh.app.api;

import com.jd.andcomm.app.Ext;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Base.ErrorCode;
import com.jd.dh.app.api.Base.ErrrorCodeHelper;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.app.utils.ToastUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * 默认的错误处理 一般订阅不需要自定义异常的 可以使用该类
 */
public abstract class DefaultErrorHandlerSubscriber<T> extends Subscriber<T> {

    /**
     * No default action on completion; subclasses override this to react.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Handling, including any toast or navigation, finishes before onErrorCompleted runs.
        handlerError(e);
        onErrorCompleted();
    }

    /**
     * 错误处理完成后的回调
     */
    public abstract void onErrorCompleted();

    /**
     * Only the thrown type is tested, not its causes. ConnectException extends SocketException, so
     * the first test covers both.
     */
    private void handlerError(Throwable e) {
        if (e instanceof SocketException || e instanceof ConnectException) {
            ToastUtils.show(DoctorHelperApplication.context(), "网络好像有点问题~");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.show(DoctorHelperApplication.context(), "网络超时~");
        } else if (e instanceof HttpException) {
            ToastUtils.show(DoctorHelperApplication.context(), "系统有点繁忙~");
        } else if (e instanceof BusinessException) {
            Ext.getLogger().e("businessException", e.toString());
            BusinessException businessException = (BusinessException) e;
            // A true return skips every toast and navigation below, but onError still calls
            // onErrorCompleted.
            if (onErrorHandler(businessException.mBusinessCode, businessException.mBusinessMsg)) {
                // 如果被处理过 直接返回
                return;
            }
            // convertCodeEnum maps the string code to an ErrorCode. Codes without their own case
            // fall to default and show the server message.
            switch (ErrrorCodeHelper.convertCodeEnum(businessException.mBusinessCode)) {
                case LOGIN_INFORMATION_EXPIRED:
                    onErrorHandled(businessException.mBusinessCode);
                    break;
                case SERVICE_ERROR:
                case UNKNOWN_ERROR:
                    ToastUtils.show(DoctorHelperApplication.context(), ErrorCode.SERVICE_ERROR.msg);
                    break;
                // Illegal-argument codes show no toast; the generic service-error text goes only
                // to the debug log.
                case ILLEGAL_ARG_ERROR:
                case ILLEGAL_ARG_ERROR_1:
                    Logger.d(ErrorCode.SERVICE_ERROR.msg);
                    break;
                // Shows the message, then forces logout through the application context, passing
                // null.
                case PIN_IS_NULL:
                    ToastUtils.show(DoctorHelperApplication.context(), ErrorCode.PIN_IS_NULL.msg);
                    Navigater.gotoForceLogoutActivity(DoctorHelperApplication.context(), null);
                    break;
                case DOC_UPDATE_NOTHING_AUDIT:
                    onErrorHandled(businessException.mBusinessCode);
                    break;
                // The subclass is told first; the server message is then shown if isAllowLogMsg
                // allows it.
                case SMS_CODE_IS_EXPIRE:
                case SMS_CODE_IS_INCORRECT:
                    onErrorHandled(businessException.mBusinessCode);
                    if (isAllowLogMsg()) {
                        ToastUtils.show(DoctorHelperApplication.context(), businessException.mBusinessMsg + "");
                    }
                    break;
                // Logs out directly, with no toast from this class.
                case LOGIN_TOKEN_EXPIRED:
                    Navigater.doLogout();
                    break;
                case UNSUPPORT_OPERATION:
                    onErrorHandled(businessException.mBusinessCode);
                    break;
                case NOT_BOUND_WITH_VALID_CELL_PHONE_NUMBER:
                    onErrorHandled(businessException.mBusinessCode);
                    if (isAllowLogMsg()) {
                        ToastUtils.show(DoctorHelperApplication.context(), businessException.mBusinessMsg + "");
                    }
                    break;
                // Ignored: no toast and no callback.
                case QUERY_DOCTOR_ERROR:
                    break;

                case DIAG_ORDER_NOT_EXISTS:
                    onErrorHandled(businessException.mBusinessCode);
                    break;
                default:
                    // Any code not listed above; the + "" yields the text null when the message is
                    // null.
                    if (isAllowLogMsg()) {
                        ToastUtils.show(DoctorHelperApplication.context(), businessException.mBusinessMsg + "");
                    }
                    break;
            }
        } else {
            // Any other type is only printed and logged; nothing is shown to the user.
            e.printStackTrace();
            Ext.getLogger().e("otherException", e.toString());
        }
    }

    /**
     * 是否展示后台信息
     *
     * @return true表示需要弹出
     */
    public boolean isAllowLogMsg() {
        // The default allows server messages in toasts. Returning false keeps the onErrorHandled
        // callbacks but drops those toasts.
        return true;
    }

    /**
     * 错误返回信息 如果子类对错误信息特殊处理 返回true 使父类不再处理此种异常(toast提示等等)
     *
     * @param code 错误码
     * @param msg  错误信息
     * @return true 表示子类已经处理 不需要父类处理 false 表示需要父类处理
     */
    public boolean onErrorHandler(String code, String msg) {
        return false;
    }

    /**
     * 错误已经处理 默认什么都不做
     *
     * @param code
     */
    public void onErrorHandled(String code) {

    }

    /**
     * Reports one Throwable when subscribed. The subscriber argument is never signalled, so it
     * receives no events.
     */
    public static class SubErrorHandlerOnSubscribe implements Observable.OnSubscribe {

        /**
         * call overwrites this with the exception just above the root cause.
         */
        Throwable e;

        public SubErrorHandlerOnSubscribe(Throwable e) {
            this.e = e;
        }

        @Override
        public void call(Object subscriber) {
            // cause 为根异常, e 停在根异常的直接上层
            Throwable cause = e;
            // Example: A caused by B caused by C leaves e at B and cause at C. With no cause at
            // all, both stay at the original exception.
            while (cause.getCause() != null) {
                e = cause;
                cause = cause.getCause();
            }
            // Network and timeout types are tested on the root cause; HTTP and business types are
            // tested on the level above it.
            if (cause instanceof SocketException || cause instanceof ConnectException) {
                ToastUtils.show(DoctorHelperApplication.context(), "网络好像有点问题~");
            } else if (cause instanceof SocketTimeoutException) {
                ToastUtils.show(DoctorHelperApplication.context(), "网络超时~");
            } else if (e instanceof HttpException) {
                ToastUtils.show(DoctorHelperApplication.context(), "系统有点繁忙~");
            } else if (e instanceof BusinessException) {
                Ext.getLogger().e("businessException11", e.toString());
                BusinessException businessException = (BusinessException) e;
                // A true return also skips the final log line of call.
                if (onErrorHandler(businessException.mBusinessCode, businessException.mBusinessMsg)) {
                    // 如果被处理过 直接返回
                    return;
                }
                // Every listed case only breaks, so a business error here ends with the log lines.
                switch (ErrrorCodeHelper.convertCodeEnum(businessException.mBusinessCode)) {

                    case PIN_IS_NULL:
                        break;
                    case LOGIN_TOKEN_EXPIRED:
                        break;
                    case UNKNOWN_ERROR:
                    case ILLEGAL_ARG_ERROR:
                    case ILLEGAL_ARG_ERROR_1:
                    case SERVICE_ERROR:
                        break;
                }
            } else {
                Ext.getLogger().e("otherException", e.toString());
                PrintWriter pw = null;
                StringWriter sw = null;
                try {
                    // The stack trace is written into a string so the logger receives it as text.
                    sw = new StringWriter();
                    pw = new PrintWriter(sw);
                    // 将出错的栈信息输出到printWriter中
                    e.printStackTrace(pw);
                    pw.flush();
                    sw.flush();
                } finally {
                    if (sw != null) {
                        try {
                            sw.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (pw != null) {
                        pw.close();
                    }
                }
                // Closing a StringWriter has no effect, so its content can still be read after the
                // finally block.
                Ext.getLogger().e("otherException", sw.toString());
            }
            // Runs on every path except the early return from onErrorHandler; a cause without a
            // message logs the text null.
            Ext.getLogger().e("SubErrorHandlerOnSubscribe", cause.getMessage() + "");
        }

        /**
         * 错误返回信息 如果子类对错误信息特殊处理 返回true 使父类不再处理此种异常(toast提示等等)
         *
         * @param code 错误码
         * @param msg  错误信息
         * @return true 表示子类已经处理 不需要父类处理 false 表示需要父类处理
         */
        public boolean onErrorHandler(String code, String msg) {
            return false;
        }
    }
}
