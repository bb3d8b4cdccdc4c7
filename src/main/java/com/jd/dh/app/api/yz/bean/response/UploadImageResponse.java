/*
 * Serializable result that holds only the URL string of the uploaded image.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 上传图片的结果
 */
public class UploadImageResponse implements Serializable {

    public String url;
}
