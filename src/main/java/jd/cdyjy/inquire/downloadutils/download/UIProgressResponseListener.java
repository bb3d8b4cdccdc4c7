package jd.cdyjy.inquire.downloadutils.download;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度监听: onThreadResponseProgress hears the progress on the reading thread,
 * onUIResponseProgress on the main thread. The end of a download is reported through
 * onComplete, onFailure or onCancle.
 */
public abstract class UIProgressResponseListener implements IProgressResponseListener {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        onThreadResponseProgress(bytesRead, contentLength, done);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesRead, contentLength, done);
            }
        });
    }

    public void onThreadResponseProgress(long bytesRead, long contentLength, boolean done) {
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);

    public void onComplete(String msgId, String localPath) {
    }

    public void onFailure(String msgId, String message) {
    }

    public void onCancle(String msgId) {
    }
}
