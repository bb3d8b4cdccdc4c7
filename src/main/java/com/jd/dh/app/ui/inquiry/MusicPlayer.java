/*
 * Plays one voice clip at a time through a single shared MediaPlayer. startPlay stops the previous
 * clip first and prepares the new url asynchronously. Once it is prepared, playback starts and a
 * main-thread runnable sends frame indexes to the callback every 300 ms. stopPlay is reached on
 * completion, on error, on a failed setup or by an explicit call. It cancels the frames, releases
 * the player and gives the callback that was current at that point one onComplete.
 */
package com.jd.dh.app.ui.inquiry;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one voice clip of the chat history at a time from its url. While it plays, the callback
 * gets frames 0, 1, 2, 0, ... for the speaker animation; onComplete comes when the clip ends, fails
 * or is stopped.
 */
public class MusicPlayer {

    public interface Callback {
        void onNext(int resId);

        void onComplete();
    }

    private static final long FRAME_INTERVAL = 300;
    private static final int FRAME_COUNT = 3;

    private static MusicPlayer sInstance;

    /**
     * Frame updates are posted to the main looper, so the callback runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private String mCurrMusicUrl;
    private Callback mCallback;
    private int mFrame;

    /**
     * Reposts itself until stopPlay removes it; mFrame cycles 0, 1, 2, 0 because of the modulo by
     * FRAME_COUNT.
     */
    private final Runnable mFrameRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onNext(mFrame);
            }
            mFrame = (mFrame + 1) % FRAME_COUNT;
            mHandler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public static synchronized MusicPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new MusicPlayer();
        }
        return sInstance;
    }

    private MusicPlayer() {
    }

    /**
     * Playing counts from startPlay until the clip ends or stopPlay, including while it buffers.
     */
    public boolean isPlaying() {
        return mMediaPlayer != null;
    }

    public String getCurrMusicUrl() {
        return mCurrMusicUrl;
    }

    public void startPlay(String url, Callback callback) {
        // Stopping first means the previous caller's callback gets onComplete before the new
        // callback is stored.
        stopPlay();
        mCurrMusicUrl = url;
        mCallback = callback;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mFrame = 0;
                mHandler.post(mFrameRunnable);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlay();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A bad url or a failed setup ends at once with onComplete and no frames.
            stopPlay();
        }
    }

    public void stopPlay() {
        mHandler.removeCallbacks(mFrameRunnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrMusicUrl = null;
        // The callback field is cleared before onComplete is called, so a callback that calls
        // stopPlay or startPlay again does not get onComplete a second time.
        Callback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onComplete();
        }
    }
}
