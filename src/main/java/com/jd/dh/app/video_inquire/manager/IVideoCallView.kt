/*
 * Lets a screen receive call progress from the manager, along with talk-time ticks and limits and
 * the results of each toggle. The screen also supplies the TXCloudVideoView instances for the
 * doctor, the patient and the initial local preview. Only refreshStatus, showMessage and
 * onModeSwitched have default no-op bodies, so every other member must be implemented.
 */
package com.jd.dh.app.video_inquire.manager

import com.jd.dh.app.video_inquire.manager.state.IVideoCallState
import com.tencent.rtmp.ui.TXCloudVideoView

interface IVideoCallView {

    fun onStartCall()
    fun onCallSuccess()
    fun onCallFail()
    fun onDisconnect()
    fun onCallTimeout()
    fun onCallWillTimeout()
    fun onHangUpSuccess()
    fun onCancel()
    fun exit()
    fun onError()

    //计时
    fun onTalkTimeTicked(second: Int)
    fun onTalkTimeReached()
    fun onTalkTimeWillReach()

    //refresh ui according to IVideoCallState
    fun refreshStatus(status: IVideoCallState) {
        //do nothing
    }

    fun showMessage(msg: String) {
        //do nothing
    }

    //获取VideoView
    fun getDoctorVideoView(): TXCloudVideoView?
    fun getPatientVideoView(): TXCloudVideoView?
    fun getInitLocalVideoView(): TXCloudVideoView?

    fun onStartHangUp(msg: String? = null)
    /**
     * Camera, visual and mute results arrive as the VideoCallingState enums, while
     * onStuffVisibilitySwitched takes a plain Boolean.
     */
    fun onCameraSwitched(camera: VideoCallingState.Camera)
    fun onVisualSwitched(visual: VideoCallingState.Visual)
    fun onModeSwitched(mode: VideoCallingState.Mode) {
        //do nothing
    }

    fun onMuteSwitched(mute: VideoCallingState.Mute)

    fun onStuffVisibilitySwitched(visibility: Boolean)
}
