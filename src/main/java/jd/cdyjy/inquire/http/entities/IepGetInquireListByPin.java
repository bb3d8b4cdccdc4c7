/*
 * Gson model of the getInquireListByPin reply: a code, a message and a list of items, each a
 * diagId with its read flag. If the JSON has no list, dataList stays null.
 */
package jd.cdyjy.inquire.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 医生的问诊列表 (gateway action getInquireListByPin).
 */
public class IepGetInquireListByPin {
    @Expose @SerializedName("code") public int code;
    @Expose @SerializedName("msg") public String msg;
    @Expose @SerializedName("dataList") public List<Item> dataList;

    public static class Item {
        @Expose @SerializedName("diagId") public long diagId;
        /** 0 unread */
        @Expose @SerializedName("isRead") public int isRead;
    }
}
