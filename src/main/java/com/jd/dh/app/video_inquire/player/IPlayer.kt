/*
 * Defines playback controls; both prepare overloads default to doing nothing, so an implementer
 * overrides only the source it supports.
 */
package com.jd.dh.app.video_inquire.player

import java.io.InputStream

/**
 * 音频播放器接口
 */
interface IPlayer {

    fun prepare(stream: InputStream) {}

    fun prepare(audioResId: Int) {}

    fun play()

    fun pause()

    fun resume()

    fun stop()

    fun release()
}
