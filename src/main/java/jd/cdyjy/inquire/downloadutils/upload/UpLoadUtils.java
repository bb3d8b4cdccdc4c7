/*
 * Uploads files either as multipart POSTs or through a JSS AsyncTask, and registers each started
 * upload with UpLoadManager under its message id. getUploadFileCall builds the request used by
 * both the asynchronous upLoadFile and the blocking syncUploadBitmap. upLoadFile parses the JSON
 * reply into onCompleted with an https URL, or onFailure. The OkHttp client is the one its
 * DownLoadHelper put in the shared static field during construction.
 */
package jd.cdyjy.inquire.downloadutils.upload;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jd.dh.base.http.AppServer;
import com.jd.dh.base.utils.DeviceUtil;

import java.io.File;
import java.io.IOException;

import jd.cdyjy.inquire.downloadutils.download.DownLoadHelper;
import jd.cdyjy.inquire.util.jss.JSSObjectEntity;
import jd.cdyjy.inquire.util.jss.JSSUploadFileUtils;
import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.entities.IepBitmapUpload;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传工具类
 *
 */
public class UpLoadUtils {
    /**
     * 上传工具类单例不会导致内存泄露
     */
    private static UpLoadUtils mInstance;
    /**
     * Client
     */
    private OkHttpClient mClient;
    /**
     * 下载助手类
     */
    private DownLoadHelper mHelper;

    private UpLoadUtils() {
        mHelper = new DownLoadHelper();
        // Creating the helper replaces DownLoadHelper's static client, and this instance keeps the
        // client created at that moment.
        mClient = mHelper.getClient();
    }

    /**
     * 获取单例对象
     */
    public static UpLoadUtils getInstance() {
        if (mInstance == null) {
            synchronized (UpLoadUtils.class) {
                mInstance = new UpLoadUtils();
            }
        }
        return mInstance;
    }

    /**
     * 上传图片，直接传文件路径。 异步方式
     */
    public void upLoadBitmap(String msgid, String filePath, UIProgressRequestListener listener) {
        upLoadFile(msgid, filePath, 1, listener);
    }

    /**
     * 上传图片，同步方式
     */
    public Response syncUploadBitmap(String filePath, int fileType, UIProgressRequestListener listener) throws IOException {
        // execute blocks the calling thread and returns the raw Response without parsing it or
        // calling onCompleted or onFailure; the caller must close it.
        return getUploadFileCall(filePath, fileType, listener).execute();
    }

    private Call getUploadFileCall(String filePath, int fileType, UIProgressRequestListener listener) {
        String url = "https://api.example/";
        // fileType 1 selects the image endpoint and image/pjpeg. Any other value, such as 2 from
        // upLoadVoiceFile, selects the file endpoint with application/octet-stream.
        if (fileType == 1) {
            url += "d/upload/image";

        } else {
            url += "d/upload/file";

        }

        File file = new File(filePath);
        //创建上传文件的结构体
        RequestBody requestBody = RequestBody.create(MediaType.parse(fileType == 1 ? "image/pjpeg" : "application/octet-stream"), file);
        //构建完成
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//自定义表单
                .addPart(mHelper.createFormData("file", mHelper.getFileName(filePath), requestBody))
                .build();

        // The base URL passes through AppServer.rewrite, and the multipart body is wrapped so the
        // listener gets progress as it is written.
        final Request request = new Request.Builder()
                .url(AppServer.rewrite(url))
                .addHeader("Connection", "close")
                .addHeader("token", DeviceUtil.getToken())
                .addHeader("deviceId", DeviceUtil.getDeviceId())
                .addHeader("UA", DeviceUtil.getUA())
                .post(mHelper.addProgressRequestListener(multipartBody, listener))
                .build();

        return mClient.newCall(request);
    }

    /**
     * 上传图片或音频, 异步
     *
     * @param filepath 文件路径
     */
    public void upLoadFile(final String msgid, final String filepath, final int fileType, final UIProgressRequestListener listener) {
        Call upLoadCall = getUploadFileCall(filepath, fileType, listener);

        upLoadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through its Call reports onCancled; other failures report
                // onFailure. Both are logged, and a null listener skips the callback.
                if (call != null && call.isCanceled()) {
                    if (listener != null) {
                        listener.onCancled(msgid);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(msgid);
                    }
                }
                LogUtils.e("UpLoadUtils", "------------upload failure = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener == null) return;
                // Any of these gives onFailure: a missing or non-2xx response, an empty body,
                // unparsable JSON, a code other than 0, missing data, or an empty url. Only a
                // non-empty url reaches onCompleted.
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                    }
                    listener.onFailure(msgid);
                    return;
                }
                String responseData = response.body().string();
                if (TextUtils.isEmpty(responseData)) {
                    listener.onFailure(msgid);
                    return;
                }
                IepBitmapUpload data;
                try {
                    data = JsonUtils.getInstance().fromJson(responseData, IepBitmapUpload.class);
                } catch (Exception e) {
                    data = null;
                }

                if (data == null || data.code != 0 || data.data == null) {
                    listener.onFailure(msgid);
                    return;
                }

                String url = data.data.url;
                if (TextUtils.isEmpty(url)) {
                    listener.onFailure(msgid);
                } else {
                    LogUtils.e("UpLoadUtils", "------------upload onResponse = " + data.path);
                    listener.onCompleted(msgid, filepath, convert2HttpsSchema(url));
                }
            }
        });

        // Keeps the Call and listener reachable through UpLoadManager by msgid; registration
        // happens right after enqueue.
        EntityUpLoad entity = new EntityUpLoad();
        entity.mCall = upLoadCall;
        entity.mUpLoadListener = listener;
        UpLoadManager.getInstance().put(msgid, entity);
    }

    /**
     * 上传语音文件
     */
    public void upLoadVoiceFile(String msgId, String filename, UIProgressRequestListener listener) {
        upLoadFile(msgId, filename, 2, listener);
    }

    public void uploadJssFile(TbChatMessages msg, UIJssUpLoadProgressListener mJssUpLoadListener) {
        if (msg == null) return;

        JSSObjectEntity mEntity = new JSSObjectEntity(msg.localPath, -1);

        // "voice" gives fileType 3; any other type, null included, gives 2.
        if (!"voice".equals(msg.type)) {
            mEntity.fileType = 2;
        } else {
            if (!TextUtils.isEmpty(msg.type) && "voice".equals(msg.type)) {
                mEntity.fileType = 3;
            } else {
                mEntity.fileType = 2;
            }
        }

        JSSUploadFileUtils mJssUploadUtils = new JSSUploadFileUtils(msg.msgid, mJssUpLoadListener);

        EntityUpLoad entity = new EntityUpLoad();
        entity.mJssUploadUtils = mJssUploadUtils;
        // The listener is handed the entity, and the upload is registered before the task starts.
        mJssUpLoadListener.jssObjectEntity = mEntity;
        entity.mJssUpLoadListener = mJssUpLoadListener;

        UpLoadManager.getInstance().put(msg.msgid, entity);

        // If starting the task throws IllegalStateException, the task is cancelled and the
        // exception is not rethrown.
        try {
            // 开始执行上传任务
            mJssUploadUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mEntity);

        } catch (IllegalStateException ex) {
            mJssUploadUtils.cancel(true);
        }
    }

    private String convert2HttpsSchema(String url) {
        if (TextUtils.isEmpty(url)) return url;
        if (url.startsWith("http://")) {
            String s = url.replace("http://", "https://");
            return s;
        }
        return url;
    }
}
