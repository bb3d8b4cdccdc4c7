/*
 * Ad loading: requestAd maps an ad key to a CommonService path, fetches the ad through
 * CommonRepository and calls back the page's AdInterface. isAdEmpty chooses between showAd and
 * skipAd, and a load that ends in error also calls skipAd, so the page hears back on data and on
 * error alike. The returned Subscription lets the page stop the request.
 */
package com.jd.dh.app.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.jd.dh.app.api.Bean.AdBean;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;

import rx.Subscription;

/**
 * 广告：按广告位请求广告，有图片时交给页面展示，没有时跳过
 */
public class AdHelper {

    /**
     * 展示广告的页面
     */
    public interface AdInterface {
        /**
         * 请求广告位adKey的广告
         */
        void requestAd(String adKey);

        void showAd(AdBean adBean);

        void closeAd();

        /**
         * 打开广告详情
         */
        void toAdDetail();

        /**
         * 页面的广告位
         */
        String getAdKey();

        /**
         * 没有可展示的广告
         */
        void skipAd();
    }

    /**
     * An ad without an image has nothing to show.
     */
    public static boolean isAdEmpty(AdBean adBean) {
        // Checks null first so getImg is never called on a missing bean.
        return adBean == null || TextUtils.isEmpty(adBean.getImg());
    }

    /**
     * The caller manages the returned subscription.
     */
    public static Subscription requestAd(Context context, CommonRepository commonRepository, String adKey, final AdInterface adInterface) {
        // Any key other than the two known ones falls back to the dialog path; e.g. "AD_KEY_FLOAT"
        // selects AD_PATH_FLOAT, while null or an unknown key keeps AD_PATH_DIALOG.
        String adPath = CommonService.AD_PATH_DIALOG;
        // With the constant on the left, a null adKey compares false instead of throwing.
        if ("AD_KEY_START".equals(adKey)) {
            adPath = CommonService.AD_PATH_START;
        } else if ("AD_KEY_FLOAT".equals(adKey)) {
            adPath = CommonService.AD_PATH_FLOAT;
        }
        // Subscribing here starts the request at once; the callbacks capture adInterface, so it
        // must stay usable until the subscription ends or is unsubscribed.
        return commonRepository.getAd(adPath)
                .subscribe(new DefaultErrorHandlerSubscriber<AdBean>() {
                    @Override
                    public void onNext(AdBean adBean) {
                        if (isAdEmpty(adBean)) {
                            adInterface.skipAd();
                        } else {
                            adInterface.showAd(adBean);
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        // Ending an error in skipAd lets the page carry on, just as it does when
                        // the ad is empty.
                        adInterface.skipAd();
                    }
                });
    }
}
