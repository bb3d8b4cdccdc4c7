/*
 * Unwraps network responses for repositories. Each transform method maps an Rx Observable of a
 * wrapped response to its payload, throws BusinessException when a status, code or payload check
 * fails, and then applies TransformUtils.defaultSchedulers. The variants differ in what they
 * check: the gateway status flag, the inner BaseResponse code, an inner success flag, or a gateway
 * code compared with ErrorCode.SUCCESS. The exception is thrown inside map, so subscribers get it
 * through onError, not onNext. The helpers below build JSON request bodies for the calls.
 */
package com.jd.dh.app.api;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.dh.app.api.Base.ErrorCode;
import com.jd.dh.base.http.StatusCode;
import com.jd.dh.base.utils.JsonUtil;

import jd.cdyjy.jimcore.tools.LogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 封装 Repository 基类，统一转换逻辑
 */
public class BaseRepository {
    /**
     * Inner codes that count as success. The transform family accepts only the first one, while
     * transformRp accepts either.
     */
    private static final String CODE_REQ_SUCCESS = "0000";
    private static final String CODE_REQ_SUCCESS_OLD = "0";


    /**
     * Runs three checks in order. If the gateway status is false, the gateway code and msg are
     * thrown. If the inner response is null, ERROR_GATEWAY_DATA is thrown with code "-1". If the
     * inner code is not "0000", the inner code and msg are thrown. For example, an inner code "0"
     * fails here but passes transformRp. The whole response is logged with fastjson before any
     * check.
     */
    public <T> Observable<T> transform(Observable<BaseGatewayResponse<BaseResponse<T>>> source) {
        return source.map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
            @Override
            public T call(BaseGatewayResponse<BaseResponse<T>> response) {
                LogUtil.i("BaseRepository", "transform", "Response : " + JSON.toJSONString(response));
                if (!response.status) {
                    // String concatenation turns the gateway code into the String that
                    // BusinessException takes.
                    throw new BusinessException("" + response.code, response.msg);
                }
                if (response.data == null) {
                    throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);
                }
                // Calling equals on the constant means a null inner code counts as a failure and
                // is thrown with a null code.
                if (!CODE_REQ_SUCCESS.equals(response.data.code)) {
                    throw new BusinessException(response.data.code, response.data.msg);
                }
                // A success code with null inner data returns null; the type is logged only when
                // data is present.
                if (response.data.data != null) {
                    LogUtil.i("BaseRepository", "transform", "Response type : " + response.data.data.getClass().getSimpleName());
                }
                return response.data.data;
            }
        }).compose(TransformUtils.<T>defaultSchedulers());
    }
    /**
     * Makes the same checks, with the same log tags and the same null-data behavior, as transform.
     */
    public <T> Observable<T> transformIncome(Observable<BaseGatewayResponse<BaseResponse<T>>> source) {


        return source.map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
            @Override
            public T call(BaseGatewayResponse<BaseResponse<T>> response) {
                LogUtil.i("BaseRepository", "transform", "Response : " + JSON.toJSONString(response));
                if (!response.status) {
                    throw new BusinessException("" + response.code, response.msg);
                }
                if (response.data == null) {
                    throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);
                }
                if (!CODE_REQ_SUCCESS.equals(response.data.code)) {
                    throw new BusinessException(response.data.code, response.data.msg);
                }
                if (response.data.data != null) {
                    LogUtil.i("BaseRepository", "transform", "Response type : " + response.data.data.getClass().getSimpleName());
                }
                return response.data.data;
            }
        }).compose(TransformUtils.<T>defaultSchedulers());
    }

    /**
     * Nothing is logged here. A failed gateway status throws the fixed ERROR_GATEWAY_STATUS text
     * with code "-1" and drops the gateway's own code and msg.
     */
    public <T> Observable<T> transformRp(Observable<BaseGatewayResponse<BaseResponse<T>>> source) {
        return source.map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
            @Override
            public T call(BaseGatewayResponse<BaseResponse<T>> response) {
                if (!response.status) {
                    throw new BusinessException(BusinessException.ERROR_GATEWAY_STATUS);
                }

                if (response.data == null) {
                    throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);
                }

                // Accepts "0000" or "0". For example, "0" passes, but "00" is thrown with its msg.
                if (!CODE_REQ_SUCCESS.equals(response.data.code) && !CODE_REQ_SUCCESS_OLD.equals(response.data.code)) {
                    throw new BusinessException(response.data.code, response.data.msg);
                }

                return response.data.data;
            }
        }).compose(TransformUtils.<T>defaultSchedulers());
    }


    /**
     * 带success的网关地址
     */
    <T> Observable<T> transformSuccess(Observable<BaseGatewayResponse<BaseResponse<T>>> source) {
        // Judges success by the inner boolean success flag, not by the code. The code is used only
        // as detail in the exception. This method is package-private, unlike the others.
        return source.map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
            @Override
            public T call(BaseGatewayResponse<BaseResponse<T>> response) {
                LogUtil.i("BaseRepository", "transform", "Response : " + JSON.toJSONString(response));
                if (!response.status) {
                    throw new BusinessException("" + response.code, response.msg);
                }
                if (response.data == null) {
                    throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);
                }
                if (!response.data.success) {
                    throw new BusinessException(response.data.code, response.data.msg);
                }
                if (response.data.data != null) {
                    LogUtil.i("BaseRepository", "transform", "Response type : " + response.data.data.getClass().getSimpleName());
                }
                return response.data.data;
            }
        }).compose(TransformUtils.<T>defaultSchedulers());
    }


    /**
     * Checks only the gateway layer, and the gateway data itself is the payload. Null data is
     * always an error here, while transform lets a null inner payload through.
     */
    public <T> Observable<T> transformGateway(Observable<BaseGatewayResponse<T>> source) {
        return source.map(new Func1<BaseGatewayResponse<T>, T>() {
            @Override
            public T call(BaseGatewayResponse<T> tBaseGatewayResponse) {
                LogUtil.i("BaseRepository", "transform", "Response : " + JSON.toJSONString(tBaseGatewayResponse));
                if (!tBaseGatewayResponse.status) {
                    throw new BusinessException("" + tBaseGatewayResponse.code, tBaseGatewayResponse.msg);
                }
                if (tBaseGatewayResponse.data == null) {
                    throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);
                }

                LogUtil.i("BaseRepository", "transform", "Response type : " + tBaseGatewayResponse.data.getClass().getSimpleName());
                return tBaseGatewayResponse.data;
            }
        }).compose(TransformUtils.<T>defaultSchedulers());
    }

    /**
     * Ignores the status flag and compares the gateway code with ErrorCode.SUCCESS.code.
     */
    public <T> Observable<T> transformHealthGateway(Observable<BaseGatewayResponse<T>> source) {
        return source.map(new Func1<BaseGatewayResponse<T>, T>() {
            @Override
            public T call(BaseGatewayResponse<T> tBaseGatewayResponse) {
                LogUtil.i("BaseRepository", "transform", "Response : " + JSON.toJSONString(tBaseGatewayResponse));
                // The comparison is called on the response's code, so a null code raises
                // NullPointerException rather than BusinessException.
                if (!tBaseGatewayResponse.code.equals(ErrorCode.SUCCESS.code)) {
                    throw new BusinessException("" + tBaseGatewayResponse.code, tBaseGatewayResponse.msg);
                }
                if (tBaseGatewayResponse.data == null) {
                    throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);
                }

                LogUtil.i("BaseRepository", "transform", "Response type : " + tBaseGatewayResponse.data.getClass().getSimpleName());
                return tBaseGatewayResponse.data;
            }
        }).compose(TransformUtils.<T>defaultSchedulers());
    }

    /**
     * Makes the same code check as transformHealthGateway, but null data passes through as a null
     * result.
     */
    public <T> Observable<T> transformHealthGatewayWithoutData(Observable<BaseGatewayResponse<T>> source) {
        return source.map(new Func1<BaseGatewayResponse<T>, T>() {
            @Override
            public T call(BaseGatewayResponse<T> tBaseGatewayResponse) {
                LogUtil.i("BaseRepository", "transform", "Response : " + JSON.toJSONString(tBaseGatewayResponse));
                if (!tBaseGatewayResponse.code.equals(ErrorCode.SUCCESS.code)) {
                    throw new BusinessException("" + tBaseGatewayResponse.code, tBaseGatewayResponse.msg);
                }
                if (tBaseGatewayResponse.data != null) {
                    LogUtil.i("BaseRepository", "transform", "Response type : " + tBaseGatewayResponse.data.getClass().getSimpleName());
                }
                return tBaseGatewayResponse.data;
            }
        }).compose(TransformUtils.<T>defaultSchedulers());

    }

    /**
     * Compares against StatusCode.SUCCESS.code rather than the "0000" constant, and on success
     * returns the whole response.
     */
    public <T>Observable<BaseNoDataResponse> transformWithNoDataResponse (Observable<BaseNoDataResponse>baseNoDataResponseObservable){
        return baseNoDataResponseObservable.map(new Func1<BaseNoDataResponse, BaseNoDataResponse>() {
            @Override
            public BaseNoDataResponse call(BaseNoDataResponse response) {
                if (!response.code.equals(StatusCode.SUCCESS.code)) {
                    throw new BusinessException(response.code, response.msg);
                }
                return response;
            }
        }).compose(TransformUtils.<BaseNoDataResponse>defaultSchedulers());
    }


    /**
     * Returns the full BaseResponse, with code, msg and data, instead of only its data, after
     * checking the code against StatusCode.SUCCESS.
     */
    public <T> Observable<BaseResponse<T>> transformWithResponse(Observable<BaseResponse<T>> source) {
        return source.map(new Func1<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public BaseResponse<T> call(BaseResponse<T> tBaseResponse) {
                if (!tBaseResponse.code.equals(StatusCode.SUCCESS.code)) {
                    throw new BusinessException(tBaseResponse.code, tBaseResponse.msg);
                }
                return tBaseResponse;
            }
        }).compose(TransformUtils.<BaseResponse<T>>defaultSchedulers());
    }

    /**
     * 创建 JSON 格式的 RequestBody
     *
     * @param content 数据内容
     * @return JSON 格式的 RequestBody
     */
    public RequestBody createRequestBody(String content) {
        return RequestBody.create(MediaType.parse("application/json"), content);
    }

    /**
     * 使用键值对形式创建JSON格式的RequestBody
     *
     * @param objs key,value 集合
     * @return RequestBody
     */
    public RequestBody createJsonRequestBody(Object... objs) {
        // Arguments must come as key-value pairs, so the count must be even and nonzero. For
        // example, ("a", 1, "b") throws.
        if (objs == null || objs.length == 0 || objs.length % 2 != 0) {
            throw new IllegalArgumentException("param count is not valid!!");
        }
        // The first pair creates the object and each later pair is added in steps of two. For
        // example, ("diagId", 12, "page", 1) gives {"diagId":12,"page":1}. A key that is not a
        // String fails its cast with ClassCastException.
        JSONObject jsonObject = JsonUtil.getJsonObject((String) objs[0], objs[1]);
        for (int i = 2; i < objs.length; i += 2) {
            JsonUtil.put(jsonObject, (String) objs[i], objs[i + 1]);
        }

        return createRequestBody(jsonObject.toString());
    }

    public String convertJson(Object object){
        return new Gson().toJson(object);
    }
}
