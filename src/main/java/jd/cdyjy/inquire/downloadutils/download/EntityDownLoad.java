package jd.cdyjy.inquire.downloadutils.download;

import okhttp3.Call;

/**
 * 一个下载任务: the call and its listener, kept in DownLoadManager under the message id.
 */
public class EntityDownLoad {
    public Call mCall;
    public UIProgressResponseListener mDownLoadListener;
}
