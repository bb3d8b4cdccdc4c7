/*
 * A mutable holder for one call's mute, camera, visual and window-mode settings, its current
 * state, its calling config, a signature and a room id.
 */
package com.jd.dh.app.video_inquire.manager

import com.jd.dh.app.video_inquire.core.CallingConfig
import com.jd.dh.app.video_inquire.manager.state.IVideoCallState
import com.jd.dh.app.video_inquire.manager.state.VideoCallState

class VideoCallingState {

    enum class Mute {
        On,
        Off
    }

    enum class Camera {
        Front,
        Back
    }

    enum class Visual {
        Doctor,
        Patient
    }

    enum class Mode {
        Normal,
        Float,
        BackgroundFloat,
        DummyFloat,
        BackgroundDummyFloat
    }

    var mute = Mute.Off
    var camera = Camera.Front
    var time = -1L
    /**
     * A new instance starts Idle, which is the only VideoCallState entry that responds to call.
     */
    var state: IVideoCallState = VideoCallState.Idle
    var visual = Visual.Patient
    var float = Mode.Normal
    /**
     * callingConfig is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callingConfig: CallingConfig
    var signature: String? = null
    var roomId: Int = 0
}
