/*
 * Saves a snapshot of a view as a JPEG in the public DCIM folder and announces the file to the
 * media scanner. createQrcode builds a timestamped path and runs the capture and write inside an
 * Observable whose threads come from TransformUtils.defaultSchedulers. It then shows a toast on
 * success or logs the error. createBitmapFromView renders the view's drawing cache, lowers JPEG
 * quality until the data fits in 100 KB, and writes the bytes.
 */
package com.jd.dh.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jd.andcomm.app.Ext;
import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.dh.app.ui.imgselector.utils.FileUtils;
import com.jd.dh.app.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class QrcodeUtils {
    public static void createQrcode(final Context ctx,final View view) {
        if (FileUtils.isSdCardAvailable()) {
            // The millisecond timestamp keeps file names apart between saves, as in
            // share_qrcode_image_<millis>.jpg.
            final String path = android.os.Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath()
                    + "/share_qrcode_image_"
                    + System.currentTimeMillis() + ".jpg";
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        createBitmapFromView(view,path);
                        // The broadcast follows the write, so the scanner indexes the finished
                        // file and it shows up in the gallery.
                        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                        // Each emission checks isUnsubscribed, so nothing reaches a subscriber
                        // that has already gone.
                        if (!subscriber.isUnsubscribed()){
                            subscriber.onNext(null);
                        }
                        if (!subscriber.isUnsubscribed()){
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        if (!subscriber.isUnsubscribed()){
                            subscriber.onError(e);
                        }
                    }
                }
            }).compose(TransformUtils.<Void>defaultSchedulers())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            ToastUtils.show(ctx,"个人名片已保存到系统相册");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Ext.getLogger().e("名片",throwable.getMessage()+"");
                        }
                    });
        } else {
            ToastUtils.show(ctx,"找不到可用的存储设备");
        }
    }
    private static void createBitmapFromView(View view,String path) {
        // The cache has to be enabled and built before getDrawingCache returns the rendered
        // bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // 逐步降低质量，直到不超过100KB或质量降到5
        while(baos.toByteArray().length > 102400) {
            baos.reset();
            // Quality steps 100, 95, 90 … down to 5, which is 19 steps at most. reset drops the
            // previous attempt so only the latest encoding stays. At quality 5 the loop stops even
            // if the data still exceeds 102400 bytes.
            options -= 5;
            if(options <= 5){
                options = 5;
            }
            bmp.compress(Bitmap.CompressFormat.JPEG,options, baos);
            if (options == 5){
                break;
            }
        }

        // Write failures are logged and rethrown here, so they reach onError.
        FileOutputStream fos = null;
        try {
            File thumbDataFile = new File(path);
            // Any existing file at the path is deleted first, so the write starts from an empty
            // file.
            thumbDataFile = getThumbnailFile(thumbDataFile);
            fos = new FileOutputStream(thumbDataFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the same File object whether or not the delete succeeded.
     */
    private static File getThumbnailFile(File f){
        if(f != null && f.exists()){
            f.delete();
        }
        return f;
    }
}
