/*
 * Callback handed to JDReactHelper that answers each of its hooks with a fixed value. Networking
 * goes through a new OKHttpJDReactHttpSetting, beta and debug are reported off, and lookups return
 * null, empty strings, zero or false. Every void hook does nothing, including exception posting,
 * toasts, navigation and exposure reporting, so those requests are dropped.
 */
package com.jd.dh.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.collection.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.LocationHelper;
import com.weltetia.jdreact.plugin.network.OKHttpJDReactHttpSetting;

public class JDReactExtendHelperCallback implements JDReactHelper.JDReactHelperCallback {
    @Override
    public JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting() {
        // A new settings object is built on every call, so no state carries over between callers.
        return new OKHttpJDReactHttpSetting();
    }

    @Override
    public boolean isBeta() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public LocationHelper getLocationHelper() {
        // Callers receive null rather than a helper, so any code that uses the result must check
        // for it.
        return null;
    }

    @Override
    public String getVirtualHost(String s) {
        return "";
    }

    @Override
    public void sendCommonData(String s, String s1) {

    }

    @Override
    public String[] getLocation() {
        // Returns an array of length two whose entries are both null, not empty strings.
        return new String[2];
    }

    @Override
    public void jumpWithOpenapp(String s, Context context) {

    }

    @Override
    public String getUnableAnimationKey() {
        return "";
    }

    @Override
    public void jumptoWebPage(Context context, String s, Intent intent) {

    }

    @Override
    public void startActivityInFrameWithNoNavigation(Intent intent, Context context) {

    }

    @Override
    public void postException(Throwable throwable) {

    }

    @Override
    public void postException(String s) {

    }

    @Override
    public void postException(Exception e, ArrayMap arrayMap) {

    }

    @Override
    public void recycleLoadingLottieView(View view) {

    }

    @Override
    public View getLoadingLottieView() {
        return null;
    }

    @Override
    public Activity getCurrentMyActivity() {
        return null;
    }

    @Override
    public int getCacheMode(String s) {
        // Every name passed in gets cache mode 0.
        return 0;
    }

    @Override
    public boolean launchLogin(Context context, JDReactHelper.JDReactLoginCallback jdReactLoginCallback) {
        // Reports false without starting any login flow, and the callback passed in is never
        // invoked.
        return false;
    }

    @Override
    public void setExposureMta(ReadableMap readableMap, String s) {

    }

    @Override
    public void showLongToast(String s) {

    }

    @Override
    public void showShortToast(String s) {

    }

    @Override
    public void showErrorRetryView(View.OnClickListener onClickListener, ViewGroup viewGroup) {

    }

    @Override
    public int getType(String productId) {
        return 0;
    }

    @Override
    public int getEffect(String productId) {
        return 0;
    }

    @Override
    public int getSpace(String productId) {
        return 0;
    }
}
