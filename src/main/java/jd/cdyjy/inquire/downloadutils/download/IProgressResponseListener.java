package jd.cdyjy.inquire.downloadutils.download;

/**
 * 下载进度: called on the reading thread with the bytes read so far.
 */
public interface IProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
