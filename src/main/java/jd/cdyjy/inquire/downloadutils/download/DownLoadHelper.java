/*
 * Holds a shared OkHttp client and the helpers that the download and upload code runs through. A
 * download uses a client derived by addProgressResponseListener, whose network interceptor wraps
 * the response body for progress. saveDownLoadFile then streams that body to a path from
 * getDownLoadFilePath and reports progress, completion, cancellation or failure to the listener.
 * Uploads use createFormData and addProgressRequestListener to build a multipart body that reports
 * progress. The client sits in a static field set by the constructor, so an instance must exist
 * before the static addProgressResponseListener is called.
 */
package jd.cdyjy.inquire.downloadutils.download;

import android.net.Uri;
import android.text.TextUtils;

import com.jd.dh.app.DoctorHelperApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.inquire.downloadutils.upload.ProgressRequestBody;
import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DownLoadHelper {

    /**
     * Static, so each constructor call replaces it, and the last DownLoadHelper created decides
     * which client getClient and addProgressResponseListener use.
     */
    private static OkHttpClient mClient;

    public DownLoadHelper() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(NetworkConstantEvn.HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NetworkConstantEvn.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * 处理下载
     */
    public static OkHttpClient addProgressResponseListener(final IProgressResponseListener progressListener) {
        // newBuilder keeps the shared client's timeouts and retry setting but adds the interceptor
        // only to the returned client, so the shared client gets no progress listener.
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //拦截
                Response originalResponse = chain.proceed(chain.request());
                //包装响应体并返回
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        }).build();

        return client;
    }

    /**
     * 处理上传
     */
    public ProgressRequestBody addProgressRequestListener(RequestBody requestBody, UIProgressRequestListener listener) {
        //包装完成进度回调
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, listener);

        return progressRequestBody;
    }

    public MultipartBody.Part createFormData(String name, String fileName, RequestBody value) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("upLoad file name is null");
        }

        // Values are appended without quotes; e.g. name "file" and fileName "a.jpg" give
        // "form-data;name=file;filename=a.jpg".
        StringBuilder disposition = new StringBuilder("form-data;name=")
                .append(name);
        if (!TextUtils.isEmpty(fileName)) {
            disposition
                    .append(";filename=")
                    .append(fileName);
        }

        return MultipartBody.Part.create(Headers.of("Content-Disposition", disposition.toString()), value);
    }

    public String encodeGB(String string) {
        //     提取中文转换成%xxx格式
        String[] split = string.split("/");
        for (int i = 1; i < split.length; i++) {
            try {
                split[i] = URLEncoder.encode(split[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            split[0] = split[0] + "/" + split[i];
        }
        // URLEncoder turns a space into "+" and a literal "+" into "%2B", so this changes only
        // encoded spaces, giving "a%20b.jpg".
        split[0] = split[0].replaceAll("\\+", "%20");
        return split[0];
    }

    public String getDownLoadFileName(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(DoctorHelperApplication.context().getFilesDir().getAbsolutePath());
        sb.append("/").append("").append(FileUtils.DIR_BASE).append("/");
        File file = new File(sb.toString());

        if (!file.exists()) {
            file.mkdirs();
        }
//         获取编码后的真实URL地址
        String uri = Uri.parse(encodeGB(url)).getLastPathSegment();
        sb.append(uri);

        return sb.toString();
    }

    /**
     * Returns true once the body is written and onComplete has run. An exception in the try,
     * including one thrown by a listener callback, goes to onCancle or onFailure and yields false.
     * localFileName is replaced by getDownLoadFilePath, which uses the passed name only when
     * urlStr is empty or, for a signed URL, nothing comes before the "?".
     */
    public boolean saveDownLoadFile(String msgId, String urlStr, String localFileName, okhttp3.Response response, UIProgressResponseListener listener) {
        byte[] buff = new byte[2048];
        InputStream is = null;
        FileOutputStream fos = null;
        boolean isSuccess = false;
        String message = "";
        try {
            long tempSum = 0;
            isSuccess = true;
            //  响应数据流
            is = response.body().byteStream();
            //  文件大小
            long total = response.body().contentLength();
            localFileName = getDownLoadFilePath(urlStr, localFileName);
            File file = new File(localFileName);
            if(file.exists()){
                file.delete();
            }

            fos = new FileOutputStream(file);


            int len;
            // tempSum is the running byte count; with full 2048-byte reads, a 5000-byte body
            // reports 2048, 4096, then 5000, each with done false.
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);
                tempSum += len;
                listener.onThreadResponseProgress(tempSum, total, false);
            }

            fos.flush();

            listener.onComplete(msgId, localFileName);

        } catch (Exception e) {
            isSuccess = false;

            // 仅连接被关闭时按取消处理
            boolean connctErr = false;
            // ConnectException is a subclass of SocketException, so it must be tested before that
            // branch to get its own message.
            if (e instanceof ConnectException) {
                message = "连接服务器失败";

            } else if (e instanceof SocketTimeoutException) {
                message = "连接服务器超时";

            } else if (e instanceof SocketException) {
                // Socket errors are sorted by substrings of the message, tested in order. E.g.
                // "Socket closed" contains "close" and is treated as a cancellation, while a
                // message containing "refused" matches first.
                String err = e.getMessage();
                if(!TextUtils.isEmpty(err)){
                    if(err.contains("refused")){
                        message = "连接服务器被拒绝";
                    }else if(err.contains("close")){
                        message = "连接被关闭";
                        connctErr = true;
                    }else if(err.contains("reset")){
                        message = "数据读写出错";

                    }else if(err.contains("pipe")){
                        message = "网络异常";

                    }else{
                        message = "连接服务器异常";

                    }
                }else{
                    message = "未知错误 2";

                }
            }else{
                message = "未知错误 1 ";
            }

            String mes = message + "\n\n异常信息如下：\n" + e.toString();
            if (connctErr) {
                listener.onCancle(msgId);
            } else {
                listener.onFailure(msgId, mes);
            }

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }

        return isSuccess;
    }

    /**
     * 截取文件名称
     */
    public final String getFileName(String path){
        // Returns the text after the last "/", e.g. "dir/a.jpg" gives "a.jpg". Null comes back as
        // null, and "/a.jpg", whose only "/" is at index 0, is returned unchanged.
        if(path==null){
            return path;
        }
        int len=path.lastIndexOf("/");
        if(len>0){
            return path.substring(len+1);
        }
        return path;
    }

    /**
     * For signed JSS URLs the name is taken from the part before the first "?". A signed URL with
     * no "?" makes indexOf return -1 and substring throw. Both the image and non-image branches
     * put the file in the cache directory.
     */
    public String getDownLoadFilePath(String imgUrl, String fileName) {
        boolean isNewJss = isNewJSS(imgUrl);/**是不是新的jss地址*/
        boolean isImage = FileType.isImage(FileType.getTypeInt(isNewJss ? getFileName(imgUrl.substring(0, imgUrl.indexOf("?"))) : imgUrl));/**是不是图片地址*/

        String newJSSUrl = null;/**截取到？的地址*/
        if(isNewJss){
            newJSSUrl = imgUrl.substring(0, imgUrl.indexOf("?"));
        }

        String filePath = FileUtils.getFileCacheDir().getAbsolutePath() + File.separator;
        String videoThumbFileName = filePath;
        if(isNewJss){/**新的jss地址*/
            if (!TextUtils.isEmpty(newJSSUrl)) {
                fileName = newJSSUrl.substring(newJSSUrl.lastIndexOf("/") + 1, newJSSUrl.length());
            }
            if (isImage) {/**图片地址*/
                videoThumbFileName += fileName;
            }else{
                videoThumbFileName += fileName;
            }
        }else{/**老的地址*/
            if (!TextUtils.isEmpty(imgUrl)) {
                fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
            }
            if (isImage){/**图片地址*/
                videoThumbFileName += fileName;
            }else{
                videoThumbFileName += fileName;
            }
        }

        return videoThumbFileName;
    }

    public boolean isNewJSS(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return false;
        // Signed means all three markers appear somewhere in the URL; null or empty input is not
        // signed.
        return imgUrl.contains("Expires=") && imgUrl.contains("AccessKey=") && imgUrl.contains("Signature=");
    }
}
