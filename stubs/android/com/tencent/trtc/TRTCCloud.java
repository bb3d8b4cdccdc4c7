package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent's TRTC video engine, with no media and no server behind it. Entering and
 * leaving a room are answered locally, on the main thread: enterRoom reports onEnterRoom (or
 * onError when the room parameters are incomplete), exitRoom always reports onExitRoom. No remote user
 * ever joins. Camera, microphone, audio route and video views take no effect.
 */
public class TRTCCloud {
    /** Reported by onError when enterRoom lacks the room id, user id or signature (no accounts here: any app id will do). */
    public static final int ERR_ENTER_ROOM_PARAM_INVALID = -3316;

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DeviceManager deviceManager = new DeviceManager();
    private TRTCCloudListener listener;

    /** Camera control (no camera here). */
    public static class DeviceManager {
        public void switchCamera(boolean frontCamera) {
        }
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params.roomId == 0 || TextUtils.isEmpty(params.userId)
                        || TextUtils.isEmpty(params.userSig)) {
                    if (listener != null) {
                        listener.onError(ERR_ENTER_ROOM_PARAM_INVALID, "enterRoom: incomplete room parameters", null);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void setAudioRoute(int route) {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopAllRemoteView() {
    }
}
