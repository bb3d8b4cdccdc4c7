/*
 * Starts an asynchronous download for a message and registers it with DownLoadManager under the
 * message id. Each call replaces mClient with a progress-reporting client built from the helper
 * and enqueues the request. On response it hands the body to DownLoadHelper.saveDownLoadFile,
 * which writes the file and notifies the listener.
 */
package jd.cdyjy.inquire.downloadutils.download;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {
    private final String TAG = DownLoadUtils.class.getSimpleName();
    /**
     * 下载工具类单例
     */
    private static DownLoadUtils mInstance;
    /**
     * Client
     */
    private static OkHttpClient mClient;
    /**
     * 下载助手类
     */
    private DownLoadHelper mHelper;

    private DownLoadUtils() {
        mHelper = new DownLoadHelper();

    }

    /**
     * 获取单例
     */
    public static DownLoadUtils getInstance() {
        if (mInstance == null) {
            synchronized (DownLoadUtils.class) {
                mInstance = new DownLoadUtils();
            }
        }

        return mInstance;
    }

    /**
     * 下载单张
     */
    public Call downLoad(final String msgId, final String urlStr, final UIProgressResponseListener listener) {
        // 参数处理
        if (TextUtils.isEmpty(urlStr) || listener == null) {
            // An empty URL or a missing listener starts nothing and returns null.
            return null;
        }

        final Request request = new Request.Builder().url(urlStr).build();
        mClient = mHelper.addProgressResponseListener(listener);
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through its Call is reported with onCancle; other network
                // failures go to onFailure with the exception message.
                if (call != null && call.isCanceled()) {
                    listener.onCancle(msgId);
                } else {
                    listener.onFailure(msgId, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The final request URL, after any redirects, decides the saved file name; the
                // name built from urlStr is only the fallback described in saveDownLoadFile.
                mHelper.saveDownLoadFile(msgId, response.request().url().toString(), mHelper.getDownLoadFileName(urlStr), response, listener);
            }
        });

        EntityDownLoad entity = new EntityDownLoad();
        entity.mCall = call;
        entity.mDownLoadListener = listener;

        DownLoadManager.getInstance().putDownLoad(msgId, entity);

        return call;
    }

}
