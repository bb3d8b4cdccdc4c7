package jd.cdyjy.inquire.downloadutils.upload;

import jd.cdyjy.inquire.util.jss.JSSObjectEntity;

/**
 * 存储上传监听: the progress listener of a storage upload, with the file being uploaded.
 */
public abstract class UIJssUpLoadProgressListener extends UIProgressRequestListener {
    public JSSObjectEntity jssObjectEntity;
}
