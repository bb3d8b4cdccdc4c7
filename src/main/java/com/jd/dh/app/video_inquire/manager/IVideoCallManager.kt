/*
 * Declares the contract for a video-call controller. It holds the current IVideoCallState and
 * takes user actions (call, cancel, hang up, camera, mute and mode toggles). It also receives room
 * events forwarded by VideoCallTrtcListener, and it keeps an IVideoCallView to report results to.
 */
package com.jd.dh.app.video_inquire.manager

import com.jd.dh.app.video_inquire.core.CallingConfig
import com.jd.dh.app.video_inquire.manager.state.IVideoCallState

interface IVideoCallManager {
    fun getState(): IVideoCallState
    fun setState(state: IVideoCallState)
    fun getVideoListener(): IVideoCallView?

    fun willCall()
    fun willCancel()
    fun willHangUp()

    fun call(params: CallingConfig, listener: IVideoCallView)
    fun onPatientAccept(userId: String?)
    fun onPatientReject()
    fun onPatientHangUp(userId: String?, reason: Int)
    fun onEnterRoomSuccess()
    fun onEnterRoomFailed()
    fun onExitRoomSuccess()
    fun onExitRoomFailed()
    fun onConnectionLost()
    fun onReEnter()
    fun toggleStuffVisibility()
    fun toggleVisual()
    fun switchCamera()
    fun switchMode(mode: VideoCallingState.Mode)
    fun toggleMute()
    fun hangUp()
    fun cancel()
    /**
     * release, startRing and stopRing have empty default bodies, so an implementation overrides
     * them only when it needs them.
     */
    fun release() {
        // do nothing
    }

    fun setVideoListener(listener: IVideoCallView)

    fun startRing() {
        //do nothing
    }
    fun stopRing() {
        //do nothing
    }
}
