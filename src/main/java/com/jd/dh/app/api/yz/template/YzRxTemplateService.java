/*
 * Retrofit interface declaring three POST calls to the paths held in YzRxTemplateHttpAddress. Each
 * sends its argument as the request body and emits a BaseGatewayResponse wrapper, which
 * YzRxTemplateRepository unwraps.
 */
package com.jd.dh.app.api.yz.template;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.yz.bean.request.OperateRxTemplateRequestBean;
import com.jd.dh.app.api.yz.bean.response.QueryRxHistoryResponseEntity;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface YzRxTemplateService {
    /**
     * The two paged queries take the flat string map built by the repository, so every value,
     * including numbers, is sent as a string.
     */
    @POST(YzRxTemplateHttpAddress.D_PRESCRIPTION_QUERYRXTEMPLATESBYPAGE)
    Observable<BaseGatewayResponse<QueryRxTemplatesResponseEntity>> queryRxTemplatesByPage(@Body Map<String, String> bean);

    @POST(YzRxTemplateHttpAddress.D_PRESCRIPTION_OPERATERXTEMPLATE)
    Observable<BaseGatewayResponse<Boolean>> operateRxTemplate(@Body OperateRxTemplateRequestBean bean);

    @POST(YzRxTemplateHttpAddress.D_PRESCRIPTION_QUERYRXINFOHISTORYBYPAGE)
    Observable<BaseGatewayResponse<QueryRxHistoryResponseEntity>> queryRxInfoHistoryByPage(@Body Map<String, String> bean);

}
