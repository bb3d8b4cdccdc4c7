/*
 * Declares the doctor endpoints for Retrofit, mapping each method to a path. Every response is an
 * RxJava Observable of BaseGatewayResponse wrapping the payload type, which the repository
 * unwraps. A request carries a raw JSON RequestBody, a single terminalType query value, a list of
 * multipart parts, or nothing.
 */
package com.jd.dh.app.api.yz.doctor;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.Bean.HomeBean;
import com.jd.dh.app.api.home.HomeDiagNumEntity;
import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;
import com.jd.dh.app.api.yz.bean.response.UploadImageResponse;
import com.jd.dh.app.ui.callout.entity.YzDoctorCallOutEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Three paths come from YZDoctorHttpAddress and the other four are written inline. The work-times
 * lookup uses POST with no body, while the diag count and banner list use GET.
 */
public interface YZDoctorService {

    /**
     * 获取医生信息
     *
     * @param body
     * @return
     */
    @POST(YZDoctorHttpAddress.D_BASEDATA_DOCTOR_SELECTDOCTORINFOBYDOCTORID)
    Observable<BaseGatewayResponse<DoctorBaseInfoResponse>> selectDoctorInfoByDoctorId(@Body RequestBody body);

    /**
     * 更新医生信息
     *
     * @param body
     * @return
     */
    @POST("/d/basedata/doctor/updateBasedataDoctorInfo")
    Observable<BaseGatewayResponse<Boolean>> updateBasedataDoctorInfo(@Body RequestBody body);


    /**
     * 获取医生问诊消息条数
     *
     * @return
     */
    @GET("/d/diag/indexPage")
    Observable<BaseGatewayResponse<HomeDiagNumEntity>> getDiagNum();


    /**
     * 获取首页列表信息
     *
     * @return
     */
    @GET("/d/platform/banner/list")
    Observable<BaseGatewayResponse<HomeBean>> getHomePageInfo(@Query("terminalType") int terminalType);


    /**
     * 上传图片
     *
     * @param parts
     * @return
     */
    @POST("/d/upload/image")
    @Multipart
    Observable<BaseGatewayResponse<UploadImageResponse>> uploadImage(@Part List<MultipartBody.Part> parts);

    /**
     * 诊后通获取医生可接诊信息
     *
     * @return
     */
    @POST(YZDoctorHttpAddress.D_BASEDATA_DOCTOR_SELECTDOCTORWORKTIMESBYDOCTORID)
    Observable<BaseGatewayResponse<YzDoctorCallOutEntity>> selectDoctorInWorkTimes();

    /**
     *诊后通 设置，修改医生排班
     *
     * @param body
     * @return Observable<BaseGatewayResponse<Boolean>>
     */
    @POST(YZDoctorHttpAddress.D_BASEDATA_DOCTOR_CREATEORUPDATEINWORKTIMES)
    Observable<BaseGatewayResponse<Boolean>> createOrUpdateInWorkTimes(@Body RequestBody body);

}
