/*
 * Drives hold-to-talk voice messages and ear-proximity playback routing for a chat screen.
 * initView hooks the record button. A press runs startRecord, which writes an AMR_NB file under
 * the cache dir's voice folder and arms a 60-second timer. A release or the timer runs
 * finishRecord, which stops and releases the recorder, then either deletes the file or hands the
 * path and rounded seconds to the proxy. A non-null mRecorder marks a recording in progress and is
 * the guard every stop path checks. initSensorEvent must run before registerSensorEvent for the
 * sensor to be used; unregisterSensorEvent restores the speaker state and cancels any recording.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.yz.R;

import java.io.File;

/**
 * Hold-to-talk recording for the chat: pressing audioRecordButton records an AMR file, releasing
 * hands it with its length in seconds to SendVoiceMessageProxy, sliding off the button cancels.
 * A recording stops by itself after MAX_DURATION_SECONDS. While the proximity sensor reports the
 * phone at the ear, playback goes to the earpiece.
 */
public class UIUtilAudioRecord implements SensorEventListener {

    public interface SendVoiceMessageProxy {
        void sendVoiceMessage(String path, int duration);
    }

    public static final int MAX_DURATION_SECONDS = 60;

    private final Activity mActivity;
    private final SendVoiceMessageProxy mProxy;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView mRecordButton;
    private TextView mRecordTips;

    private MediaRecorder mRecorder;
    private String mRecordPath;
    /**
     * Holds elapsedRealtime at start, a clock not moved by wall-clock changes; finishRecord
     * subtracts it to get the length.
     */
    private long mRecordStartTime;

    private SensorManager mSensorManager;
    private Sensor mProximitySensor;
    private AudioManager mAudioManager;
    /**
     * Speaker state saved on the far-to-near change and restored on the way back or on unregister.
     */
    private boolean mSpeakerOnBeforeNear;
    private boolean mNear;

    /**
     * Posted by startRecord on mHandler. When the limit is reached, it finishes with cancel false,
     * so whatever was recorded is sent.
     */
    private final Runnable mMaxDurationRunnable = new Runnable() {
        @Override
        public void run() {
            finishRecord(false);
        }
    };

    public UIUtilAudioRecord(Activity activity, SendVoiceMessageProxy proxy) {
        mActivity = activity;
        mProxy = proxy;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView(View view) {
        mRecordButton = (TextView) view.findViewById(R.id.audioRecordButton);
        mRecordTips = (TextView) view.findViewById(R.id.audioRecordTips);
        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The tip only changes while recording, so a failed start leaves it alone.
                        if (mRecorder != null) {
                            mRecordTips.setText(isOutside(v, event) ? "松开手指，取消发送" : "手指上滑，取消发送");
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Releasing outside the button bounds cancels; releasing inside sends.
                        finishRecord(isOutside(v, event));
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture, such as a parent taking over the touch, discards
                        // the recording.
                        finishRecord(true);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Coordinates are relative to the button, so anything below zero or past its width or height
     * is outside.
     */
    private static boolean isOutside(View v, MotionEvent event) {
        return event.getY() < 0 || event.getY() > v.getHeight()
                || event.getX() < 0 || event.getX() > v.getWidth();
    }

    private void startRecord() {
        File dir = new File(mActivity.getCacheDir(), "voice");
        // Without the folder there is nowhere to write, so the press is ignored and no recorder is
        // made.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // A millisecond timestamp name gives each recording its own file.
        mRecordPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder setters must run in this order: source, format, encoder, file, then
            // prepare and start. A wrong order or a busy or denied microphone throws into the
            // catch.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            // An empty path tells the proxy that recording failed.
            mProxy.sendVoiceMessage(mRecordPath, 0);
            return;
        }
        mRecordStartTime = SystemClock.elapsedRealtime();
        mRecordButton.setText("松开 结束");
        mRecordTips.setText("手指上滑，取消发送");
        mRecordTips.setVisibility(View.VISIBLE);
        // Arms the automatic stop; finishRecord removes it again.
        mHandler.postDelayed(mMaxDurationRunnable, MAX_DURATION_SECONDS * 1000L);
    }

    private void finishRecord(boolean cancel) {
        // Nothing is recording here: a second finish, an UP after a failed start, or unregister
        // with no recording all end at this return.
        if (mRecorder == null) {
            return;
        }
        // Drops the pending timer so it cannot finish a later recording.
        mHandler.removeCallbacks(mMaxDurationRunnable);
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet.
            stopped = false;
        }
        mRecorder.release();
        mRecorder = null;
        mRecordButton.setText("按住 说话");
        mRecordTips.setVisibility(View.GONE);

        // Rounded to the nearest second: 2.4 s gives 2 and 2.6 s gives 3. The min below caps a
        // timer that fired slightly late, so 60.6 s, which rounds to 61, is sent as 60.
        int duration = (int) Math.round((SystemClock.elapsedRealtime() - mRecordStartTime) / 1000.0);
        // Cancelled and failed recordings both delete the file. Only a failure is reported, as a
        // null path with duration 0; a cancel tells the proxy nothing.
        if (cancel || !stopped) {
            new File(mRecordPath).delete();
            if (!cancel) {
                mProxy.sendVoiceMessage(null, 0);
            }
            return;
        }
        mProxy.sendVoiceMessage(mRecordPath, Math.min(duration, MAX_DURATION_SECONDS));
    }

    /**
     * With alwaysSpeaker the sensor is not used and playback stays as it is.
     */
    public void initSensorEvent(boolean alwaysSpeaker) {
        // Leaves mSensorManager null, which makes registerSensorEvent and unregisterSensorEvent
        // skip the sensor.
        if (alwaysSpeaker) {
            return;
        }
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        if (mSensorManager != null) {
            mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    public void registerSensorEvent() {
        if (mSensorManager != null && mProximitySensor != null) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterSensorEvent() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Undoes the earpiece routing if the phone was still at the ear when the screen leaves.
        if (mNear && mAudioManager != null) {
            mNear = false;
            mAudioManager.setSpeakerphoneOn(mSpeakerOnBeforeNear);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Leaving the screen discards any recording still in progress.
        finishRecord(true);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mAudioManager == null) {
            return;
        }
        // Some proximity sensors report only 0 or their maximum range, so any reading below the
        // maximum counts as near.
        boolean near = event.values[0] < event.sensor.getMaximumRange();
        // Only a change between near and far touches the audio routing; repeated readings are
        // ignored.
        if (near == mNear) {
            return;
        }
        mNear = near;
        if (near) {
            // Remembered before forcing the earpiece, so that moving away restores the earlier
            // speaker choice.
            mSpeakerOnBeforeNear = mAudioManager.isSpeakerphoneOn();
            // Communication mode with the speaker off routes playback to the earpiece.
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(false);
        } else {
            mAudioManager.setSpeakerphoneOn(mSpeakerOnBeforeNear);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
