/*
 * Relative endpoint paths used as Retrofit annotation values for login and file or image upload.
 */
package com.jd.dh.app.api.yz;

public class YZCommonHttpAddress {

    public static final String D_USER_LOGIN = "/d/user/login";
    /**
     * 上传文件
     */
    public static final String D_UPLOAD_FILE = "d/upload/file";
    /**
     * 上传图片
     */
    public static final String D_UPLOAD_IMAGE = "d/upload/image";
}
