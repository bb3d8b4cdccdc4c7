package jd.cdyjy.inquire.ui.audio;

import android.media.MediaPlayer;

import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;

/**
 * 语音播放控制: plays one voice file at a time with the platform's MediaPlayer and tells the
 * listener when it starts, ends (onStop with the file) or fails.
 */
public abstract class AudioTrackControllerAbstract {

    public interface OnAudioTrackControllerListener {
        void onStart();

        void onStop(String msg);

        void onError(Exception e);
    }

    private MediaPlayer mPlayer;
    private String mFilePath;
    private OnAudioTrackControllerListener mListener;
    protected VisualizerView mVisualizerView;

    public synchronized void initData(String filePath, VisualizerView visualizerView, OnAudioTrackControllerListener listener) {
        releaseAudioTrackController();
        mFilePath = filePath;
        mVisualizerView = visualizerView;
        mListener = listener;
    }

    public synchronized void audioTrackPlay() {
        final OnAudioTrackControllerListener listener = mListener;
        final String filePath = mFilePath;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setDataSource(filePath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onStop(filePath);
                    }
                }
            });
            player.prepare();
            player.start();
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            releaseAudioTrackController();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /** Stops the voice being played; its listener hears onStop. */
    public synchronized void stopAudioPlay() {
        if (mPlayer != null) {
            OnAudioTrackControllerListener listener = mListener;
            releaseAudioTrackController();
            if (listener != null) {
                listener.onStop(mFilePath);
            }
        }
    }

    public synchronized void releaseAudioTrackController() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
