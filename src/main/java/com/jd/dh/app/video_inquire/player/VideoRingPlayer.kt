/*
 * Plays a looping ring sound from an app resource through one MediaPlayer that each prepare
 * replaces. The play, pause, resume and stop calls do nothing until prepare has built a player,
 * and release frees the player so a later prepare starts fresh.
 */
package com.jd.dh.app.video_inquire.player

import android.content.Context
import android.media.MediaPlayer
import java.io.InputStream

class VideoRingPlayer(context: Context) : IPlayer {

    private var mContext = context.applicationContext

    private var mp: MediaPlayer? = null

    /**
     * Stream input falls through to the interface default, which does nothing.
     */
    override fun prepare(stream: InputStream) {
        super.prepare(stream)
    }

    override fun prepare(audioResId: Int) {
        mp?.release()
        // MediaPlayer.create returns null on failure, and the later calls then do nothing.
        mp = MediaPlayer.create(mContext, audioResId)
        mp?.isLooping = true
    }

    override fun play() {
        mp?.start()
    }

    override fun pause() {
        mp?.pause()
    }

    override fun resume() {
        mp?.start()
    }

    override fun stop() {
        mp?.stop()
    }

    override fun release() {
        mp?.stop()
        mp?.release()
        mp = null
    }
}
