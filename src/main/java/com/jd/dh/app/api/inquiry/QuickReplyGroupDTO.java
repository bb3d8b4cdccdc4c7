/*
 * Serializable data holder for a named group of quick replies, together with a nested type for
 * each reply text in the group. Several getters substitute defaults when a field was never set:
 * the selected flags read as false, the ids read as 0, and the content list reads as a new empty
 * list. Other fields, such as doctorPin, groupName and weight, come back as stored and may be
 * null.
 */
package com.jd.dh.app.api.inquiry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复分组信息
 */

public class QuickReplyGroupDTO implements Serializable {

    private Boolean isSelected;
    private Long groupId;
    private String doctorPin;
    private String groupName;
    private Integer weight;
    private List<QuickReplyContentDTO> quickReplyContentList;

    /**
     * The getter is named isSelected and the setter setSelected, not the usual getIsSelected and
     * setIsSelected pair, so tools that derive property names from accessors see a property called
     * "selected".
     */
    public Boolean isSelected() {
        return isSelected == null ? false : isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    /**
     * A null id is reported as 0L, so callers cannot tell an unset id from an id of 0.
     */
    public Long getGroupId() {
        return groupId == null ? 0L : groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getDoctorPin() {
        return doctorPin;
    }

    public void setDoctorPin(String doctorPin) {
        this.doctorPin = doctorPin;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * When no list was set, each call returns a fresh empty ArrayList. Items added to that list
     * are not kept, so attach contents through setQuickReplyContentList instead.
     */
    public List<QuickReplyContentDTO> getQuickReplyContentList() {
        return quickReplyContentList == null ? new ArrayList<>() : quickReplyContentList;
    }

    public void setQuickReplyContentList(List<QuickReplyContentDTO> quickReplyContentList) {
        this.quickReplyContentList = quickReplyContentList;
    }

    /**
     * One reply text. It carries its own groupId and doctorPin, which are set independently of the
     * enclosing group's fields and are not checked against them.
     */
    public static class QuickReplyContentDTO implements Serializable {

        private Boolean isSelected;
        private Long commonContentId;
        private String doctorPin;
        private Long groupId;
        private String commonContent;
        private Integer weight;

        public Boolean isSelected() {
            return isSelected == null ? false : isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public Long getCommonContentId() {
            // As with the group id, null becomes 0L here, and so does the groupId getter below.
            return commonContentId == null ? 0L : commonContentId;
        }

        public void setCommonContentId(Long commonContentId) {
            this.commonContentId = commonContentId;
        }

        public String getDoctorPin() {
            return doctorPin;
        }

        public void setDoctorPin(String doctorPin) {
            this.doctorPin = doctorPin;
        }

        public Long getGroupId() {
            return groupId == null ? 0L : groupId;
        }

        public void setGroupId(Long groupId) {
            this.groupId = groupId;
        }

        public String getCommonContent() {
            return commonContent;
        }

        public void setCommonContent(String commonContent) {
            this.commonContent = commonContent;
        }

        public Integer getWeight() {
            return weight;
        }

        public void setWeight(Integer weight) {
            this.weight = weight;
        }
    }
}
