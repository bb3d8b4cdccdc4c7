// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the request body of an upload, reporting its progress.
package com.jd.jss.sdk.service.model;

import com.jd.jss.sdk.service.OnFileUploadListener;

import org.apache.http.entity.InputStreamEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JSSInputStreamEntity extends InputStreamEntity {
    private final OnFileUploadListener mListener;

    public JSSInputStreamEntity(InputStream inputStream, long length, OnFileUploadListener listener) {
        super(inputStream, length);
        mListener = listener;
    }

    public JSSInputStreamEntity(StorageObject object) {
        this(object.getDataInputStream(), object.getContentLength(), null);
        setContentType(object.getContentType());
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        if (mListener == null) {
            super.writeTo(outStream);
            return;
        }
        final long total = getContentLength();
        super.writeTo(new FilterOutputStream(outStream) {
            long mWritten;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                mWritten += len;
                mListener.onProgress(mWritten, total);
            }
        });
    }
}
