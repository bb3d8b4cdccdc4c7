package com.jd.dh.app.video_inquire.manager.state

/**
 * Codes are numeric strings "0" to "7", one per status.
 */
enum class MeetingStatus constructor(val code: String) {
    Calling("0"),//通话中
    CallSuccess("1"),//通话成功
    Busy("2"),//忙
    Reject("3"),//拒绝
    CallTimeout("4"),//超时
    Hangup("5"),//挂断
    UnExpected("6"),//异常
    Cancel("7")//取消
}
