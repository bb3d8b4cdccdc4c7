/*
 * Retrofit declarations for the consultation endpoints, with paths taken from YZDiagHttpAddress.
 * Each returns an RxJava Observable of the gateway envelope, which the repository unwraps before
 * handing the payload to subscribers. Three parameter styles are used. @Body string maps are
 * serialized into a JSON request body. @Query values are appended to the URL of GET requests.
 * @Field values are sent on the form-encoded POSTs for starting and polling a phone call, which is
 * why those two carry @FormUrlEncoded. Keeping each repository map's keys in line with these
 * declarations keeps request shapes consistent.
 */
package com.jd.dh.app.api.yz.diag;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.PdPatientFileEntity;
import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.yz.bean.response.DoctorReplyResponse;
import com.jd.dh.app.api.yz.bean.response.YzActivePhoneResponse;
import com.jd.dh.app.api.yz.bean.response.YzDiagStatusReasonResponseEntity;
import com.jd.dh.app.api.yz.bean.response.YzLoginTokenEntity;
import com.jd.dh.app.api.yz.bean.response.YzPhoneStateResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The instance the repository uses comes from ApiManager.INSTANCE.getYZDiagService().
 */
public interface YZDiagService {

    /**
     * 获取登录的token
     *
     * @return
     */
    @GET(YZDiagHttpAddress.D_DIAG_LOGINTOKEN)
    Observable<BaseGatewayResponse<YzLoginTokenEntity>> loginToken();

    /**
     * 获取申请退款原因
     *
     * @return
     */
    @POST(YZDiagHttpAddress.D_DIAG_LISTCHANGEDESC)
    Observable<BaseGatewayResponse<List<YzDiagStatusReasonResponseEntity>>> listChangeDesc(@Body Map<String, String> params);

    /**
     * 申请退款
     */
    @POST(YZDiagHttpAddress.D_DIAG_UPDATECHANGEDESC)
    Observable<BaseGatewayResponse<Boolean>> updatediagStatus(@Body Map<String, String> params);

    /**
     * 获取问诊详情
     *
     * @param diagId
     * @return
     */
    @GET(YZDiagHttpAddress.D_DIAG_GETDIAGDETAIL)
    Observable<BaseGatewayResponse<InquiryDetailEntity>> getDiagDetail(@Query("diagId") long diagId);

    /**
     * 获取问诊详情
     *
     * @param diagId
     * @return
     */
    @GET(YZDiagHttpAddress.D_DIAG_GETDIAGDETAIL4IM)
    Observable<BaseGatewayResponse<InquiryDetailEntity>> getDiagDetail4IM(@Query("diagId") long diagId);

    /**
     * 再次请求患者回复
     *
     * @param pin
     * @param patientId
     * @return
     */
    @GET(YZDiagHttpAddress.D_DIAG_DOCTORREPLAYREQUEST)
    Observable<BaseGatewayResponse<DoctorReplyResponse>> doctorReplayRequest(@Query("mid") String pin, @Query("patientId") long patientId);

    /**
     * 主动电话
     *
     * @param diagId
     * @return
     */
    @FormUrlEncoded
    @POST(YZDiagHttpAddress.D_DIAG_DOCTORACTIVEPHONE)
    Observable<BaseGatewayResponse<YzActivePhoneResponse>> doctorActivePhone(@Field("diagId") long diagId);

    /**
     * 电话轮询
     *
     * @param meetingId
     * @return
     */
    @FormUrlEncoded
    @POST(YZDiagHttpAddress.D_DIAG_POLLPHONERESULT)
    Observable<BaseGatewayResponse<YzPhoneStateResponse>> pollPhoneResult(@Field("meetingId") String meetingId);

    /**
     * 每次call状态的时候更新最新的问诊
     * @param patientId
     * @return
     */
    @GET(YZDiagHttpAddress.D_DIAG_NEWESTDIAGDETAIL)
    Observable<BaseGatewayResponse<InquiryDetailEntity>> newestDiagDetail(@Query("doctorId")long doctorId,@Query("patientId")long patientId);

    /**
     * 确认电话订单
     *
     * @param params
     * @return
     */
    @POST(YZDiagHttpAddress.D_DIAG_CONFIRM_PHONE_ORDER)
    Observable<BaseGatewayResponse<Boolean>> confirmPhoneOrder(@Body Map<String, String> params);

    /**
     * 确认视频订单
     *
     * @param params
     * @return
     */
    @POST(YZDiagHttpAddress.D_DIAG_CONFIRM_PHONE_ORDER)
    Observable<BaseGatewayResponse<Boolean>> confirmVideoOrder(@Body Map<String, String> params);

    /**
     * 获取患者档案详情
     * @param patiendId
     * @return
     */
    @GET(YZDiagHttpAddress.D_DIAG_PATIENT_FILE_DETAIL)
    Observable<BaseGatewayResponse<PdPatientFileEntity>> getPatientDetail(@Query("patientId") long patiendId);

    /**
     * Both values are query parameters on a GET, so the remark text is URL-encoded into the
     * request URL rather than carried in a body.
     */
    @GET(YZDiagHttpAddress.D_DIAG_SAVE_PATIENT_REMARK)
    Observable<BaseGatewayResponse<Boolean>> savePatientRemark(@Query("patientId")long patientId,@Query("remark")String remark);
}
