/*
 * Rebuilds a CallingConfig from the VideoInquiry.Config parcelable carried in an Intent under the
 * "config" extra. It flattens the caller id, the callee's id, name and gender, the diagnosis id
 * and two timeout-reminder groups, one for calling and one for talking. Each group has a timeout,
 * its text, a reminder value and the reminder text.
 */
package com.jd.dh.app.video_inquire.utils

import android.content.Intent
import com.jd.dh.app.video_inquire.core.CallingConfig
import com.jd.dh.app.video_inquire.core.VideoInquiry

/**
 * 文件描述：VideoCallUtils
 */
object VideoCallUtils {

    /**
     * 取出通话配置
     */
    @JvmStatic
    fun retrieveCallingConfig(intent: Intent): CallingConfig? {
        // The value is declared non-null, so a missing "config" extra throws at this assignment
        // instead of flowing on as null.
        val config: VideoInquiry.Config = intent.getParcelableExtra("config")
        val appId: Int = config.appId
        val fromUserId: String = config.from.id
        val toUserId: String = config.to.id
        val toUserName: String? = config.to.name
        val toGender: Int = config.to.gender
        val diagId: String = config.diagId
        val callingTimeout: Int = config.callingTimeoutReminder.timeout
        val callingTimeoutText: String = config.callingTimeoutReminder.timeoutText
        val callingTimeoutReminder: Int = config.callingTimeoutReminder.timeoutReminder
        val callingTimeoutReminderText: String = config.callingTimeoutReminder.timeoutReminderText
        val talkingTimeout: Int = config.talkingTimeoutReminder.timeout
        val talkingTimeoutText: String = config.talkingTimeoutReminder.timeoutText
        val talkingTimeoutReminder: Int = config.talkingTimeoutReminder.timeoutReminder
        val talkingTimeoutReminderText: String = config.talkingTimeoutReminder.timeoutReminderText
        // The arguments are positional. They must follow CallingConfig's constructor order:
        // identities first, then the calling group, then the talking group.
        return CallingConfig(appId, fromUserId, toUserId, toUserName, toGender, diagId, callingTimeout,
                callingTimeoutText, callingTimeoutReminder, callingTimeoutReminderText,
                talkingTimeout, talkingTimeoutText, talkingTimeoutReminder, talkingTimeoutReminderText)
    }
}
