package com.jd.dh.app.Bean;

/**
 * The custom data of a follow-up card in the chat: what it shows and the ids its detail page needs.
 */
public class FollowupCardBean {
    public String title;
    public String subtitle;
    public String taskGroupId;
    /**
     * The kind of follow-up item; 1 is a scale table.
     */
    public int itemType;
    public String toolId;
    public String ticketId;
}
