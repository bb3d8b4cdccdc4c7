/*
 * Retrofit interface for prescriptions: create and save return the prescription id, reads fetch
 * details, pages or drug lists, and drug-level edits go through operateDrug. Each method returns
 * an RxJava Observable of BaseGatewayResponse, and only getRxPage nests an extra BaseResponse.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.api.prescription.RpOperaRequest;
import com.jd.dh.app.api.prescription.RxDetailEntity;
import com.jd.dh.app.api.prescription.RxPageEntity;
import com.jd.dh.app.api.prescription.RxPageRequest;
import com.jd.dh.app.api.prescription.RxPageRequestNew;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 处方接口
 */
public interface RxService {

    /**
     * createRx takes a Long-valued map and saveRx a string map; both return the id as a boxed
     * Long.
     */
    @POST("/d/rx/createRx")
    Observable<BaseGatewayResponse<Long>> createRx(@Body HashMap<String, Long> params);

    @POST("/d/rx/saveRx")
    Observable<BaseGatewayResponse<Long>> saveRx(@Body HashMap<String, String> params);

    /**
     * getRx and getRxByRxId take the same rxId query and return the same type from different
     * paths.
     */
    @GET("/d/rx/getRx")
    Observable<BaseGatewayResponse<RxDetailEntity>> getRx(@Query("rxId") long rxId);

    @GET("/d/rx/getRxByRxId")
    Observable<BaseGatewayResponse<RxDetailEntity>> getRxByRxId(@Query("rxId") long rxId);

    /**
     * One of two paging calls: this one takes RxPageRequestNew and returns the page directly,
     * while getRxPage takes RxPageRequest and wraps the page twice.
     */
    @POST("/d/rx/queryRxInfoForPage")
    Observable<BaseGatewayResponse<RxPageEntity>> queryRxInfoForPage(@Body RxPageRequestNew request);

    @POST("/d/rx/getRxPage")
    Observable<BaseGatewayResponse<BaseResponse<RxPageEntity>>> getRxPage(@Body RxPageRequest request);

    /**
     * operateType: 1 add, 2 update, 3 delete
     */
    @POST("/d/rx/operateDrug")
    Observable<BaseGatewayResponse<Boolean>> operateDrug(@Body RpOperaRequest request);

    /**
     * Returns the drug rows of one prescription as RpEntity items.
     */
    @GET("/d/rx/listRxDrugs")
    Observable<BaseGatewayResponse<List<RpEntity>>> listRxDrugs(@Query("rxId") long rxId);

    /**
     * A GET that returns an RxDetailEntity for the given id.
     */
    @GET("/d/rx/reduceRx")
    Observable<BaseGatewayResponse<RxDetailEntity>> reduceRx(@Query("rxId") long rxId);
}
