/*
 * Public fields for one card: title and subtitle text, an int itemType, and the toolId, ticketId
 * and taskGroupId strings.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 随访卡片消息的内容
 */
public class FollowupCardBean implements Serializable {

    public String title;
    public String subtitle;
    public int itemType;
    public String toolId;
    public String ticketId;
    public String taskGroupId;
}
