/*
 * Implements IVideoCallView with no UI. Every callback is empty and every video view getter
 * returns null, except onHangUpSuccess, which forwards to the manager's normalModeListener when
 * the manager is a VideoCallManager. vcm is a var, so the forwarding target is whichever manager
 * is assigned at the time of the call.
 */
package com.jd.dh.app.video_inquire.window

import android.content.Context
import com.jd.dh.app.video_inquire.manager.IVideoCallManager
import com.jd.dh.app.video_inquire.manager.IVideoCallView
import com.jd.dh.app.video_inquire.manager.VideoCallManager
import com.jd.dh.app.video_inquire.manager.VideoCallingState
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * providing a default implement of `IVideoCallView`
 */
internal class DummyFloatWindow(private val context: Context, var vcm: IVideoCallManager) :
    IVideoCallView {

    override fun onCallSuccess() {
    }

    override fun onCallFail() {
    }

    override fun exit() {
    }

    override fun onCancel() {
    }

    override fun onDisconnect() {
    }

    override fun onTalkTimeWillReach() {
    }

    override fun onCallWillTimeout() {
    }

    override fun onTalkTimeReached() {
    }

    override fun onCallTimeout() {
    }

    /**
     * 挂断成功
     */
    override fun onHangUpSuccess() {
        // normalModeListener is read through VideoCallManager, so the cast is required. With any
        // other IVideoCallManager, or a null listener, the event is dropped.
        if (vcm is VideoCallManager) {
            (vcm as VideoCallManager).normalModeListener?.onHangUpSuccess()
        }
    }

    /**
     * None of the three getters supplies a view, so callers get nothing to render video into from
     * this implementation.
     */
    override fun getPatientVideoView(): TXCloudVideoView? = null

    override fun getDoctorVideoView(): TXCloudVideoView? = null

    override fun getInitLocalVideoView(): TXCloudVideoView? = null

    override fun onMuteSwitched(mute: VideoCallingState.Mute) {

    }

    override fun onVisualSwitched(visual: VideoCallingState.Visual) {

    }

    override fun onCameraSwitched(camera: VideoCallingState.Camera) {

    }

    override fun onStuffVisibilitySwitched(visibility: Boolean) {

    }

    override fun onTalkTimeTicked(second: Int) {

    }

    override fun onError() {
    }

    override fun onStartCall() {
    }

    override fun onStartHangUp(msg: String?) {
    }
}
