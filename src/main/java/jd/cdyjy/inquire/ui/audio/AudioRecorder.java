package jd.cdyjy.inquire.ui.audio;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.IOException;

import jd.cdyjy.inquire.util.FileUtils;

/**
 * 录音: records a voice message as an AMR file in the audio cache with the platform's MediaRecorder
 * and hands the file and its length in seconds (at most 60) to the callback.
 */
public class AudioRecorder {

    public interface CallBack {
        void onFinish(String filePath, int duration);
    }

    private final CallBack mCallBack;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    public AudioRecorder(CallBack callBack) {
        mCallBack = callBack;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    public void startRecord() throws IOException {
        mFilePath = FileUtils.creatAudioCachePath("amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mFilePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
    }

    /** Ends the recording; with keep the callback gets the file, else the file is dropped. */
    public void stopRecord(boolean keep) {
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        if (recorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException tooShort) {
            keep = false;
        }
        recorder.release();
        if (keep && mCallBack != null) {
            mCallBack.onFinish(mFilePath, Math.min(seconds, 60));
        } else {
            new java.io.File(mFilePath).delete();
        }
    }
}
