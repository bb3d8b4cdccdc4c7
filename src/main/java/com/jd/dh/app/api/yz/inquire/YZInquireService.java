/*
 * Declares the Retrofit endpoints behind the remote-consultation features: quick-reply group and
 * content management, prescription reply, consultation list, detail and history, appointment time
 * changes, and the video meeting sign and status calls. Each method returns an Observable of
 * BaseGatewayResponse wrapping the payload, which YZInquireRepository unwraps for callers. Paths
 * come from YZInquireHttpAddress, except the three video paths, which are written inline and match
 * those in YZVideoInquireService. Only updateTencentMeetingStatus and updateOrderTime use POST
 * with a @Body map; all the other methods use GET with @Query parameters.
 */
package com.jd.dh.app.api.yz.inquire;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.Bean.InquirePageEntity;
import com.jd.dh.app.api.yz.bean.response.HistoryDiagListResponse;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupContentListResponse;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;
import com.jd.dh.app.video_inquire.bean.ResponseSingAndRoomId;
import com.jd.dh.app.video_inquire.net.bean.ResponseMeetingStatus;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * -远诊接口
 */
public interface YZInquireService {

    /**
     * The parameter is named status in Java but goes out as diagStatus, the name used in the query
     * string.
     */
    @GET(YZInquireHttpAddress.D_INQUIRE_LIST)
    Observable<BaseGatewayResponse<InquirePageEntity>> queryInquireList(@Query("diagStatus") int status, @Query("page") int page, @Query("size") int size);

    /**
     * Both values are primitives, so they are always present in the query string: a patientId of
     * 42 and a packageNum of 3 give ?patientId=42&packageNum=3.
     */
    @GET(YZInquireHttpAddress.D_DIAG_SENDRIGHTPACKAGE)
    Observable<BaseGatewayResponse<Boolean>> sendRightPackage(@Query("patientId") long patientId, @Query("packageNum") int packageNum);

    /**
     * Deletions, like the other quick-reply writes, are GET requests. Their inputs are carried in
     * the URL query string, which Retrofit URL-encodes.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_DELETEBYCONTENTIDLIST)
    Observable<BaseGatewayResponse<Boolean>> deleteByContentIdList(@Query("contentIds") String contentIds);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_DELETEBYGROUPIDLIST)
    Observable<BaseGatewayResponse<Boolean>> deleteByGroupIdList(@Query("groupIds") String groupIds);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_GETGROUPCONTENTLIST)
    Observable<BaseGatewayResponse<List<QuickReplyGroupContentListResponse>>> getGroupContentList(@Query("groupId") long groupId);

    /**
     * Takes no parameters, so the request is just the bare path.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_GETGROUPLIST)
    Observable<BaseGatewayResponse<List<QuickReplyGroupListResponse>>> getGroupList();

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_REORDERFORCONTENT)
    Observable<BaseGatewayResponse<Boolean>> reOrderForContent(@Query("contentIds") String contentIds, @Query("groupId") long groupId);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_REORDERFORGROUP)
    Observable<BaseGatewayResponse<Boolean>> reOrderForGroup(@Query("groupIds") String groupIds);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_SAVEGROUP)
    Observable<BaseGatewayResponse<Boolean>> saveGroup(@Query("groupName") String groupName);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_SAVEGROUPCONTENT)
    Observable<BaseGatewayResponse<Boolean>> saveGroupContent(@Query("content") String content, @Query("groupId") long groupId);

    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_UPDATECONTENTBYCONTENTID)
    Observable<BaseGatewayResponse<Boolean>> updateContentByContentId(@Query("content") String content, @Query("contentId") long contentId);

    /**
     * Arguments come as groupId then groupName, the reverse of the content-then-id order in
     * saveGroupContent. The query names, not the positions, tell the server which value is which.
     */
    @GET(YZInquireHttpAddress.D_DIAG_QUICKREPLY_UPDATEGROUPBAMEBYID)
    Observable<BaseGatewayResponse<Boolean>> updateGroupNameById(@Query("groupId") long groupId, @Query("groupName") String groupName);

    /**
     * 获取腾讯meetingId
     *
     * @param diagId
     * @param userId
     * @return
     **/
    @GET("/d/diag/video/sign")
    Observable<BaseGatewayResponse<ResponseSingAndRoomId>> getSignAndRoomId(@Query("diagId") long diagId, @Query("userId") String userId);

    /**
     * 更新腾讯会议状态
     *
     * @param mapBody
     * @return
     **/
    @POST("/d/diag/video/updateStatus")
    Observable<BaseGatewayResponse<Boolean>> updateTencentMeetingStatus(@Body Map<String, Object> mapBody);

    /**
     * 获取腾讯会议状态
     *
     * @param diagId
     * @param meetingId
     * @return
     **/
    @GET("/d/diag/video/getStatus")
    Observable<BaseGatewayResponse<ResponseMeetingStatus>> getTencentMeetingStatus(@Query("diagId") long diagId, @Query("meetingId") int meetingId);

    /**
     * 根据问诊id获取问诊详情
     * @param id
     * @return
     */
    @GET(YZInquireHttpAddress.D_DIAG_GETDIAGDETAIL)
    Observable<BaseGatewayResponse<InquireBean>> getDiagDetail(@Query("diagId") long id);

    /**
     * 历史问诊/既往问诊
     * @param patientId
     * @param pageNum
     * @param pageSize
     * @param currDiagId
     * @return
     */
    @GET(YZInquireHttpAddress.D_DIAG_HISTORYDIAGLIST)
    Observable<BaseGatewayResponse<HistoryDiagListResponse>> historyDiagList(@Query("patientId") long patientId, @Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize, @Query("currDiagId") long currDiagId);

    /**
     * 修改预约时间
     * @param map
     * @return
     */
    @POST(YZInquireHttpAddress.D_DIAG_UPDATE_ORDER_TIME)
    Observable<BaseGatewayResponse<Boolean>> updateOrderTime(@Body Map<String, String> map);
}
