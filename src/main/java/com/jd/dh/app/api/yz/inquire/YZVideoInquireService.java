package com.jd.dh.app.api.yz.inquire;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.video_inquire.bean.ResponseSingAndRoomId;
import com.jd.dh.app.video_inquire.net.bean.ResponseMeetingStatus;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * -远诊接口
 */
public interface YZVideoInquireService {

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

}
