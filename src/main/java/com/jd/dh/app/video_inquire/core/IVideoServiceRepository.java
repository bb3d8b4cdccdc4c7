/*
 * Declares the asynchronous calls the video feature needs: getting a signature and room, reading a
 * meeting's status and changing it, each delivered through an RxJava Observable.
 */
package com.jd.dh.app.video_inquire.core;

import com.jd.dh.app.video_inquire.bean.ResponseSingAndRoomId;
import com.jd.dh.app.video_inquire.manager.state.MeetingStatus;
import com.jd.dh.app.video_inquire.net.bean.ResponseMeetingStatus;

import rx.Observable;

public interface IVideoServiceRepository {
    Observable<ResponseSingAndRoomId> getSignAndRoomId(String doctorId, String meetingId);


    Observable<ResponseMeetingStatus> getMeetingStatus(String inquiryId, int meetingId);

    Observable<Boolean> updateMeetingStatus(String inquiryId, int meetingId, MeetingStatus targetStatus);
}
