/*
 * Shows the card of the doctor in Contants.docInfo: name, title, department and hospital. It also
 * builds a QR image from a link carrying the doctor's platformId, with the downloaded avatar as
 * the head bitmap. initData chains avatar download, decoding and QR creation into one observable
 * and keeps the result in shareBitmap. toShare later hands that bitmap and the link to the share
 * popup. The save button renders shareView into a timestamped PNG in the public DCIM directory and
 * asks the media scanner to index it.
 */
package com.jd.dh.app.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.andcomm.app.Ext;
import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseSharableActivity;
import com.jd.dh.app.ui.imgselector.utils.FileUtils;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.utils.ShareUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ManagePatientActivity extends BaseSharableActivity {

    /**
     * Anchor view that toShare passes to the share popup.
     */
    @BindView(R.id.bottom_authorview)
    View authorview;

    @BindView(R.id.myqrcode_qrcode)
    ImageView qrcode;

    @BindView(R.id.myqrcode_name)
    TextView name;

    @BindView(R.id.myqrcode_department_hospital_title)
    TextView titleDepartmentAndHospital;

    /**
     * Root of the card layout that createQrcode renders into the saved PNG.
     */
    @BindView(R.id.myqrcode_view) View shareView;

    @Inject
    CommonRepository commonRepository;

    /**
     * Base of the card link; initData appends platformId, so an id of 42 makes the link end in 42,
     * and toShare shares the completed string.
     */
    String qrurl ="https://care.example/teacher?id=";
    /**
     * Latest QR bitmap; it stays null until the chain in initData emits, so a share before then
     * passes null.
     */
    Bitmap shareBitmap;

    @Override protected boolean isCanGoBack() {
        return true;
    }

    @Override protected int toolbarTitleRes() {
        return R.string.title_myqrcode;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Injection and binding both come before initData, which needs commonRepository and the
        // bound text and image views.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
        toolbar.inflateMenu(R.menu.share_topright);
        ButterKnife.bind(this);

        // Without doctor info the card stays empty, qrurl keeps its base value, and toShare does
        // nothing.
        if (Contants.docInfo != null) {
            initData(Contants.docInfo);
        }
    }

    /**
     * The only call, in init, passes Contants.docInfo, so reading platformId and img from Contants
     * gives the same values as docInfo.
     */
    private void initData(DocInfoEntity docInfo) {
        name.setText(docInfo.name);
        // For titleName "A", secondDepartmentName "B" and hospitalName "C", the label reads "A |
        // B" on the first line and "C" on the second.
        titleDepartmentAndHospital.setText(docInfo.titleName + " | " + docInfo.secondDepartmentName + "\n" + docInfo.hospitalName);
        qrurl = qrurl + Contants.docInfo.platformId;
        commonRepository.getBitmapFromUrl(JfsImgUtil.getHttpUrl(Contants.docInfo.img))
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        try {
                            return BitmapFactory.decodeStream(responseBody.byteStream());
                        } finally {
                            // Closing in finally releases the response body even when decoding
                            // throws.
                            responseBody.close();
                        }
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(Bitmap b) {
                        // flatMap runs the QR step only after the avatar is decoded, since the QR
                        // uses it as its head image.
                        return getQrcodeObservable(qrurl, b);
                    }
                })
                .compose(TransformUtils.<Bitmap>defaultSchedulers())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap cBitmap) {
                        shareBitmap = cBitmap;
                        qrcode.setImageBitmap(cBitmap);
                    }
                }, new Action1<Throwable>() {
                    // The empty error action keeps RxJava 1 from throwing
                    // OnErrorNotImplementedException; a failed download or QR build just leaves
                    // the image and shareBitmap unset.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Wraps ShareUtil.createQRCode as a single-item observable: one onNext, then onCompleted, each
     * skipped if already unsubscribed; an exception becomes onError instead of escaping.
     */
    private Observable<Bitmap> getQrcodeObservable(String url, Bitmap headBitmap) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bitmap = ShareUtil.createQRCode(url, headBitmap);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(bitmap);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    public void toShare(MenuItem menuItem) {
        if (Contants.docInfo != null) {
            StatisticsEngine.trackSimpleEvent(this, "My_Card_Share");
            // The title joins title name and doctor name with no separator before the fixed text,
            // while the content puts hospital and department on separate lines.
            String title = Contants.docInfo.titleName + Contants.docInfo.name + "邀请您问诊";
            String content = Contants.docInfo.hospitalName + "\n" + Contants.docInfo.secondDepartmentName;
            popSharePopupwindow(authorview, qrurl, title, content, shareBitmap);
        }
    }

    private void createQrcode() {
        // Without an SD card only a toast is shown; otherwise the disk work runs inside an
        // observable under TransformUtils' default schedulers.
        if (FileUtils.isSdCardAvailable()) {
            // The millisecond timestamp gives each save its own file name, so earlier cards are
            // not overwritten.
            final String FileFullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/share_qrcode_image_" + System.currentTimeMillis() + ".png";
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber subscriber) {
                    try {
                        createBitmapFromView(shareView, FileFullPath);
                        // The scan broadcast makes the new file appear in the gallery; it is sent
                        // only after createBitmapFromView returns without throwing.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + FileFullPath)));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(null);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).compose(TransformUtils.<Void>defaultSchedulers()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    ToastUtils.show(ManagePatientActivity.this, "个人名片已保存到系统相册");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Appending an empty string turns a null message into the text "null", so the
                    // logger always receives a string.
                    Ext.getLogger().e("名片", throwable.getMessage() + "");
                }
            });
        } else {
            ToastUtils.show(this, "找不到可用的存储设备");
        }
    }

    @OnClick(R.id.myqrcode_save_qrcode)
    public void saveQrcode() {
        createQrcode();
        // Recorded as soon as the save starts, before the asynchronous write has finished or
        // failed.
        StatisticsEngine.trackSimpleEvent(this, "My_Card_Save");
    }

    @Override public int getLayoutContentId() {
        return R.layout.activity_myqrcode;
    }
}
