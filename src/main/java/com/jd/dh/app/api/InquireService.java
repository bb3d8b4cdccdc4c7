/*
 * Retrofit interface for the inquiry workflow: receiving, confirming, finishing, refusing,
 * transferring, delaying and calling back inquiries, plus listing inquiries and a patient's
 * records, entering the chat, quick-inquiry orders, quick-reply groups and contents, welfare
 * packages and follow-up tasks. Each call returns an RxJava Observable of BaseGatewayResponse, and
 * only transferInquiryOrder nests an extra BaseResponse. Most POSTs take loose maps whose keys
 * must match what the server reads. The quick-reply calls are GETs whose paths come from
 * YZInquireHttpAddress constants, and their id lists travel as single strings.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.Bean.DiagOrderBean;
import com.jd.dh.app.Bean.DoctorReplyListBean;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.PatientDiagReq;
import com.jd.dh.app.Bean.QuickInquiryBean;
import com.jd.dh.app.Bean.TransferTreatmentReq;
import com.jd.dh.app.api.Bean.DiagReasonEntity;
import com.jd.dh.app.api.Bean.HistorySidsEntity;
import com.jd.dh.app.api.Bean.InquirePageEntity;
import com.jd.dh.app.api.Bean.InquiryRecordPageEntity;
import com.jd.dh.app.api.Bean.Patient;
import com.jd.dh.app.api.Bean.PatientFollowupTaskResponse;
import com.jd.dh.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.dh.app.api.yz.inquire.YZInquireHttpAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 问诊接口；快捷回复与 YZInquireService 共用地址
 */
public interface InquireService {

    /**
     * diagId is a primitive long query parameter, so an id can't be passed as null.
     */
    @GET("/d/diag/receiveDiag")
    Observable<BaseGatewayResponse<Boolean>> receiveDiag(@Query("diagId") long diagId);

    /**
     * Same query shape as receiveDiag, sent to a separate confirmation path.
     */
    @GET("/d/diag/phoneDiagConfirm")
    Observable<BaseGatewayResponse<Boolean>> phoneDiagConfirm(@Query("diagId") long diagId);

    /**
     * The reason-list, finish and refuse calls all take string maps; the keys are untyped, so a
     * misspelled key compiles and is sent unchanged.
     */
    @POST("/d/diag/reasonList")
    Observable<BaseGatewayResponse<List<DiagReasonEntity>>> getDiagReasonList(@Body HashMap<String, String> params);

    @POST("/d/diag/completeFinishDiag")
    Observable<BaseGatewayResponse<Boolean>> completeFinishDiag(@Body HashMap<String, String> params);

    @POST("/d/diag/refuseFinishDiag")
    Observable<BaseGatewayResponse<Boolean>> refuseFinishDiag(@Body HashMap<String, String> params);

    /**
     * Declared with Map rather than HashMap, so any Map implementation is accepted.
     */
    @POST("/d/diag/queryHistorySids")
    Observable<BaseGatewayResponse<HistorySidsEntity>> queryHistorySids(@Body Map<String, String> params);

    /**
     * The response carries one page together with the per-status counters of InquirePageEntity.
     */
    @POST("/d/diag/inquireList")
    Observable<BaseGatewayResponse<InquirePageEntity>> getInquireListByBody(@Body HashMap<String, String> params);

    /**
     * Returns an InquiryRecordPageEntity, whose public data field holds the records.
     */
    @POST("/d/diag/patientDiagList")
    Observable<BaseGatewayResponse<InquiryRecordPageEntity>> getPatientDiagListByBody(@Body HashMap<String, String> params);

    /**
     * Both this method and getQuickInquiryDetail yield a Patient, one from a string map and the
     * other from a typed PatientDiagReq.
     */
    @POST("/d/diag/patientCurrentDiag")
    Observable<BaseGatewayResponse<Patient>> getPatientCurrentDiagByBody(@Body HashMap<String, String> params);

    @POST("/d/diag/callback")
    Observable<BaseGatewayResponse<Boolean>> callback(@Body HashMap<String, String> params);

    @POST("/d/diag/quickInquiryDetail")
    Observable<BaseGatewayResponse<Patient>> getQuickInquiryDetail(@Body PatientDiagReq req);

    /**
     * Takes an Object-valued map, unlike the string maps above, so values of mixed types can be
     * sent.
     */
    @POST("/d/diag/transferDiag")
    Observable<BaseGatewayResponse<Boolean>> transformDiag(@Body Map<String, Object> params);

    @POST("/d/diag/markReply")
    Observable<BaseGatewayResponse<Boolean>> markReply(@Body Map<String, Object> params);

    /**
     * getReply returns a DoctorReplyListBean, while markReply returns only a Boolean.
     */
    @POST("/d/diag/getReply")
    Observable<BaseGatewayResponse<DoctorReplyListBean>> getReply(@Body Map<String, Object> params);

    /**
     * Shares its response type with enterInquireIM, which posts to the by-patient-id path.
     */
    @POST("/d/diag/enterInquiryByDiagId")
    Observable<BaseGatewayResponse<InquiryDetailEntity>> enterInquiryByDiagId(@Body HashMap<String, String> params);

    @POST("/d/diag/video/doctorCall")
    Observable<BaseGatewayResponse<Boolean>> doctorCallVideo(@Body HashMap<String, String> params);

    @POST("/d/diag/enterInquiryByPatientId")
    Observable<BaseGatewayResponse<InquiryDetailEntity>> enterInquireIM(@Body HashMap<String, String> params);

    /**
     * The payload is a boxed Long; unboxing it straight into a long throws if it is null.
     */
    @POST("/d/diag/latestDiagId")
    Observable<BaseGatewayResponse<Long>> getLastestDiagDetail(@Body HashMap<String, String> params);

    /**
     * Takes no parameters and returns the whole order list in one response.
     */
    @GET("/d/diag/quickInquiry/orderList")
    Observable<BaseGatewayResponse<List<QuickInquiryBean>>> getQuickInquiryOrderList();

    /**
     * The only method in this interface whose result is wrapped twice.
     */
    @POST("/d/diag/quickInquiry/transfer")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> transferInquiryOrder(@Body TransferTreatmentReq req);

    /**
     * Posts a DiagOrderBean from the app's own Bean package rather than from api.Bean.
     */
    @POST("/d/diag/quickInquiry/skip")
    Observable<BaseGatewayResponse<Boolean>> skipInquiryOrder(@Body DiagOrderBean param);

    /**
     * Annotation values must be compile-time constants, so the YZInquireHttpAddress paths have to
     * stay constant expressions.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_SAVEGROUP)
    Observable<BaseGatewayResponse<Boolean>> quickReplyInsertGroup(@Query("groupName") String groupName);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_GETGROUPLIST)
    Observable<BaseGatewayResponse<List<QuickReplyGroupDTO>>> getQuickReplyGroupList();

    /**
     * groupIds is a single string, so several ids must be joined by the caller in the format the
     * server expects.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_DELETEBYGROUPIDLIST)
    Observable<BaseGatewayResponse<Boolean>> deleteByGroupIds(@Query("groupIds") String groupIds);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_UPDATEGROUPBAMEBYID)
    Observable<BaseGatewayResponse<Boolean>> updateQuickReplyGroup(@Query("groupId") String groupId, @Query("groupName") String groupName);

    /**
     * content travels in the query string, which Retrofit URL-encodes by default.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_UPDATECONTENTBYCONTENTID)
    Observable<BaseGatewayResponse<Boolean>> updateByContentId(@Query("contentId") String contentId, @Query("content") String content);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_SAVEGROUPCONTENT)
    Observable<BaseGatewayResponse<Boolean>> insertContent(@Query("groupId") String groupId, @Query("content") String content);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_DELETEBYCONTENTIDLIST)
    Observable<BaseGatewayResponse<Boolean>> deleteByContentIds(@Query("contentIds") String contentIds);

    /**
     * Returns the nested QuickReplyContentDTO items of one group.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_GETGROUPCONTENTLIST)
    Observable<BaseGatewayResponse<List<QuickReplyGroupDTO.QuickReplyContentDTO>>> findGroupInfoByGroupId(@Query("groupId") String groupId);

    /**
     * The Java parameter quickReplyContentIds is sent under the query key contentIds; the key is
     * what the server sees.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_REORDERFORCONTENT)
    Observable<BaseGatewayResponse<Boolean>> reOrderForContent(@Query("groupId") String groupId, @Query("contentIds") String quickReplyContentIds);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_REORDERFORGROUP)
    Observable<BaseGatewayResponse<Boolean>> reOrderForGroup(@Query("groupIds") String quickReplyGroupIds);

    /**
     * Uses an Object-valued map, like transformDiag.
     */
    @POST("/d/diag/sendWelfarePackage")
    Observable<BaseGatewayResponse<Boolean>> sendWelfarePackage(@Body HashMap<String, Object> params);

    /**
     * Long-valued map; the tasks returned hold their type and status as ints.
     */
    @POST("/d/followup/queryPatientItemTask")
    Observable<BaseGatewayResponse<List<PatientFollowupTaskResponse>>> queryPatientItemTask(@Body HashMap<String, Long> params);

    @POST("/d/diag/delayDiag")
    Observable<BaseGatewayResponse<Boolean>> delayDiag(@Body HashMap<String, Object> params);
}
