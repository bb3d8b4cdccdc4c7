/*
 * Carries a meeting id, -1 until set, and its status text.
 */
package com.jd.dh.app.video_inquire.net.bean

class ResponseMeetingStatus {

    @JvmField
    var meetingId: Int = -1

    @JvmField
    var meetingStatus: String = ""
}
