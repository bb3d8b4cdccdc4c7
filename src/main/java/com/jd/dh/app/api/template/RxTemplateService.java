/*
 * Declares the Retrofit endpoints for drug search, creating or editing prescription templates,
 * drug comparison, batch prescription updates, and filling a prescription from history or from a
 * template. Each method returns an Observable of BaseGatewayResponse wrapping the payload, and
 * RxTemplateRepository builds the arguments and unwraps the result. POST methods take an
 * already-built JSON RequestBody, except getRxTpDetail, which takes a map.
 */
package com.jd.dh.app.api.template;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RxTemplateService {

  String testToken = "token:<TEST_TOKEN>";

  @GET("/d/basedata/drug/list")
  Observable<BaseGatewayResponse<List<TpSearchDrug>>> searchMedicine(
      @Query("drugIds") List<Integer> drugIds,
      @Query("keyword") String keyword,
      @Query("pharmacyId") long pharmacyId,
      @Query("drugName") String drugName);

  /**
   * One endpoint serves both creating and editing, and the operateType inside the body decides
   * which.
   */
  @POST("/d/prescription/operateRxTemplate")
  Observable<BaseGatewayResponse<Boolean>> operateRxTemplate(
      @Body RequestBody body);

  @GET("/d/basedata/drug/compare1819")
  Observable<BaseGatewayResponse<List<TpDrug1819VO>>> check1819(
      @Query("oldDrugIds") List<Long> oldDrugIds,
      @Query("newDrugIds") List<Long> newDrugIds);

  @POST("/d/prescription/batchAdd")
  Observable<BaseGatewayResponse<Boolean>> modifyRx(@Body RequestBody body);

  @POST("/d/prescription/useHistoryRxNew")
  Observable<BaseGatewayResponse<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>>> useHistoryRx(@Body RequestBody body);

  @POST("/d/prescription/useRxTemplateNew")
  Observable<BaseGatewayResponse<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>>> useRxTemplate(@Body RequestBody body);

  @POST("/d/prescription/queryRxTemplateDetailNew")
  Observable<BaseGatewayResponse<QueryRxTemplatesResponseEntity.ListBean>> getRxTpDetail(@Body Map<String, Object> map);
}
