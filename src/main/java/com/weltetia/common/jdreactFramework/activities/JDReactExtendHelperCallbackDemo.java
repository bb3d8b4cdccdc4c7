/*
 * Supplies the JDReactHelper callback with fixed placeholder answers. Debug is on and beta is off,
 * reporting, toast, navigation and view hooks do nothing, and most lookups return null, an empty
 * string or zero. The only object it builds is a JDReactExtendHttpSettingDemo for HTTP settings.
 * No state is kept, so calls can come in any order.
 */
package com.weltetia.common.jdreactFramework.activities;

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

public class JDReactExtendHelperCallbackDemo implements JDReactHelper.JDReactHelperCallback {
  @Override
  public boolean isDebug() {
    // Hard-coded true, whatever build this runs in.
    return true;
  }

  @Override
  public boolean isBeta() {
    return false;
  }

  @Override
  public LocationHelper getLocationHelper() {
    // Null here, so callers must cope with having no location helper.
    return null;
  }

  @Override
  public void postException(Exception exception, ArrayMap arrayMap) {

  }

  @Override
  public void postException(Throwable throwable) {

  }

  @Override
  public void postException(String key) {

  }

  @Override
  public Activity getCurrentMyActivity() {
    return null;
  }

  @Override
  public JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting() {
    // A fresh settings object is created on every call; nothing is cached between calls.
    return new JDReactExtendHttpSettingDemo();
  }

  @Override
  public View getLoadingLottieView() {
    return null;
  }

  @Override
  public void recycleLoadingLottieView(View loadingView) {

  }

  @Override
  public void setExposureMta(ReadableMap readableMap, String jumpName) {

  }

  @Override
  public String getVirtualHost(String url) {
    // An empty string, not null, is returned for any url, including null.
    return "";
  }

  @Override
  public void showLongToast(String msg) {

  }

  @Override
  public void showShortToast(String msg) {

  }

  @Override
  public String[] getLocation() {
    // Length is two, but both entries are null, so callers reading it get no coordinates.
    return new String[2];
  }

  @Override
  public boolean launchLogin(Context context, JDReactHelper.JDReactLoginCallback jdReactLoginCallback) {

    // The login callback is never invoked, and false is returned at once.
    return false;
  }

  @Override
  public void startActivityInFrameWithNoNavigation(Intent intent, Context activity) {

  }

  @Override
  public void sendCommonData(String eventID, String data) {

  }

  @Override
  public void jumptoWebPage(Context context, String url, Intent failIntent) {

  }

  @Override
  public void showErrorRetryView(View.OnClickListener reloadClick, ViewGroup jmadaError) {

  }

  @Override
  public String getUnableAnimationKey() {
    return "";
  }

  @Override
  public int getEffect(String url) {
    // This and the next three lookups map every url to 0.
    return 0;
  }

  @Override
  public int getSpace(String url) {
    return 0;
  }

  @Override
  public int getCacheMode(String url) {
    return 0;
  }

  @Override
  public int getType(String url) {
    return 0;
  }

  @Override
  public void jumpWithOpenapp(String url, Context context) {

  }
}
