/*
 * Serializable group whose id and selection flag are boxed and may be null, with its reply entries
 * in a list.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 快捷回复分组
 */
public class QuickReplyGroupListResponse implements Serializable {

    public Long groupId;
    public String groupName;
    public Boolean isSelected;
    public List<QuickReplyGroupContentListResponse> quickReplyContentList;
}
