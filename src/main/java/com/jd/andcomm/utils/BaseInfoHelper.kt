/*
 * Wraps the BaseInfo SDK behind static helpers for app and device details. initBaseInfoSDK must
 * run first. It initialises the SDK, passes in a privacy checker, and installs a foreground check
 * that reads the flag kept by ForegroundObserver. That check only gives a real answer once
 * ForegroundObserver.observe has been registered. The other methods pass straight through to
 * BaseInfo.
 */
package com.jd.andcomm.utils

import android.app.Application
import android.util.Log

import com.weltetia.sdk.baseinfo.BaseInfo
import com.weltetia.sdk.baseinfo.IBackForegroundCheck
import com.weltetia.sdk.baseinfo.IPrivacyCheck

object BaseInfoHelper {

    @JvmStatic
    fun initBaseInfoSDK(context : Application, util : IPrivacyCheck) {
        // Failures from init or from the privacy setup are printed and swallowed, so startup goes
        // on even if the SDK could not be initialised.
        try {
            BaseInfo.init(context)
            BaseInfo.setPrivacyCheckUtil(util)
        }catch (t:Throwable){
            t.printStackTrace()
        }
        // This is set outside the try, so the callback is still installed after a failed init; it
        // reports false until an activity has started under ForegroundObserver.
        BaseInfo.setBackForegroundCheckUtil(object:IBackForegroundCheck{
            override fun isAppForeground(): Boolean {
                Log.e("gt", "isAppForeground:${ForegroundObserver.isAppForeground}")
                return ForegroundObserver.isAppForeground
            }
        })
    }

    fun requestOAID(){
        try {
            BaseInfo.startRequestOaidInfo { info ->

            }
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }

    /**
     * 获取 VersionCode
     * @return Int
     */
    @JvmStatic
    fun getVersionCode(): Int {
        return BaseInfo.getAppVersionCode()
    }

    /**
     * 获取设备品牌
     * @return String
     */
    @JvmStatic
    fun getOsBand(): String {
        return BaseInfo.getDeviceBrand()
    }

    /**
     * 获取App PackageName
     * @return String
     */
    @JvmStatic
    fun getPackageName(): String {
        return BaseInfo.getAppPackageName()
    }

    /**
     * 获取系统型号
     * @return String
     */
    @JvmStatic
    fun getOSModel(): String {
        return BaseInfo.getDeviceModel()
    }

    /**
     * 获取操作系统版本
     * @return String
     */
    @JvmStatic
    fun getOSVersion(): String {
        return BaseInfo.getAndroidVersion()
    }

    @JvmStatic
    fun isAppAtForeground():Boolean {
        return BaseInfo.isAppForeground()
    }

    /**
     * 获取 VersionName
     * @return String
     */
    @JvmStatic
    fun getVersionName(): String {
        return BaseInfo.getAppVersionName()
    }
}
