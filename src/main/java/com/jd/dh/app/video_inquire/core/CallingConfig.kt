package com.jd.dh.app.video_inquire.core

import java.io.Serializable

/**
 *
 *  音视频通话所需要的配置项，在这里统一配置
 *
 *  音视频通话分为两个阶段
 *  1、未接通(发起方正在呼叫 / 接收方正在响应来电)
 *  2、已接通(双方正在进行实际的通话)
 *  所以超时时长区分这两个阶段，这两个时长的单位都是秒
 *
 */
class CallingConfig(
        //业务id
        val appId: Int,
        //发起方的用户id
        val fromUserId: String,
        //目标会话方的用户id
        val toUserId: String,
        //目标会话方的用户真实姓名
        val toUserName: String?,
        //目标会话方的用户性别
        val toUserGender: Int=0,
        //诊间接口请求失败，这个字段传空字符串
        val diagId: String,
        //未接通时，呼叫的超时时长(单位: 秒)
        val callingTimeout: Int,
        //未接通时，超时之后弹窗提示的文字
        val callingTimeoutText: String,
        //未接通时，从第几秒开始提醒
        val callingTimeoutReminder: Int,
        //未接通时，提醒的文字
        val callingTimeoutReminderText: String,
        //已接通后，音视频通话的总时长(单位: 秒)
        var talkingTimeout: Int,
        //通话超时后，弹窗提示的文字
        val talkingTimeoutText: String,
        //通话剩余多少秒时开始提醒
        var talkingTimeoutReminder: Int,
        //接近通话超时前，提醒的文字
        val talkingTimeoutReminderText: String) : Serializable {
}
