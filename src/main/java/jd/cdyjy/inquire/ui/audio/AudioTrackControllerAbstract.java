package jd.cdyjy.inquire.ui.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;

/**
 * Plays one local voice file at a time and reports start, stop (with the file) and errors. The
 * subclasses are the per-format singletons AudioTrackPlay picks by file extension; the platform
 * player decodes the file.
 */
public abstract class AudioTrackControllerAbstract {

    public interface OnAudioTrackControllerListener {
        void onStart();

        void onStop(String msg);

        void onError(Exception e);
    }

    private MediaPlayer mMediaPlayer;
    private String mFilePath;
    private VisualizerView mVisualizerView;
    private OnAudioTrackControllerListener mListener;

    /**
     * A file still playing is stopped first, and its listener hears onStop.
     */
    public void initData(String filePath, VisualizerView visualizerView, OnAudioTrackControllerListener listener) {
        stopAudioPlay();
        mFilePath = filePath;
        mVisualizerView = visualizerView;
        mListener = listener;
    }

    public void audioTrackPlay() {
        final OnAudioTrackControllerListener listener = mListener;
        final String filePath = mFilePath;
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer(mp);
                if (listener != null) {
                    listener.onStop(filePath);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer(mp);
                if (listener != null) {
                    listener.onError(new IllegalStateException("voice playback failed: " + what + "/" + extra));
                }
                return true;
            }
        });
        try {
            player.setDataSource(filePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            releasePlayer(player);
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        if (mVisualizerView != null) {
            mVisualizerView.invalidate();
        }
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Stops the file playing, if any; its listener hears onStop.
     */
    public void stopAudioPlay() {
        MediaPlayer player = mMediaPlayer;
        if (player != null) {
            releasePlayer(player);
            if (mListener != null) {
                mListener.onStop(mFilePath);
            }
        }
    }

    /**
     * Lets go of the player without telling the listener.
     */
    public void releaseAudioTrackController() {
        if (mMediaPlayer != null) {
            releasePlayer(mMediaPlayer);
        }
    }

    private void releasePlayer(MediaPlayer player) {
        player.release();
        if (mMediaPlayer == player) {
            mMediaPlayer = null;
        }
    }
}
