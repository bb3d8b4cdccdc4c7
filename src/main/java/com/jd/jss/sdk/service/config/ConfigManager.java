/*
 * Keeps the storage SDK's connection settings in a preferences store named by CONFIG_PATH, through
 * one shared instance from getInstance. init must run before any getter, since sp is assigned only
 * there and every getter reads it. init also copies the app type into the static
 * CommonConstants.APP_TYPE_VALUE. The getters fall back to defaults from CommonConstants when a
 * key was never written.
 */
package com.jd.jss.sdk.service.config;

import android.content.Context;

import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.jss.sdk.service.utils.SharePreferenceUtil;

/**
 * 配置信息
 *
 */
public class ConfigManager {
	private String TAG = "JSS-SDK";
    private static ConfigManager config_for_android = new ConfigManager();
    private SharePreferenceUtil sp ;  
    private Context context;

    /**
     * 初始化jss上传配置信息
     * @param context
     * @param appType
     * @param hostName
     * @param socketTimeOut
     */
    public void init(Context context,
    		int appType,
    		String hostName,
    		String socketTimeOut ) {
    	LogUtils.d(TAG,"ConfigManager appType:" + appType + ", host:"+hostName+", timeout:" +  socketTimeOut);
    	this.context = context;
    	sp = new SharePreferenceUtil(this.context, CommonConstants.CONFIG_PATH);
    	sp.putString(CommonConstants.HOST_NAME, hostName);
    	sp.putString(CommonConstants.SOCKET_TIME_OUT, socketTimeOut);
    	// The single socketTimeOut argument is stored under both timeout keys, so getTimeOut and
    	// getConnectTimeOut return the same number after init.
    	sp.putString(CommonConstants.CONNECT_TIME_OUT, socketTimeOut);
    	sp.putInt(CommonConstants.APP_TYPE, appType);
    	CommonConstants.APP_TYPE_VALUE = appType;			
    }

    public static ConfigManager getInstance( ) {
        return config_for_android;
    }

    /**
     * get jss-service host name
     * @return
     */
    public String getHostName(){
    	String hostName = sp.getString(CommonConstants.HOST_NAME, CommonConstants.CS_DEFAULT_HOSTNAME);
    	LogUtils.d(TAG,"getHostName:" + hostName);
    	return hostName;
    }

    /** 
     * socket time out value 
     * @return 
     */  
    public int getTimeOut(){  
        // Timeouts are stored as strings and parsed here, so a non-numeric value such as "10s"
        // throws NumberFormatException.
        return Integer.valueOf(sp.getString(CommonConstants.SOCKET_TIME_OUT, CommonConstants.TIME_OUT_DEFAULT));  
    }

    public int getConnectTimeOut(){
        return Integer.valueOf(sp.getString(CommonConstants.CONNECT_TIME_OUT, CommonConstants.CONNECT_TIME_OUT_DEFAULT));
    }

	/**
	 * get app type value from SP
	 * @return
	 */
	public int getAppType(){
    	int appType = sp.getInt(CommonConstants.APP_TYPE, CommonConstants.APP_TYPE_INIT);
    	LogUtils.d(TAG,"ConfigManager() getAppType: " + appType);
    	return appType;
    }
}
