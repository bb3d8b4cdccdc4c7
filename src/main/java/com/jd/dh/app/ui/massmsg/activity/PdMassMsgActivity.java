/*
 * Screen for sending one message to many patients at once. It reads the recipient count, names and
 * ids from the launching intent and shows them above a text box and a four-column grid of message
 * types. Text, a fixed template code or an uploaded image URL all go to submitMassMessage, which
 * saves the message through PatientManagerRepository and, on a true reply, sets RESULT_OK and
 * finishes. Images come from the gallery or the camera; onActivityResult picks a path, uploadImage
 * uploads it and switches the URL to https, and the URL is then submitted as type "image". The
 * adapter calls hide and open to swap between the collapsed and expanded type lists.
 */
package com.jd.dh.app.ui.massmsg.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.andcomm.net.HttpException;
import com.jd.dh.app.Bean.PdMassMsgTypeEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.yz.patient.PatientManagerRepository;
import com.jd.dh.app.ui.massmsg.adapter.PdMassMsgChooseBarAdapter;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.dh.base.utils.BaseHelper;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.base.widget.TitleBuilder;
import com.jd.yz.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadUtils;
import jd.cdyjy.inquire.ui.UIHelper;
import jd.cdyjy.inquire.ui.util.CustomDialog;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.PermissionUtils;
import jd.cdyjy.inquire.util.TimLineCameraCacheFileUtil;
import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.http.entities.IepBitmapUpload;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class PdMassMsgActivity extends BaseActivity implements View.OnClickListener, PdMassMsgChooseBarAdapter.OnMassMsgListener {
    
    public static final int CAMERA_REQUEST_CODE = 1000;
    public static final int PICTURE_REQUEST_CODE = 1001;
    public static final String KEY_RESULT_URL = "picUrl";
    
    /**
     * Defaults to 0 when the intent has no "ReceiverCount" extra.
     */
    private int mReceiverCount;
    private String mReceiverNamesStr;
    private String mMsgType; // 群发消息类型
    private String mMsgData;
    /**
     * Passed to the repository unchanged, together with mReceiverCount.
     */
    private ArrayList<Integer> mPatientIds; // 群发患者列表
    
    private ConstraintLayout  mTitleLayout;
    private TextView mReceiverNum;
    private TextView mReceiverNames;
    private RecyclerView mRecycleView;
    private EditText mMsgInput;
    private TextView mMsgSend;
    
    private PatientManagerRepository mRepository;
    private PdMassMsgChooseBarAdapter mAdapter;
    /**
     * Set only by openCamera; proceedTakenPhoto builds a File from it, so it must be set before a
     * camera result is handled.
     */
    private String photoPath;
    
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_mass_message_input;
    }
    
    @Override
    protected boolean useTransparentStatusBar() {
        return false;
    }
    
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initData must run first because bindData2View reads the fields it fills.
        initData();
        mReceiverNum = findViewById(R.id.mass_msg_header_title);
        mReceiverNames = findViewById(R.id.mass_msg_header_names);
        mRecycleView = findViewById(R.id.mass_msg_choose_bar);
        mMsgInput = findViewById(R.id.mass_msg_input);
        mMsgSend = findViewById(R.id.mass_msg_send_btn);
        mMsgSend.setOnClickListener(this);
        initTitleBar();
        // The adapter has to exist before bindData2View, which hands it the type list.
        initAdapter();
        bindData2View();
    }
    
    public void initData() {
        mRepository = new PatientManagerRepository();
        Intent intent = getIntent();
        mReceiverCount = intent.getIntExtra("ReceiverCount", 0);
        mReceiverNamesStr = intent.getStringExtra("ReceiverNames");
        mMsgType = intent.getStringExtra("MessageType");
        mMsgData = intent.getStringExtra("MessageData");
        mPatientIds = intent.getIntegerArrayListExtra("ReceiverIds");
    }
    
    private void bindData2View() {
        // For example, a count of 3 shows "发给3个收件人:".
        mReceiverNum.setText("发给" + mReceiverCount + "个收件人:");
        mReceiverNames.setText(mReceiverNamesStr);
        List<PdMassMsgTypeEntity> msgList = getMsgTypeData();
        // getMsgTypeData returns three entries, so the first branch is the one taken; the
        // collapsed list is shown only when there are more than four.
        if (msgList.size() <= 4) {
            mAdapter.setRealList(msgList);
        } else {
            mAdapter.setHideList(getHideMsgTypeData());
        }
    }
    
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new PdMassMsgChooseBarAdapter(this);
        }
        mAdapter.setOnMassMsgListener(this);
        // Four columns match the four cells of the collapsed list.
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycleView.setAdapter(mAdapter);
    }
    
    /**
     * The order here sets the grid positions that onItemClick maps: 0 gallery, 1 camera, 2 gift
     * question.
     */
    private List<PdMassMsgTypeEntity> getMsgTypeData() {
        List<PdMassMsgTypeEntity> dataList = new ArrayList<>();
        PdMassMsgTypeEntity msgItem = new PdMassMsgTypeEntity();
        msgItem.msgTypeName = "图片";
        msgItem.imgId = R.drawable.ic_im_drawer_send_image;
        dataList.add(msgItem);
    
        msgItem = new PdMassMsgTypeEntity();
        msgItem.msgTypeName = "拍照";
        msgItem.imgId = R.drawable.ic_im_drawer_follow_camera;
        dataList.add(msgItem);
        
        msgItem = new PdMassMsgTypeEntity();
        msgItem.msgTypeName = "赠送提问";
        msgItem.imgId = R.drawable.ic_im_drawer_free_bag;
        dataList.add(msgItem);
        return dataList;
    }
    
    private List<PdMassMsgTypeEntity> getHideMsgTypeData() {
        List<PdMassMsgTypeEntity> dataList = getMsgTypeData();
        PdMassMsgTypeEntity msgItem = new PdMassMsgTypeEntity();
        msgItem.msgTypeName = "更多功能";
        msgItem.imgId = R.drawable.ic_im_drawer_more;
        // "更多功能" is inserted at index 3, and subList(0, 4) keeps the first four cells; with three
        // types, that gives the three types followed by the more cell.
        dataList.add(3,msgItem);
        return dataList.subList(0, 4);
    }
    
    private List<PdMassMsgTypeEntity> getOpenMsgTypeData() {
        List<PdMassMsgTypeEntity> dataList = getMsgTypeData();
        PdMassMsgTypeEntity msgItem = new PdMassMsgTypeEntity();
        msgItem.msgTypeName = "收起";
        msgItem.imgId = R.drawable.ic_im_drawer_collapse;
        // With three types, the collapse cell lands last, after all the types, and nothing is cut
        // off.
        dataList.add(3,msgItem);
        return dataList;
    }
    
    private void initTitleBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        mTitleLayout = findViewById(com.jd.tfy.R.id.rl_titlebar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleLayout.getLayoutParams();
        // The bar's top margin is set to the status-bar height so the title sits below the
        // translucent status bar; the cast requires the bar's parent to be a FrameLayout.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context());
        mTitleLayout.setLayoutParams(layoutParams);
        new TitleBuilder(this).setTitleText("群发消息").setTitleTextColor(this, R.color.white).setTitleBgRes(getResources().getColor(R.color.transparent)).setLeftImage(R.drawable.common_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }
    
    public void submitMassMessage(String value, String type) {
        showLoading("正在发送");
        // value holds the text, the template code or the image URL, and type names which of these
        // it is.
        mRepository.savePatientMassMsg(value, type, mReceiverCount, mPatientIds).subscribe(new YzDefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                dismissLoading();
                // A false reply only removes the loading dialog and leaves the screen open with no
                // message.
                if (aBoolean) {
                    setResult(RESULT_OK); // 群发成功
                    finish();
                }
            }
            
            @Override
            public void onErrorCompleted() {
                dismissLoading();
            }
            
            @Override
            public boolean onErrorHandler(String code, String msg) {
                String err = msg;
                if (TextUtils.equals("200100", code)) {
                    err = "您当日群发消息次数已达上限，请明日再试";
                } else if (TextUtils.equals("200102", code)) {
                    err = "单次群发人数不能超过200人";
                } else if (TextUtils.equals("200101", code)) {
                    err = "由于文本中存在敏感信息，群发失败，请修改内容后再次尝试";
                }
                showRequestErrDlg(err);
                return super.onErrorHandler(code, msg);
            }
        });
    }
    
    private void showRequestErrDlg(String err) {
        // The reply can arrive after the screen is closed, when no dialog can be shown.
        if (isDestroyed()) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.mass_msg_err_dialog, null);
        final CustomDialog dialog = new CustomDialog(this, view, R.style.MyDialog);
        TextView okTxt = (TextView) view.findViewById(R.id.msg_err_btn);
        TextView errMsg = (TextView) view.findViewById(R.id.msg_err_content);
        errMsg.setText(err);
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    
    private void gotoPictureGallery() {
        // Picking from the gallery needs storage permission; if it is denied, only a toast is
        // shown.
        PermissionUtils.requestPermissionsWithoutAlert(this, new PermissionUtils.RequestPermissionsCallback() {
            @Override
            public void onAllPermissionsGranted() {
                ImageSelectUtils imageSelectUtils = new ImageSelectUtils(PdMassMsgActivity.this);
                imageSelectUtils.showGalleryActivity(false, PICTURE_REQUEST_CODE);
            }
            
            @Override
            public void onSomePermissionDenied() {
                ToastUtil.show("您没有允许存储权限，不能选择图片");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        
    }
    
    private void gotoCamera() {
        // The camera needs camera and storage permission, and openCamera runs only when both are
        // granted.
        PermissionUtils.requestPermissionsWithoutAlert(this, new PermissionUtils.RequestPermissionsCallback() {
            @Override
            public void onAllPermissionsGranted() {
                openCamera();
            }
            
            @Override
            public void onSomePermissionDenied() {
                ToastUtil.show("您没有允许相机权限，不能拍照");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled pick is still handled; it then arrives as null
        // or empty data, or an unwritten photo file, and each of these closes the screen.
        switch (requestCode) {
            case PICTURE_REQUEST_CODE:
                proceedSelectedPicture(data);
                break;
            case 1014: //拍照
                proceedTakenPhoto();
                break;
        }
    }
    
    private void proceedTakenPhoto() {
        File file = new File(photoPath);
        // openCamera creates the file before the capture, so a length of at least 1 shows that the
        // camera actually wrote a photo.
        if (file.exists() && file.length() >= 1) {
            uploadImage(photoPath, true);
        } else {
            finish();
        }
    }
    
    private void proceedSelectedPicture(Intent data) {
        if (data != null) {
            ArrayList<ImageSelectUtils.ImageInfo> imageList = data.getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);
            if (imageList == null || imageList.isEmpty()) {
                finish();
            } else {
                String path = null;
                ImageSelectUtils.ImageInfo imageInfo = imageList.get(0);
                // Images of type 0 use their local path, and every other type uses its thumbnail
                // path.
                if (imageInfo.getImageType() == 0) {
                    path = imageInfo.getLocalPath();
                } else {
                    path = imageInfo.getThumbnailPath();
                }
    
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.show(this, "无法读取您选择的照片，请重新选择");
                    finish();
                } else {
                    uploadImage(path, false);
                }
            }
        } else {
            finish();
        }
    }
    
    private void uploadImage(String srcPath, boolean isCamera) {
        showLoading("正在发送");
        UIProgressRequestListener requestListener = new UIProgressRequestListener() {
            @Override
            public void onUIResponseProgress(long progress, long body, boolean done) {
            
            }
        };
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Camera photos are saved as a local thumbnail first and that file is
                    // uploaded; gallery paths are uploaded as they are.
                    String passPath = srcPath;
                    if (isCamera) {
                        passPath = BitmapUtils.saveThumbalnailToLocal(srcPath);
                    }
                    // This is a blocking upload inside OnSubscribe, so it runs on whatever thread
                    // the defaultSchedulers transformer subscribes on.
                    Response response = UpLoadUtils.getInstance().syncUploadBitmap(passPath, 1, requestListener);
                    if (response == null || !response.isSuccessful()) {
                        // When there is no response at all, the code falls back to -500 and a
                        // network-error message.
                        int code = response != null ? response.code() : -500;
                        String message = response != null ? response.message() : "网络响应错误，请检查网络";
                        // The failed response is closed before the error is emitted, so its
                        // connection is released.
                        if (response != null) {
                            response.close();
                        }
                        subscriber.onError(new HttpException(code, new Throwable(message)));
                        subscriber.onCompleted();
                        return;
                    }
    
                    // The body can be read only once; an IOException here goes to the catch block
                    // and is reported with the generic upload error.
                    String result = response.body().string();
    
                    if (TextUtils.isEmpty(result)) {
                        handleOnError(subscriber);
                        return;
                    }
                    // A non-zero code in the upload reply counts as a failure and carries the
                    // service's desc text.
                    IepBitmapUpload uploadResult = JsonUtils.getInstance().fromJson(result, IepBitmapUpload.class);
                    if (uploadResult.code != 0) {
                        subscriber.onError(new HttpException(uploadResult.code, new Throwable(uploadResult.desc)));
                        subscriber.onCompleted();
                        return;
                    }
    
                    if (uploadResult.data == null) {
                        handleOnError(subscriber);
                        return;
                    }
    
                    // A reply with no data or an empty url is reported with the same generic
                    // message as an empty body.
                    String url = uploadResult.data.url;
                    if (TextUtils.isEmpty(url)) {
                        handleOnError(subscriber);
                        return;
                    }
    
                    if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                        url = url.replace("http://", "https://");
                    }
    
                    subscriber.onNext(url);
                    subscriber.onCompleted();
    
                } catch (IOException e) {
                    e.printStackTrace();
                    handleOnError(subscriber);
                }
            }
    
            // Emits the generic upload-failure message for every case that has no server text of
            // its own.
            private void handleOnError(Subscriber<? super String> subscriber) {
                subscriber.onError(new Exception("上传图片失败，请重试"));
                subscriber.onCompleted();
            }
        }).compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }
    
                    @Override
                    public void onError(Throwable t) {
                        dismissLoading();
                        // The throwable's message is shown if it has one; otherwise the generic
                        // upload-failure text is used.
                        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                            ToastUtil.show(t.getMessage());
                        } else {
                            ToastUtil.show("上传图片失败，请重试");
                        }
                    }
    
                    @Override
                    public void onNext(final String imgUrl) {
                        // An upload that succeeds goes straight on to the mass-message request
                        // with type "image".
                        submitMassMessage(imgUrl, "image");
                    }
                });
    }
    
    private void openCamera() {
        //生成图片缓存路径
        photoPath = TimLineCameraCacheFileUtil.CreateCameraPhotoPath();
        // photoPath is kept in the field so that proceedTakenPhoto can find the file once the
        // camera returns.
        File fileForSave = FileUtils.makeFileExist(photoPath);
        Uri imgUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(this, "com.jd.tfy.provider", fileForSave);
        } else {
            imgUri = Uri.fromFile(fileForSave);
        }
        UIHelper.invokeCameraWithFileUri(this, imgUri);
    }
    
    
    public void showLoading(String loadText) {
        // Network replies can arrive after the screen is destroyed, when no dialog can be shown.
        if (isDestroyed()) {
            return;
        }
        // The helper is created lazily the first time a loading dialog is needed.
        if (mBaseHelper == null) {
            mBaseHelper = new BaseHelper(this);
        }
        mBaseHelper.showRequestDialog(loadText);
    }
    
    public void dismissLoading() {
        if (isDestroyed()) {
            return;
        }
        if (mBaseHelper != null) {
            mBaseHelper.dismissRequestDialog();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mass_msg_send_btn: // 发送
                // Taps that come too quickly are dropped, so one press cannot send the message
                // twice.
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                String value = mMsgInput.getText().toString();
                // Empty input is ignored silently, but input made only of spaces is still sent.
                if (!TextUtils.isEmpty(value)) {
                    submitMassMessage(value, "text");
                }
                break;
        }
    }
    
    @Override
    public void hide() {
        mAdapter.setHideList(getHideMsgTypeData());
    }
    
    @Override
    public void open() {
        mAdapter.setOpenList(getOpenMsgTypeData());
    }
    
    @Override
    public void onItemClick(int position) {
        // Positions follow the order from getMsgTypeData; position 2 sends the fixed code
        // "00010005" as "template2", and any other position does nothing here.
        if (position == 0) {
            gotoPictureGallery();
        } else if (position == 1) {
            gotoCamera();
        } else if (position == 2) {
            // 赠送提问 ，点击发送默认"00010005"
            submitMassMessage("00010005", "template2");
        }
    }
}
