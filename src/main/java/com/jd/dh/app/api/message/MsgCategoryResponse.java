/*
 * Gson-mapped message category row that also serves as a ListItem for list diffing. isItemSameTo
 * treats two rows as the same item when category id and name match. isContentSameTo compares the
 * latest title, time and unread count. getChangedPayload puts only the differing values among
 * those three into a Bundle.
 */
package com.jd.dh.app.api.message;

import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.ListItem;

import java.io.Serializable;

/**
 * 消息分组
 */
public class MsgCategoryResponse implements Serializable, ListItem {

    /**
     * 分类id
     */
    @Expose
    @SerializedName("msgCategory")
    public Integer msgCategory;
    /**
     * 分组名称
     */
    @Expose
    @SerializedName("msgCategoryName")
    public String msgCategoryName = "";
    /**
     * 最新消息文案
     */
    @Expose
    @SerializedName("newTitle")
    public String newTitle = "";
    /**
     * 最新消息日期
     */
    @Expose
    @SerializedName("newTime")
    public String newTime = "";
    /**
     * 未读消息数量
     */
    @Expose
    @SerializedName("unReadNum")
    public Integer unReadNum;

    /**
     * These are the three Bundle keys that getChangedPayload writes, and code reading the payload
     * must use the same strings.
     */
    public static final String PL_KEY_NEW_TIME = "MsgCategoryResponse_NewTime";
    public static final String PL_KEY_NEW_TITLE = "MsgCategoryResponse_NewTitle";
    public static final String PL_KEY_UNREAD_NUM = "MsgCategoryResponse_UnreadNum";

    @Override
    public boolean isItemSameTo(ListItem item) {
        // The cast is unchecked, so passing any other ListItem type throws ClassCastException.
        // msgCategory on this object must also be non-null, because equals is called on it.
        MsgCategoryResponse i = (MsgCategoryResponse) item;
        return this.msgCategory.equals(i.msgCategory) && this.msgCategoryName.equals(i.msgCategoryName);
    }

    @Override
    public boolean isContentSameTo(ListItem item) {
        MsgCategoryResponse i = (MsgCategoryResponse) item;
        // unReadNum on this object must be non-null, since it has no default, unlike the three
        // String fields, which start as "".
        return this.newTitle.equals(i.newTitle) && this.newTime.equals(i.newTime) && this.unReadNum
                .equals(i.unReadNum);
    }

    @Override
    public Bundle getChangedPayload(ListItem item) {

        Bundle payload = new Bundle();
        MsgCategoryResponse i = (MsgCategoryResponse) item;
        // Each value put into the Bundle is taken from this object, the newer row, not from the
        // argument.
        if (!this.newTitle.equals(i.newTitle)) {
            payload.putString(PL_KEY_NEW_TITLE, this.newTitle);
        }
        if (!this.newTime.equals(i.newTime)) {
            payload.putString(PL_KEY_NEW_TIME, this.newTime);
        }
        // putInt unboxes unReadNum. For example, counts 3 here and 5 in item produce an entry
        // under PL_KEY_UNREAD_NUM with the value 3.
        if (!this.unReadNum.equals(i.unReadNum)) {
            payload.putInt(PL_KEY_UNREAD_NUM, this.unReadNum);
        }
        // When none of the three values differ, the method returns null rather than an empty
        // Bundle. For example, the same title, the same time and counts 3 and 3 give null.
        if (payload.isEmpty()) {
            return null;
        }
        return payload;
    }
}
