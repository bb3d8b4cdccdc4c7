package jd.cdyjy.inquire.downloadutils.upload;

import android.os.Handler;
import android.os.Looper;

/**
 * 上传进度监听: ProgressRequestBody reports the bytes written on the sending thread;
 * onUIResponseProgress hears them on the main thread. The end of an upload is reported through
 * onCompleted, onFailure or onCancled, on the thread of the HTTP call.
 */
public abstract class UIProgressRequestListener {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called by ProgressRequestBody while the body is written.
     */
    public void onRequestProgress(final long bytesWritten, final long contentLength, final boolean done) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesWritten, contentLength, done);
            }
        });
    }

    public abstract void onUIResponseProgress(long bytesWritten, long contentLength, boolean done);

    public void onCompleted(String msgId, String oldPath, String newUrl) {
    }

    public void onFailure(String msgId) {
    }

    public void onCancled(String msgId) {
    }
}
