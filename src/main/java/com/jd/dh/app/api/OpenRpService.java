/*
 * Retrofit interface for drug lookup while prescribing. Search and recommendation return lists of
 * OpenRpSearchEntity, detail returns one OpenRpEntity, and all three post string-map bodies.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.prescription.OpenRpEntity;
import com.jd.dh.app.api.prescription.OpenRpSearchEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 开方时的药品查询接口
 */
public interface OpenRpService {

    @POST("/d/rx/drug/search")
    Observable<BaseGatewayResponse<List<OpenRpSearchEntity>>> searchDrugs(@Body Map<String, String> params);

    /**
     * Returns one full OpenRpEntity rather than the search entity type.
     */
    @POST("/d/rx/drug/detail")
    Observable<BaseGatewayResponse<OpenRpEntity>> getDrugDetail(@Body Map<String, String> params);

    @POST("/d/rx/drug/recommend")
    Observable<BaseGatewayResponse<List<OpenRpSearchEntity>>> listRecommendDrugs(@Body Map<String, String> params);
}
