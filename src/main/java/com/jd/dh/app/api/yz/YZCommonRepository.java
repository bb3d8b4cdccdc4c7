/*
 * Wraps the common service's login call. It builds the request body map from the phone and
 * password, forwards it to the service, and passes the result through the base class helper. That
 * helper unwraps the gateway envelope, so subscribers receive the account entity directly.
 */
package com.jd.dh.app.api.yz;

import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.app.api.yz.entity.AccountEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class YZCommonRepository extends BaseRepository {

    /**
     * Fetched from the ApiManager singleton when the repository is constructed.
     */
    private YZCommonService service = ApiManager.INSTANCE.getYZCommonService();

    /**
     * 登录
     *
     * @param phone 手机号
     * @param password 密码
     * @return
     */
    public Observable<AccountEntity> login(String phone, String password){
        Map<String, String> params = new HashMap<>();
        // loginType is always sent as the fixed string "1" from this method.
        params.put("loginType","1");
        params.put("password",password);
        params.put("phone",phone);
        return transformHealthGatewayWithoutData(service.login(params));
    }
}
