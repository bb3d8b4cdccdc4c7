// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: an object to store: its key, content type, metadata and data.
package com.jd.jss.sdk.service.model;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class StorageObject {
    private final String mKey;
    private final String mContentType;
    private final InputStream mDataInputStream;
    private final long mContentLength;
    private final Map<String, Object> mMetadata = new HashMap<String, Object>();
    private boolean mHasReadSource;

    public StorageObject(String key, String contentType, InputStream dataInputStream, long contentLength) {
        mKey = key;
        mContentType = contentType;
        mDataInputStream = dataInputStream;
        mContentLength = contentLength;
    }

    public String getKey() {
        return mKey;
    }

    public String getContentType() {
        return mContentType;
    }

    public InputStream getDataInputStream() {
        mHasReadSource = true;
        return mDataInputStream;
    }

    public long getContentLength() {
        return mContentLength;
    }

    public Map<String, Object> getMetadataMap() {
        return mMetadata;
    }

    /** false once the data has been sent, so a retry knows the stream is spent */
    public void setHasReadSource(boolean hasReadSource) {
        mHasReadSource = hasReadSource;
    }
}
