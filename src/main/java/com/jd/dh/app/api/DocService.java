/*
 * Retrofit interface for the doctor's profile: reads the profile, saves, updates and fetches
 * extended info and price, queries audit results, submits audited changes, dismisses audit notices
 * and checks a follow-up white list. Every method returns an RxJava Observable. Most payloads sit
 * in both BaseGatewayResponse and BaseResponse; queryDoctorInfo and the white-list query have one
 * wrapper only. For the updateWithAudit overloads, the compile-time type of the request argument
 * chooses the overload, and that object is what gets serialized as the body.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.Bean.FollowupWhiteListResponse;
import com.jd.dh.app.api.certify.DocSaveExtendInfo;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.mine.DocSetPriceRequest;
import com.jd.dh.app.api.mine.QualificationDTOEntity;
import com.jd.dh.app.api.mine.UpdateDocDepRequest;
import com.jd.dh.app.api.mine.UpdateDocHosRequest;
import com.jd.dh.app.api.mine.UpdateDocImgRequest;
import com.jd.dh.app.api.mine.UpdateDocLicenseRequest;
import com.jd.dh.app.api.mine.UpdateDocSignatureRequest;
import com.jd.dh.app.api.mine.UpdateDocTitRequest;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 医生信息接口；updateWithAudit 的各个重载发往同一地址，服务端按请求体中的字段区分修改项
 */
public interface DocService {

    /**
     * Single-wrapped result with no parameters; the doctor is not named in the request.
     */
    @GET("/d/doctor/queryDoctorInfo")
    Observable<BaseGatewayResponse<DocInfoEntity>> queryDoctorInfo();

    /**
     * Save and update post the same body type to different paths; the caller chooses between them.
     */
    @POST("/d/doctor/extend/save")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveExtendInfo(@Body DocSaveExtendInfo saveInfo);

    @POST("/d/doctor/extend/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateExtendInfo(@Body DocSaveExtendInfo saveInfo);

    @POST("/d/doctor/extend/updatePrice")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updatePrice(@Body DocSetPriceRequest request);

    /**
     * Reads back the same entity type that save and update send.
     */
    @GET("/d/doctor/extend/get")
    Observable<BaseGatewayResponse<BaseResponse<DocSaveExtendInfo>>> getExtendInfo(@Query("pin") String pin);

    /**
     * Returns the failed-audit qualifications for the pin as a list inside two wrappers.
     */
    @GET("/d/doctor/audit/unpass")
    Observable<BaseGatewayResponse<BaseResponse<List<QualificationDTOEntity>>>> getAuditUnpass(@Query("pin") String pin);

    /**
     * auditType is sent as an int query parameter together with the pin.
     */
    @GET("/d/doctor/audit/wait")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> getAuditWait(@Query("pin") String pin, @Query("auditType") int auditType);

    /**
     * Each overload must keep a distinct parameter type; two overloads with the same body type
     * would not compile.
     */
    @POST("/d/doctor/audit/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocImgRequest request);

    @POST("/d/doctor/audit/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocHosRequest request);

    @POST("/d/doctor/audit/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocDepRequest request);

    @POST("/d/doctor/audit/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocLicenseRequest request);

    @POST("/d/doctor/audit/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocSignatureRequest request);

    @POST("/d/doctor/audit/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocTitRequest request);

    /**
     * A GET with only the pin that returns a doubly wrapped Boolean.
     */
    @GET("/d/doctor/audit/ignore")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> ignore(@Query("pin") String pin);

    /**
     * The map becomes the request body, so its keys act as field names and every value must be a
     * Long.
     */
    @POST("/d/followup/queryIsInWhiteListWithPlanScaleInquiry")
    Observable<BaseGatewayResponse<FollowupWhiteListResponse>> queryIsInWhiteListWithPlanScaleInquiry(@Body Map<String, Long> params);
}
