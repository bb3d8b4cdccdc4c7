/*
 * Shared constants and a few mutable static settings for the storage SDK: app-type codes,
 * preference keys and defaults read by ConfigManager, and header names and URL pieces for REST
 * requests. Fields without final, such as APP_TYPE_VALUE and DEBUG_ENABLED, are global state that
 * any caller can change.
 */
package com.jd.jss.sdk.service.constant;

/**
 * 常量
 *
 */
public class CommonConstants {
	/**
	 * These codes match the case labels in RestStorageService's signing methods: 1, 2 and 3 put
	 * the bucket in the signed path, and 4 signs the raw request path.
	 */
	public static final int JSS_FOR_TIMLINE = 1;
	public static final int JSS_FOR_DONGDONG = 2;
	public static final int JSS_FOR_LITE = 3;
	public static final int JSS_FOR_OTHER = 4;
	
	/**
	 * Never assigned here, so it is 0, and getAppType's fallback matches no code and takes the
	 * default raw-path branch.
	 */
	public static int APP_TYPE_INIT;
	public static int APP_TYPE_VALUE;
	
	public static final String APP_TYPE = "APP_TYPE";
	public static String CS_SERVICE_PLATFORM_PREFIX = "platform";
	public static String CS_SERVICE_OUTLINK_PREFIX = "outLinkServicePoint";
	
	//SDK 调试开关 
	public static boolean DEBUG_ENABLED = false;
	
	/** 当前SDK版本号*/
	public static String JSS_SDK_VERSION = "JSSSDK/2.0.7";
	
	/** 配置文件参数名*/
	public static String CONFIG_PATH = "jss_config.properties";
	public static String SOCKET_TIME_OUT = "SOCKET_TIME_OUT";
	public static String HOST_NAME = "HOST_NAME";
	public static String CONNECT_TIME_OUT = "CONNECT_TIME_OUT";
	
	/** 其它默认参数值*/
	public static int SOCKET_TIME_OUT_INIT = 30000;
	public static int CONNECT_TIME_OUT_INIT = 10000;
	public static String CS_DEFAULT_HOSTNAME = "172.17.55.82";
	/**
	 * Strings, because ConfigManager stores timeouts as strings and parses them with
	 * Integer.valueOf.
	 */
	public static String TIME_OUT_DEFAULT = "10000";
	public static String CONNECT_TIME_OUT_DEFAULT = "10000";
	public static char SPACE = ' ';
	public static String DEFAULT_ENCODING = "UTF-8";
	public static String FILE_PATH_DELIM = "/"; // URI path的分隔符;
	
	/** rest http 相关常量*/
	public static final String REST_METADATA_PREFIX="";
	public static final String REST_HEADER_PREFIX="";
	
	public static final String REST_HEADER_DATE = "Date";
	public static final String REST_HEADER_LAST_MODIFIED = "Last-Modified";
	public static final String REST_HEADER_ETAG = "ETag";
	public static final String REST_METADATA_ALTERNATE_DATE = "x-jd-date";
	public static final char VIRGULE = '/';
	
	public static final long DEFAULT_OBJECT_LIST_CHUNK_SIZE = 1000;
	
	/**"?"*/
	public static String URL_PARAM_QUESTION_MARK = "?";
	public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
	
	/**"Expires="*/
	public static final String OUTLINK_URL_PARAM1_EXPIRES = "Expires=";
	/**"&AccessKey="*/
	public static final String OUTLINK_URL_PARAM2_ACCESSKEY = "&AccessKey=";
	/**"&Signature="*/
	public static final String OUTLINK_URL_PARAM3_SIGNATURE = "&Signature=";
	/**"1900-01-01 00:00:00"*/
	public static final String EXPIRES_TIME_START = "1900-01-01 00:00:00";
}
