/*
 * Declares the Retrofit endpoints behind CommonRepository. Every call returns an RxJava
 * Observable, and all but getBitmapFromUrl wrap their payload in BaseGatewayResponse. A path that
 * starts with a slash resolves from the host root of the client's base URL, and a full URL
 * replaces the base URL. A path without a leading slash, as in getDoctorBindInfo, is appended to
 * the base URL's own path. Inputs travel as a JSON body, multipart parts, form fields or query
 * parameters, as each parameter annotation shows; getDiagOptionList sends its tenant value under
 * the field name tenantType.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.Bean.DiagTypeEntity;
import com.jd.dh.app.Bean.DoctorCardEntity;
import com.jd.dh.app.Bean.DoctorBindInfoEntity;
import com.jd.dh.app.api.Bean.AdBean;
import com.jd.dh.app.api.Bean.VersionUpdate;
import com.jd.dh.app.api.common.DepartmentHitDTOEntity;
import com.jd.dh.app.api.common.DoctorTitleEntity;
import com.jd.dh.app.api.common.UploadImgsItemReponse;
import com.jd.dh.app.ui.certify.entity.HospitalEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit turns each annotated method into an HTTP call; CommonRepository obtains the
 * implementation through ApiManager.
 */
public interface CommonService {
    /**
     * PATH repeats the path part of this address on its own.
     */
    public static final String HEALTH_JD_API_URL = "https://api.gateway.example/routerjson/";

    /**
     * getAd's path begins with this value, so the ad key becomes the final segment.
     */
    public static final String PATH = "/routerjson/";

    /**
     * Ad slot keys passed to getAd as adPath; combined with PATH, the first gives
     * /routerjson/startUpLogo.
     */
    public static final String AD_PATH_START = "startUpLogo";

    public static final String AD_PATH_DIALOG = "indexFloatingWindow";

    public static final String AD_PATH_FLOAT = "floatingWindow";

    /**
     * The JSON body is built by CommonRepository.checkAndUpdate.
     */
    @POST("/d/app/version/checkAppVersion")
    Observable<BaseGatewayResponse<VersionUpdate>> checkAndUpdate(@Body RequestBody requestBody);

    /**
     * Each part carries the form name file, as built by CommonRepository; partialUrl travels as a
     * query parameter, not as a part.
     */
    @Multipart
    @POST("/upload/fileUploads")
    Observable<BaseGatewayResponse<List<UploadImgsItemReponse>>> upload(@Part List<MultipartBody.Part> part,
                                                                        @Query("partialUrl") int i);

    @GET
    Observable<ResponseBody> getBitmapFromUrl(@Url String url);

    /**
     * 获取医生二维码
     */
    @POST("/is/dotor/qrcode")
    Observable<BaseGatewayResponse<BaseResponse<String>>> getDoctorQrcode(
            @Query("doctorId") long doctorId,
            @Query("serviceType") int serviceType,
            @Query("businessType") int businessType);

    /**
     * 发送邮件
     */
    @FormUrlEncoded
    @POST("https://api.gateway.example/routerjson/NHPDCore/UserAgreementSendEmailForApp")
    Observable<BaseGatewayResponse<String>> sendEmail2Download(@Field("emailAddress") String emailAdress,
                                                               @Field("deviceId") String deviceId);
    /**
     * 小铃铛
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://api.gateway.example/routerjson/NHPDCoreMessageCenter/remind")
    Observable<BaseGatewayResponse<Boolean>> remind();

    /**
     * With no form fields declared, the form content type comes only from this header; the same
     * holds for remind.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://api.gateway.example/routerjson/NHFDDoctorBase/getDoctorSignForHeartCenter")
    Observable<BaseGatewayResponse<String>> getDoctorSignForHeartCenter();

    /**
     * 获取 诊断选项列表
     *
     * @param tenantId 租户id 区分哪家公司
     */
    @FormUrlEncoded
    @POST("https://api.gateway.example/routerjson/NHFDDiagInfo/listDiagOptions")
    Observable<BaseGatewayResponse<List<DiagTypeEntity>>> getDiagOptionList(@Field("tenantType") String tenantId);

    /**
     * 获取医生绑定账号信息
     *
     * @param tenantId 租户id 区分哪家公司
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("NHFDDoctorBase/getDoctorBindInfo")
    Observable<BaseGatewayResponse<DoctorBindInfoEntity>> getDoctorBindInfo(@Field("tenantId") String tenantId);

    /**
     * 绑定医生账号
     *
     * @param tenantId 租户id 区分哪家公司
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://api.gateway.example/routerjson/NHFDDoctorBase/bindDoctorAccount")
    Observable<BaseGatewayResponse<Boolean>> bindDoctorAccount(@Field("tenantId") String tenantId);

    /**
     * 删除待绑定医生
     *
     * @param tenantId 租户id 区分哪家公司
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://api.gateway.example/routerjson/NHFDDoctorBase/deleteWaitBindDoctor")
    Observable<BaseGatewayResponse<Boolean>> deleteWaitBindDoctor(@Field("tenantId") String tenantId );

    /**
     * 科室列表（一级科室带二级科室）
     */
    @GET("/d/basedata/department/list")
    Observable<BaseGatewayResponse<List<DepartmentHitDTOEntity>>> queryHitDepartments();

    /**
     * 医生职称列表
     */
    @GET("/d/basedata/doctor/titleList")
    Observable<BaseGatewayResponse<List<DoctorTitleEntity>>> queryDoctorTitleDTO();

    /**
     * 按名称搜索医院
     */
    @GET("/d/basedata/hospital/search")
    Observable<BaseGatewayResponse<List<HospitalEntity>>> searchHospital(@Query("keyword") String keyword);

    /**
     * 医生在各医院的名片二维码
     */
    @GET("/d/basedata/doctor/qrcodeList")
    Observable<BaseGatewayResponse<List<DoctorCardEntity>>> queryDoctorQRCodeList(@Query("platformId") long platformId);

    /**
     * 广告位的广告，adPath 为 AD_PATH_START / AD_PATH_DIALOG / AD_PATH_FLOAT
     */
    @POST(PATH + "{adPath}")
    Observable<BaseGatewayResponse<AdBean>> getAd(@Path("adPath") String adPath);

}
