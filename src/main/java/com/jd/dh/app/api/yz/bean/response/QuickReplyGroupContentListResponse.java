/*
 * Serializable reply entry; isSelected is a boxed Boolean, so it may be null.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 快捷回复分组内的一条内容
 */
public class QuickReplyGroupContentListResponse implements Serializable {

    public long commonContentId;
    public String commonContent;
    public Boolean isSelected;
}
