/*
 * Retrofit interface for doctor certification; each method returns an RxJava Observable, and the
 * request is sent once it is subscribed to. Saves post an entity body, and the two info reads take
 * the doctor's pin as a query parameter. The certify calls nest their payload in both
 * BaseGatewayResponse and BaseResponse, while the two home-page reads at the end are wrapped only
 * once.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.api.certify.DocCerStep1Entity;
import com.jd.dh.app.api.certify.DocCerStep2Entity;
import com.jd.dh.app.api.home.HomeDiagNumEntity;
import com.jd.dh.app.api.home.HomeDoctorAuditInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 医生认证接口
 */
public interface CertifyService {

    @POST("/d/certify/saveCertifyStep1")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyStep1(@Body DocCerStep1Entity docCerStep1Entity);

    /**
     * Posts the same step-one entity type as saveCertifyStep1, but to a separate path, so the
     * method called decides the endpoint, not the body type.
     */
    @POST("/d/certify/saveQualifyExtendInfo")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveQualifyExtendInfo(@Body DocCerStep1Entity docCerStep1Entity);

    @GET("/d/certify/getCertifyInfo")
    Observable<BaseGatewayResponse<BaseResponse<DocCerInfoEntity>>> getCertifyInfo(@Query("pin") String pin);

    @POST("/d/certify/saveCertifyStep2")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyStep2(@Body DocCerStep2Entity docCerStep2Entity);

    /**
     * Reuses the step-two body type under an online-step path.
     */
    @POST("/d/certify/saveCertifyOnlineStep1")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyOnlineStep1(@Body DocCerStep2Entity docCerStep2Entity);

    /**
     * Takes no parameters and returns a doubly wrapped Boolean.
     */
    @GET("/d/certify/getPracticeSwitch")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> getPracticeSwitch();

    @GET("/d/certify/getPracticeInfo")
    Observable<BaseGatewayResponse<BaseResponse<DocCerInfoEntity>>> getPracticeInfo(@Query("pin") String pin);

    /**
     * Unlike the certify calls above, this and getHomeDiagNumInfo have a single wrapper, so
     * subscribers unwrap one level.
     */
    @GET("/d/certify/getHomeDoctorAuditInfo")
    Observable<BaseGatewayResponse<HomeDoctorAuditInfo>> getHomeDoctorAuditInfo();

    /**
     * Lives under the /d/diag path although it is declared in the certification interface.
     */
    @GET("/d/diag/indexPage")
    Observable<BaseGatewayResponse<HomeDiagNumEntity>> getHomeDiagNumInfo();
}
