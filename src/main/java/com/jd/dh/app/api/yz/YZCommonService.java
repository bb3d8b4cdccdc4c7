/*
 * Retrofit interface for the common gateway: login posts the parameter map as a JSON body and
 * returns the account wrapped in the gateway response envelope.
 */
package com.jd.dh.app.api.yz;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.yz.entity.AccountEntity;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface YZCommonService {

    /**
     * 登录
     * @param params
     * @return
     */
    @POST(YZCommonHttpAddress.D_USER_LOGIN)
    Observable<BaseGatewayResponse<AccountEntity>> login(@Body Map<String, String> params);

}
