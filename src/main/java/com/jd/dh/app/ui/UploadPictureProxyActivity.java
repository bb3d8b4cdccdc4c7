/*
 * Lets a caller get an uploaded image URL by starting this activity with a type extra:
 * TYPE_TAKE_PHOTO opens the camera, TYPE_GALLERY opens a single-image gallery picker, and any
 * other value finishes at once. Each path first requests its permissions, then onActivityResult
 * routes request code 1013 to the gallery handler and 1014 to the camera handler, and both end in
 * uploadImage. The upload runs inside an Rx Observable using the schedulers from TransformUtils. A
 * URL is delivered through onNext, which sets RESULT_CODE with KEY_RESULT_URL on the result
 * intent, and the activity finishes on completion or on error. photoPath carries the camera file
 * location across the external camera screen and is saved in onSaveInstanceState so a recreated
 * activity can still find it.
 */
package com.jd.dh.app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.andcomm.net.HttpException;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.yz.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadUtils;
import jd.cdyjy.inquire.ui.UIHelper;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.PermissionUtils;
import jd.cdyjy.inquire.util.TimLineCameraCacheFileUtil;
import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.http.entities.IepBitmapUpload;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * 上传图片代理 activity：拍照或从相册选择图片后上传，并返回图片地址
 */

public class UploadPictureProxyActivity extends AppCompatActivity {
    /**
     * Target file for the camera, set in openCamera and read back in proceedTakenPhoto.
     */
    private String photoPath;
    private Dialog loadingDialog;
    // set by UploadPictureProxyActivity_MembersInjector
    CommonRepository commonRepository;
    /**
     * Callers put TYPE_TAKE_PHOTO (1) or TYPE_GALLERY (2) under this key and read the URL from
     * KEY_RESULT_URL when the result code is RESULT_CODE (35).
     */
    public static final String KEY_PARAM_TYPE = "type";
    public static final String KEY_RESULT_URL = "picUrl";
    public static final int TYPE_TAKE_PHOTO = 1;
    public static final int TYPE_GALLERY = 2;
    public static final int REQUEST_CODE = 34;
    public static final int RESULT_CODE = 35;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic_proxy);
        // A recreated activity must not start a second camera or gallery flow, but photoPath still
        // has to come back for proceedTakenPhoto to find the file.
        if (savedInstanceState != null) {
            // The camera or gallery flow is already running; just wait for its result.
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        int type = getIntent().getIntExtra(KEY_PARAM_TYPE, 0);
        switch (type) {
            case TYPE_TAKE_PHOTO:
                takePhotoAndUpload();
                break;
            case TYPE_GALLERY:
                selectFromGalleryAndUpload();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 拍照并上传
     */
    private void takePhotoAndUpload() {
        // The camera path needs both storage and camera permission; if either is denied, the
        // activity finishes with no result set.
        PermissionUtils.requestPermissionsWithoutAlertAndToast(this, new PermissionUtils.RequestPermissionsCallback() {
            @Override
            public void onAllPermissionsGranted() {
                openCamera();
            }

            @Override
            public void onSomePermissionDenied() {
                finish();
            }
        }, new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"), new Pair<>(Manifest.permission.CAMERA, "相机"));
    }

    /**
     * 从相册中选择图片并上传
     */
    private void selectFromGalleryAndUpload() {
        PermissionUtils.requestPermissionsWithoutAlert(this, new PermissionUtils.RequestPermissionsCallback() {
            @Override
            public void onAllPermissionsGranted() {
                // The picker is started with request code 1013, which onActivityResult sends to
                // proceedSelectedPicture.
                new ImageSelectUtils(UploadPictureProxyActivity.this).showGalleryActivity(UploadPictureProxyActivity.this, true, 1013, 1);
            }

            @Override
            public void onSomePermissionDenied() {
                ToastUtils.show(UploadPictureProxyActivity.this, "请打开 存储 权限");
                finish();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    private void openCamera() {
        photoPath = TimLineCameraCacheFileUtil.CreateCameraPhotoPath();
        File file = FileUtils.makeFileExist(photoPath);
        UIHelper.invokeCameraWithFileUri(this, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this,
                "com.jd.tfy.provider", file) : Uri.fromFile(file));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are not checked here; the handlers decide from the returned data or the
        // file whether the user actually produced an image.
        switch (requestCode) {
            case 1013:
                proceedSelectedPicture(data);
                break;
            case 1014:
                proceedTakenPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 对拍摄的照片进行处理
     */
    private void proceedTakenPhoto() {
        File file;
        file = new File(photoPath);
        // A cancelled capture leaves the file missing or empty, so the activity finishes without a
        // result instead of uploading zero bytes.
        if (!file.exists() || file.length() < 1) {
            finish();
            return;
        }
        uploadImage(photoPath);
    }

    /**
     * 对相册中选中的图片进行处理
     */
    private void proceedSelectedPicture(Intent data) {
        if (data != null) {
            // Only the first selected image is used.
            ArrayList<ImageSelectUtils.ImageInfo> images = data.getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);

            if (images != null && !images.isEmpty()) {
                ImageSelectUtils.ImageInfo image = images.get(0);
                String realPath;
                // Image type 0 is uploaded from its local path; every other type uses the
                // thumbnail path.
                if (image.getImageType() == 0) {
                    realPath = image.getLocalPath();
                } else {
                    realPath = image.getThumbnailPath();
                }

                if (!TextUtils.isEmpty(realPath)) {
                    uploadImage(realPath);
                } else {
                    ToastUtils.show(this, "无法读取您选择的照片，请重新选择");
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void uploadImage(String picPath) {
        // Progress callbacks are ignored; nothing reports upload progress.
        UIProgressRequestListener uiProgressRequestListener = new UIProgressRequestListener() {
            @Override
            public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {
            }
        };
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    Response resp = UpLoadUtils.getInstance().syncUploadBitmap(picPath, 1, uiProgressRequestListener);
                    if (resp == null || !resp.isSuccessful()) {
                        // With no response at all, a synthetic code of -500 and a network message
                        // are reported so the toast still has text.
                        int code = resp != null ? resp.code() : -500;
                        String msg = resp != null ? resp.message() : "网络响应错误，请检查网络";
                        // The failed response is closed before signalling so its connection is
                        // released.
                        if (resp != null) {
                            resp.close();
                        }
                        subscriber.onError(new HttpException(code, new Throwable(msg)));
                        subscriber.onCompleted();
                        return;
                    }
                    String result;
                    // An empty body falls to the generic failure message.
                    if (!TextUtils.isEmpty(result = resp.body().string())) {
                        IepBitmapUpload mSendImageSuccess = JsonUtils.getInstance().fromJson(result, IepBitmapUpload.class);
                        // A server code of 0 with data means success; a non-zero code is reported
                        // with the server's desc text; code 0 without data, like an empty URL,
                        // gets the generic message.
                        if (mSendImageSuccess.code == 0 && mSendImageSuccess.data != null) {
                            String imgUrl = mSendImageSuccess.data.url;
                            if (!TextUtils.isEmpty(imgUrl)) {
                                imgUrl = !TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://") ? imgUrl.replace("http://", "https://") : imgUrl;
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    subscriber.onNext(imgUrl);
                                    subscriber.onCompleted();
                                }
                            } else {
                                handleOnError(subscriber);
                            }
                        } else if (mSendImageSuccess.code != 0) {
                            subscriber.onError(new HttpException(mSendImageSuccess.code, new Throwable(mSendImageSuccess.desc)));
                            subscriber.onCompleted();
                        } else {
                            handleOnError(subscriber);
                        }
                    } else {
                        handleOnError(subscriber);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from the upload or from reading the body is reported with the
                    // generic retry message, not the exception's own text.
                    handleOnError(subscriber);
                }
            }

            private void handleOnError(Subscriber<? super String> subscriber) {
                subscriber.onError(new Exception("上传图片失败，请重试"));
                subscriber.onCompleted();
            }
        })
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialogUtil.close(loadingDialog);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows the error's own message when there is one, such as the
                        // server desc or the network message, and falls back to the generic text
                        // otherwise.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtil.show(e.getMessage());
                        } else {
                            ToastUtil.show("上传图片失败，请重试");
                        }
                        // onCompleted is not delivered after onError, so close here as well
                        LoadingDialogUtil.close(loadingDialog);
                        finish();
                    }

                    @Override
                    public void onNext(String imgUrl) {
                        // Reusing the launch intent returns the caller's own extras along with
                        // KEY_RESULT_URL; finish happens later, in onCompleted.
                        Intent intent = getIntent();
                        intent.putExtra(KEY_RESULT_URL, imgUrl);
                        setResult(RESULT_CODE, intent);
                    }
                });
    }

}
