package com.jd.dh.app.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.jd.dh.app.api.Bean.AdBean;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;

import rx.Subscription;

/**
 * 广告位的请求与展示
 */
public class AdHelper {

    public interface AdInterface {
        void requestAd(String adKey);

        void showAd(AdBean adBean);

        void closeAd();

        void toAdDetail();

        String getAdKey();
    }

    /**
     * 没有跳转地址的广告点击后不做处理
     */
    public static boolean isAdEmpty(AdBean adBean) {
        return adBean == null || TextUtils.isEmpty(adBean.getUrl());
    }

    /**
     * 请求广告位 adKey（AD_KEY_START 开屏、AD_KEY_DIALOG 首页弹窗、AD_KEY_FLOAT 浮窗）的广告，有图片时交给 adInterface 展示
     */
    public static Subscription requestAd(Context context, CommonRepository repository, String adKey, final AdInterface adInterface) {
        String adPath = CommonService.AD_PATH_DIALOG;
        if ("AD_KEY_START".equals(adKey)) {
            adPath = CommonService.AD_PATH_START;
        } else if ("AD_KEY_FLOAT".equals(adKey)) {
            adPath = CommonService.AD_PATH_FLOAT;
        }
        return repository.getAd(adPath).subscribe(new DefaultErrorHandlerSubscriber<AdBean>() {
            @Override
            public void onNext(AdBean adBean) {
                if (adBean != null && !TextUtils.isEmpty(adBean.getImg())) {
                    adInterface.showAd(adBean);
                }
            }

            @Override
            public void onErrorCompleted() {
            }
        });
    }
}
