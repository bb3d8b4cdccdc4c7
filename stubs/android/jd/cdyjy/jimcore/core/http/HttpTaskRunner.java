// Stand-in for the IM SDK (jd.cdyjy.jimcore): a gateway request run on a worker thread, whose
// listener hears the end on the main thread.
package jd.cdyjy.jimcore.core.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jd.cdyjy.jimcore.http.entities.IepBaseResp;

public abstract class HttpTaskRunner {
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_FAILURE = -1;

    /** the envelope of the answer; null until it arrived */
    public IepBaseResp<Object> mBaseData;

    private volatile boolean mCanceled;
    private IEventListener mListener;

    public void setOnEventListener(IEventListener listener) {
        mListener = listener;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int what;
                try {
                    what = runRequest() ? MSG_SUCCESS : MSG_FAILURE;
                } catch (Exception e) {
                    what = MSG_FAILURE;
                }
                final Message msg = Message.obtain();
                msg.what = what;
                msg.obj = HttpTaskRunner.this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCanceled && mListener != null) {
                            mListener.onFinished(msg);
                        }
                    }
                });
            }
        }, getClass().getSimpleName()).start();
    }

    /** does the request; true when it was answered */
    protected abstract boolean runRequest() throws Exception;

    public interface IEventListener {
        void onFinished(Message msg);
    }
}
