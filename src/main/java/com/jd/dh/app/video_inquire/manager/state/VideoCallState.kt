/*
 * Each entry implements IVideoCallState and passes to the manager's will* methods only the
 * requests it overrides. HangingUp and Error accept none.
 */
package com.jd.dh.app.video_inquire.manager.state

import com.jd.dh.app.video_inquire.manager.IVideoCallManager

/**
 * 描述：状态切换
 */


enum class VideoCallState : IVideoCallState {

    Calling {
        override fun cancel(manager: IVideoCallManager) {
            manager.willCancel()
        }
    },
    Idle {
        override fun call(manager: IVideoCallManager) {
            manager.willCall()
        }
    },
    Success {
        override fun hangUp(manager: IVideoCallManager) {
            manager.willHangUp()
        }
    },
    /**
     * Talking overrides cancel rather than hangUp, so a hangUp request made in this state does
     * nothing.
     */
    Talking {
        override fun cancel(manager: IVideoCallManager) {
            manager.willCancel()
        }
    },
    HangingUp,
    Error
}
