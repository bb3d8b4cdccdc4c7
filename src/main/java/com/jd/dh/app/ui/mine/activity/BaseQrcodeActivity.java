/*
 * Shows the QR code card for the doctor held in Contants.docInfo, and lets the user share the card
 * or save it to the album. init injects the repository, binds the views and calls initData, which
 * requests a QR image URL from the server. A non-empty URL makes showQRcodeWithLogo download the
 * QR image and the doctor's avatar together, then overlay the avatar on the code.
 * isQrcodeHasShowed gates both the share menu path and the save button, so nothing is captured
 * before a URL has arrived. Sharing and saving draw shareView into a bitmap between two
 * overridable hooks, and subclasses can also change the business type and add view setup.
 */
package com.jd.dh.app.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.andcomm.app.Ext;
import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.BusinessException;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.dialog.MdDialogUtils;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseSharableActivity;
import com.jd.dh.app.ui.imgselector.utils.FileUtils;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.utils.ShareUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.jd.andcomm.image_load.ImageLoader;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 我的二维码
 */

public class BaseQrcodeActivity extends BaseSharableActivity {

    /**
     * Root of the card layout; sharing and saving both render this whole view into a bitmap.
     */
    @BindView(R.id.myqrcode_view)
    View shareView;

    @BindView(R.id.middleView)
    View middleView;

    /**
     * Anchor view for the share popup in shareToWechat.
     */
    @BindView(R.id.bottom_authorview)
    View authorView;

    @BindView(R.id.myqrcode_qrcode)
    ImageView mQrcodeIv;

    @BindView(R.id.qrcode_logo_iv)
    ImageView mLogoIv;

    @BindView(R.id.myqrcode_save_qrcode)
    TextView mSaveQrTv;

    /**
     * Base share link; initData appends the platform id, and the result is the link passed to the
     * share popup.
     */
    String qrurl = "https://care.example/teacher?id=";

    /**
     * Becomes true only when the server returns a non-empty QR URL; read through
     * isQrcodeHasShowed() before sharing or saving.
     */
    boolean isQrcodeHasShowed = false;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_myqrcode;
    }

    public int getLogoResId() {
        return R.drawable.qrcode_logo_blue;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Inject
    CommonRepository commonRepository;

    /**
     * Injection must come first because initData calls commonRepository, and ButterKnife.bind must
     * run before initData because updateView and the image loading write to bound views. Without
     * docInfo the page stays empty, the flag stays false, and share and save only show the
     * "creating" toast.
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
        initMenu();
        ButterKnife.bind(this);
        if (Contants.docInfo != null) {
            initData(Contants.docInfo);
        }
    }

    /***************************************************页面基础布局****************************************/


    protected int toolbarTitleRes() {
        return R.string.title_myqrcode;
    }

    /**
     * Runs right after the card is captured for sharing, or after a save succeeds; empty here so
     * subclasses can undo what handleBeforeCreateQrcode changed.
     */
    public void handleAfterCreateQrcode() {

    }

    /**
     * Runs right before shareView is drawn into a bitmap; empty here, so subclasses can adjust the
     * card first.
     */
    public void handleBeforeCreateQrcode() {

    }

    /**
     * 页面数据填充
     */
    private void initData(DocInfoEntity docInfoEntity) {
        // Completes the share link with the platform id; init calls this once per creation.
        qrurl += Contants.docInfo.platformId;
        updateView(docInfoEntity);

        // Requests the QR image URL for this platform id, passing the fixed argument 1 and the
        // business type a subclass may choose.
        commonRepository.getDoctorQrcode(Contants.docInfo.platformId, 1, getBusinessType()).subscribe(new DefaultErrorHandlerSubscriber<String>() {
            @Override
            public void onErrorCompleted() {
            }

            @Override
            public void onNext(final String qrcodeUrl) {
                // The raw QR image is shown at once with a placeholder, then replaced by the
                // version with the avatar once both downloads finish. A null or empty URL opens
                // the blocking notice instead.
                if (!TextUtils.isEmpty(qrcodeUrl)) {
                    isQrcodeHasShowed = true;
                    ImageLoader.getInstance().displayImage(mQrcodeIv, JfsImgUtil.getHttpUrl(qrcodeUrl), R.drawable.pictures);
                    showQRcodeWithLogo(qrcodeUrl);
                } else {
                    handleNullUrl();
                }
            }
        });
    }

    private MaterialDialog handleNullUrlDialog;

    /**
     * The notice cannot be cancelled by back or outside taps, so its confirm button is the only
     * way out; that button closes the dialog and then leaves the page.
     */
    public void handleNullUrl() {
        handleNullUrlDialog = MdDialogUtils.getCustomPnDialog(this, "提示", "正在为您加急生成专属二维码哦，请耐心等待，1小时后重新进入页面", "",
                "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleNullUrlDialog.dismiss();
                        BaseQrcodeActivity.this.onBackPressed();
                    }
                });
        handleNullUrlDialog.setCancelable(false);
        handleNullUrlDialog.show();
    }

    /**
     * Default business type sent with the QR request; subclasses override it to ask for a
     * different code.
     */
    public int getBusinessType() {
        return -1;
    }

    /**
     * Extra view setup with the doctor info, called before the QR request starts; empty here.
     */
    public void updateView(DocInfoEntity data) {
    }

    /**
     * 加载二维码
     *
     * @param url
     */
    @Deprecated
    private void showQr(String url) {
        // Builds the code on the device instead: it downloads the avatar, getQrcodeObservable
        // encodes qrurl with the avatar, and the result is shown and kept as shareBitmap.
        qrurl += Contants.docInfo.platformId;
        commonRepository.getBitmapFromUrl(JfsImgUtil.getHttpUrl(Contants.docInfo.img))
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        return BitmapFactory.decodeStream(responseBody.byteStream());
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(Bitmap bitmap) {
                        return getQrcodeObservable(qrurl, bitmap);
                    }
                })
                .compose(TransformUtils.<Bitmap>defaultSchedulers())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        shareBitmap = bitmap;
                        mQrcodeIv.setImageBitmap(bitmap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    void showQRcodeWithLogo(String url) {
        // zip emits only once both downloads complete, so the overlay is built only when both
        // images arrive; if either request fails, onError runs instead.
        Observable.zip(commonRepository.getBitmapFromUrl(JfsImgUtil.getHttpUrl(url)).map(new Func1<ResponseBody, Bitmap>() {
            @Override
            public Bitmap call(ResponseBody responseBody) {
                return BitmapFactory.decodeStream(responseBody.byteStream());
            }
        }), commonRepository.getBitmapFromUrl(JfsImgUtil.getHttpUrl(Contants.docInfo.img)).map(new Func1<ResponseBody, Bitmap>() {
            @Override
            public Bitmap call(ResponseBody responseBody) {
                return BitmapFactory.decodeStream(responseBody.byteStream());
            }
        }), new Func2<Bitmap, Bitmap, List<Bitmap>>() {
            @Override
            public List<Bitmap> call(Bitmap qrcodeBitmap, Bitmap avatarBitmap) {
                // Index 0 is the QR code and index 1 is the avatar, which is how onNext reads them
                // back.
                List<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(qrcodeBitmap);
                bitmaps.add(avatarBitmap);
                return bitmaps;
            }
        }).subscribe(new DefaultErrorHandlerSubscriber<List<Bitmap>>() {
            @Override
            public void onErrorCompleted() {
                dismissLoading();
            }

            @Override
            public void onNext(List<Bitmap> bitmapList) {
                // The overlay is composed only when both bitmaps decoded, because decodeStream
                // returns null for undecodable data; otherwise the raw QR image loaded earlier
                // stays on screen.
                if (bitmapList != null && bitmapList.size() > 0 && bitmapList.get(0) != null && bitmapList.get(1) != null) {
                    Bitmap bitmap = ShareUtil.addLogo(bitmapList.get(0), bitmapList.get(1));
                    shareBitmap = bitmap;
                    mQrcodeIv.setImageBitmap(bitmap);
                }
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof BusinessException) {
                    BusinessException be = (BusinessException) e;
                    ToastUtils.show(getApplicationContext(), e.getMessage());
                }
            }
        });
    }

    /**
     * 创建二维码
     *
     * @param url    二维码内容
     * @param avatar 二维码中间logo
     */
    private Observable<Bitmap> getQrcodeObservable(final String url, final Bitmap avatar) {

        // On subscribe it runs ShareUtil.createQRCode and forwards either the bitmap or the
        // exception as onError. Each signal is skipped once the subscriber has unsubscribed.
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {

                    Bitmap bitmap = ShareUtil.createQRCode(url, avatar);
                    if (!subscriber.isUnsubscribed())
                        subscriber.onNext(bitmap);
                    if (!subscriber.isUnsubscribed())
                        subscriber.onCompleted();
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed())
                        subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Image handed to the share popup; set by showQRcodeWithLogo and overwritten in toShare by a
     * snapshot of the whole card.
     */
    Bitmap shareBitmap;

    /**
     * 右上角，分享
     *
     * @param item
     */
    public void toShare(MenuItem item) {
        // When no code has been shown yet, this also shows the "creating" toast.
        if (!isQrcodeHasShowed()) {
            return;
        }
        handleBeforeCreateQrcode();
        // The capture sits between the two hooks, so any change a subclass makes for the picture
        // is undone right after.
        shareBitmap = getWithLogoBitmap(shareView);
        handleAfterCreateQrcode();
        shareToWechat();
    }

    /**
     * Has the same name as the field; it returns the field and, when the field is false, tells the
     * user the code is still being generated.
     */
    private boolean isQrcodeHasShowed() {
        if (!isQrcodeHasShowed) {
            ToastUtils.show(BaseQrcodeActivity.this, R.string.app_qrcode_creating);
        }
        return isQrcodeHasShowed;
    }

    /**
     * 即分享到微信
     */
    private void shareToWechat() {
        if (Contants.docInfo != null) {
            StatisticsEngine.trackSimpleEvent(this, "My_Card_Share");
            // The title joins the title name, the doctor's name and the invitation text with no
            // separators; the description puts the hospital and the second-level department on two
            // lines.
            String title = Contants.docInfo.titleName + Contants.docInfo.name + "邀请您问诊";
            String desp = Contants.docInfo.hospitalName + "\n" + Contants.docInfo.secondDepartmentName;
            popSharePopupwindow(2, authorView, qrurl, title, desp, shareBitmap);
        }
    }

    /**
     * 生成图片,并保存至sd卡
     */
    private void createQrcode() {
        // When external storage is unavailable, nothing is written and only a toast is shown.
        if (FileUtils.isSdCardAvailable()) {
            //图片保存路径
            final String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/share_qrcode_image_" + System.currentTimeMillis() + ".png";
            handleBeforeCreateQrcode();
            //保存bitmap至sd卡异步任务
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(final Subscriber subscriber) {
                    try {
                        // Drawing shareView touches the view, so the capture and the file write
                        // are posted to the main thread, and the subscriber is signalled from
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    saveBitmapFile(shareView, imgPath);
                                    // Asks the media scanner to index the new file so that it
                                    // appears in the system album.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
                                } catch (Exception e) {
                                    if (!subscriber.isUnsubscribed())
                                        subscriber.onError(e);
                                    // Returning after onError keeps onNext and onCompleted from
                                    // also being sent.
                                    return;
                                }
                                if (!subscriber.isUnsubscribed())
                                    subscriber.onNext(new Object());
                                if (!subscriber.isUnsubscribed())
                                    subscriber.onCompleted();
                            }
                        });
                    } catch (Exception e) {
                        if (!subscriber.isUnsubscribed())
                            subscriber.onError(e);
                    }
                }
            }).compose(TransformUtils.<Void>defaultSchedulers())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object object) {
                            // Runs only after the file has been written; on failure only a log
                            // line is written and handleAfterCreateQrcode is not run.
                            handleAfterCreateQrcode();
                            ToastUtils.show(BaseQrcodeActivity.this, R.string.app_saved_to_system_album);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Ext.getLogger().e("名片","" + throwable.getMessage());
                        }
                    });

        } else {
            ToastUtils.show(this, "找不到可用的存储设备");
        }
    }

    /**
     * 保存bitmap到手机的指定位置
     *
     * @param view
     * @param path 文件路径
     */
    private void saveBitmapFile(View view, String path) {
        // Takes the same snapshot used for sharing and writes it to path.
        createFileFromBitmap(getWithLogoBitmap(view), path);
    }

    /**
     * Returns the result of createBitmapFromView as it is, which may be null.
     */
    @Nullable
    private Bitmap getWithLogoBitmap(View view) {

        //保持二维码部分的控件信息,存储到bitmap
        Bitmap fileBitmap = createBitmapFromView(view);

        return fileBitmap;
    }

    /**
     * 右下角，保存到相册
     */
    @OnClick(R.id.myqrcode_save_qrcode)
    public void saveQrcode() {
        if (!isQrcodeHasShowed()) {
            return;
        }
        createQrcode();
        // The save event is recorded as soon as saving starts, whether or not the write later
        // succeeds.
        StatisticsEngine.trackSimpleEvent(this, "My_Card_Save");
    }

    public void initMenu() {
        // Adds the top-right share menu to the toolbar provided by the base class.
        toolbar.inflateMenu(R.menu.share_topright);
    }
}
