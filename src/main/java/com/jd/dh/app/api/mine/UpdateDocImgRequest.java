package com.jd.dh.app.api.mine;

/**
 * 修改头像
 */
public class UpdateDocImgRequest extends UpdateDocInfoRequest {
}
