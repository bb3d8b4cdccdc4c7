package com.tencent.trtc;

import android.os.Bundle;

/**
 * Stand-in for the TRTC room listener: the callbacks TRTCCloud delivers, on the main thread. Each
 * does nothing unless overridden.
 */
public abstract class TRTCCloudListener {
    /** The room was entered; elapsed is the time it took in milliseconds (always > 0). */
    public void onEnterRoom(long elapsed) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onConnectionLost() {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }
}
