/*
 * Wraps a RequestBody so that, while OkHttp writes it, each chunk reaching the sink reports the
 * running total to a UIProgressRequestListener.
 */
package jd.cdyjy.inquire.downloadutils.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装的请求体: counts the bytes written and reports them to the listener.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final UIProgressRequestListener mListener;

    public ProgressRequestBody(RequestBody requestBody, UIProgressRequestListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write; each writeTo call starts a new counter from zero.
        final long contentLength = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long mWritten;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                mWritten += byteCount;
                if (mListener != null) {
                    // done becomes true only when the total equals the length. For example, 600
                    // and then 400 of 1000 gives false, then true; an unknown length of -1 never
                    // matches.
                    mListener.onRequestProgress(mWritten, contentLength, mWritten == contentLength);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        mRequestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink; without it they would
        // be neither counted nor sent.
        bufferedSink.flush();
    }
}
