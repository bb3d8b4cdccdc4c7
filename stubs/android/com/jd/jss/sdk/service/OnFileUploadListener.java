// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: progress of an upload.
package com.jd.jss.sdk.service;

public interface OnFileUploadListener {
    void onProgress(long uploadedBytes, long totalBytes);
}
