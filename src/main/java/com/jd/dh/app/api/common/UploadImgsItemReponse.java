/*
 * One-field serializable holder read back after a single image upload.
 */
package com.jd.dh.app.api.common;

import java.io.Serializable;

/**
 * 上传一张图片的结果；msg 为图片地址
 */
public class UploadImgsItemReponse implements Serializable {

    public String msg;
}
