/*
 * Every transition has an empty default body, so a state silently ignores any request it does not
 * override.
 */
package com.jd.dh.app.video_inquire.manager.state

import com.jd.dh.app.video_inquire.manager.IVideoCallManager

interface IVideoCallState {
    fun call(manager: IVideoCallManager) {
    }

    fun cancel(manager: IVideoCallManager) {
    }

    fun hangUp(manager: IVideoCallManager) {
    }

    fun success(manager: IVideoCallManager) {
    }
}
