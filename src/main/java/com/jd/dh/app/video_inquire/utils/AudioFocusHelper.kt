/*
 * Requests media audio focus and passes both the request result and later focus changes to weakly
 * held listeners. On API 26 and above it builds one AudioFocusRequest lazily and reuses it. Below
 * that level it uses the stream-based request with itself as the change listener. Nothing happens
 * when no context or AudioManager is available.
 */
package com.jd.dh.app.video_inquire.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.jd.dh.app.video_inquire.core.VideoInquiry
import java.lang.ref.WeakReference

object AudioFocusHelper : AudioManager.OnAudioFocusChangeListener {

    private var mFocusRequest: AudioFocusRequest? = null
    private var mAudioAttributes: AudioAttributes? = null

    private val listenerList = mutableListOf<WeakReference<OnRequestFocusResultListener>>()

    fun addListener(listener: OnRequestFocusResultListener) {
        // A listener already held is not added again, so each one is notified once.
        if (listenerList.find { it.get() == listener } == null) {
            listenerList.add(WeakReference(listener))
        }
    }

    fun removeListener(listener: OnRequestFocusResultListener) {
        // Also prunes entries whose listener has been collected.
        listenerList.removeAll { it.get() == null || it.get() == listener }
    }

    fun requestFocus() {
        val context: Context? = VideoInquiry.context()
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.run {
            val result: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Built on the first call only; later requests reuse the same attributes and
                // request object.
                if (mFocusRequest == null) {
                    if (mAudioAttributes == null) {
                        mAudioAttributes = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    }
                    mFocusRequest = AudioFocusRequest
                        .Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(mAudioAttributes!!)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(this@AudioFocusHelper)
                        .build()
                }
                result = requestAudioFocus(mFocusRequest!!)
            } else {
                result = requestAudioFocus(
                    this@AudioFocusHelper,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }

            // Each listener gets the raw result code, such as AUDIOFOCUS_REQUEST_GRANTED or
            // AUDIOFOCUS_REQUEST_FAILED, and decides for itself.
            listenerList.forEach {
                it.get()?.onHandleResult(result)
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Changes are forwarded unchanged; dead references are skipped but not removed.
        listenerList.forEach {
            it.get()?.onAudioFocusChange(focusChange)
        }
    }

    interface OnRequestFocusResultListener {
        fun onHandleResult(result: Int) {}
        fun onAudioFocusChange(focusState: Int) {}
    }
}
