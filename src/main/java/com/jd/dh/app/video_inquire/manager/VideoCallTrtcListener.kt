/*
 * Converts TRTC SDK room events into IVideoCallManager calls. Entering, exiting and selected error
 * codes become room success or failure callbacks. A remote user joining or leaving is reported as
 * the patient accepting or hanging up.
 */
package com.jd.dh.app.video_inquire.manager

import android.os.Bundle
import android.util.Log

import com.tencent.trtc.TRTCCloudListener

/**
 * 描述：TRTC Listener
 */
class VideoCallTrtcListener(private val manager: IVideoCallManager) : TRTCCloudListener() {
    override fun onConnectionLost() {
        super.onConnectionLost()
        manager.onConnectionLost()
    }

    override fun onEnterRoom(time: Long) {
        Log.e(TAG, "onEnterRoom -> time: $time")
        // A time of zero or less is not forwarded, so only a positive value reaches
        // onEnterRoomSuccess.
        if (time > 0) {
            manager.onEnterRoomSuccess()
        }
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        Log.e(TAG, "onError -> errCode: $errCode, errMsg: $errMsg")
        //以下错误码按进房失败处理，-3325 按退房失败处理
        if (errCode == -100013
                || errCode == -3308
                || errCode == -3316
                || errCode == -3317
                || errCode == -3318
                || errCode == -3319
                || errCode == -3320
                || errCode == -3301
        ) {
            manager.onEnterRoomFailed()
        } else if (errCode == -3325) {
            manager.onExitRoomFailed()
        }
    }


    override fun onExitRoom(reson : Int) {
        Log.e(TAG, "onExitRoom -> reson: $reson")
        // Every exit is forwarded as success, whatever the reason code.
        manager.onExitRoomSuccess()
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason : Int) {
        Log.e(TAG, "onRemoteUserLeaveRoom -> userId: $userId, reason: $reason")
        // Any remote user leaving is treated as the patient hanging up, and both userId and reason
        // are passed on unchecked.
        manager.onPatientHangUp(userId, reason)
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        manager.onPatientAccept(userId);
    }

    companion object {
        private const val TAG = "VideoCallTrtcListener"
    }
}
