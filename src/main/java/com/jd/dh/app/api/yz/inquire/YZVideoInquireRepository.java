/*
 * Implements IVideoServiceRepository over YZVideoInquireService. It turns the interface's String
 * diagId into the type each endpoint takes, and unwraps each gateway response through
 * transformHealthGatewayWithoutData.
 */
package com.jd.dh.app.api.yz.inquire;

import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.app.video_inquire.bean.ResponseSingAndRoomId;
import com.jd.dh.app.video_inquire.core.IVideoServiceRepository;
import com.jd.dh.app.video_inquire.manager.state.MeetingStatus;
import com.jd.dh.app.video_inquire.net.bean.ResponseMeetingStatus;

import java.util.HashMap;

import rx.Observable;

/**
 * -远诊接口
 */
public class YZVideoInquireRepository extends BaseRepository implements IVideoServiceRepository {

    private YZVideoInquireService service;

    public YZVideoInquireRepository() {
        super();
        this.service = ApiManager.INSTANCE.getVideoInquireService();
    }

    @Override
    public Observable<ResponseSingAndRoomId> getSignAndRoomId(String diagId, String userId) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric diagId, and it
        // does so when this method is called, before any Observable exists.
        long mDiagId = Long.parseLong(diagId);
        return transformHealthGatewayWithoutData(service.getSignAndRoomId(mDiagId, userId));
    }

    @Override
    public Observable<Boolean> updateMeetingStatus(String diagId, int meetingId, MeetingStatus status) {
        // The status code string is sent as an int: code "2" becomes 2, and a non-numeric code
        // throws NumberFormatException here. Unlike in the other two methods, diagId stays a
        // String in this body.
        String code = status.getCode();
        HashMap<String, Object> map = new HashMap<>();
        map.put("diagId", diagId);
        map.put("meetingStatus", Integer.parseInt(code));
        map.put("meetingId", meetingId);
        return transformHealthGatewayWithoutData(service.updateTencentMeetingStatus(map));
    }

    @Override
    public Observable<ResponseMeetingStatus> getMeetingStatus(String diagId, int meetingId) {
        long mDiagId = Long.parseLong(diagId);
        return transformHealthGatewayWithoutData(service.getTencentMeetingStatus(mDiagId, meetingId));
    }
}
