package com.jd.dh.app.api.mine;

/**
 * 修改手写签名
 */
public class UpdateDocSignatureRequest extends UpdateDocInfoRequest {
}
