/*
 * Wraps a ResponseBody so that every read from its source reports three things to the listener on
 * the reading thread: the running byte total, the body's length, and whether the end was reached.
 */
package jd.cdyjy.inquire.downloadutils.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装的响应体: counts the bytes read and reports them to the listener.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody mResponseBody;
    private final IProgressResponseListener mListener;
    private BufferedSource mSource;

    public ProgressResponseBody(ResponseBody responseBody, IProgressResponseListener listener) {
        mResponseBody = responseBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and then reused, so every caller reads through the same counter.
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                private long mRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // The end-of-stream -1 adds nothing. For example, with contentLength 1000,
                    // reads of 600, 400 and then -1 report 600, then 1000, then 1000 with done
                    // true.
                    mRead += read != -1 ? read : 0;
                    if (mListener != null) {
                        mListener.onResponseProgress(mRead, contentLength(), read == -1);
                    }
                    return read;
                }
            });
        }
        return mSource;
    }
}
