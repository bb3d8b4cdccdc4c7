package jd.cdyjy.inquire.downloadutils.upload;

import jd.cdyjy.inquire.util.jss.JSSUploadFileUtils;

import okhttp3.Call;

/**
 * 一个上传任务, kept in UpLoadManager under the message id: an HTTP upload (mCall, mUpLoadListener)
 * or a storage upload (mJssUploadUtils, mJssUpLoadListener).
 */
public class EntityUpLoad {
    public Call mCall;
    public UIProgressRequestListener mUpLoadListener;
    public JSSUploadFileUtils mJssUploadUtils;
    public UIJssUpLoadProgressListener mJssUpLoadListener;
}
