package jd.cdyjy.inquire.util.jss;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import jd.cdyjy.inquire.downloadutils.upload.UIJssUpLoadProgressListener;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadUtils;
import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.http.entities.IepBitmapUpload;

import okhttp3.Response;

/**
 * 文件上传任务: uploads the file of a chat message to the server's file store (an image to the image
 * upload, anything else to the file upload) and tells the listener the url or the failure.
 */
public class JSSUploadFileUtils extends AsyncTask<JSSObjectEntity, Void, String> {

    private final String mMsgId;
    private final UIJssUpLoadProgressListener mListener;
    private String mFilePath;

    public JSSUploadFileUtils(String msgId, UIJssUpLoadProgressListener listener) {
        mMsgId = msgId;
        mListener = listener;
    }

    @Override
    protected String doInBackground(JSSObjectEntity... entities) {
        JSSObjectEntity entity = entities[0];
        mFilePath = entity.filePath;
        entity.fileSize = new File(entity.filePath).length();
        try {
            Response response = UpLoadUtils.getInstance().syncUploadBitmap(entity.filePath,
                    entity.fileType == 3 ? 2 : 1, mListener);
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                IepBitmapUpload result = JsonUtils.getInstance().fromJson(response.body().string(), IepBitmapUpload.class);
                return result == null || result.code != 0 || result.data == null ? null : result.data.url;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String url) {
        if (mListener == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            mListener.onFailure(mMsgId);
        } else {
            mListener.onCompleted(mMsgId, mFilePath, url);
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onCancled(mMsgId);
        }
    }
}
