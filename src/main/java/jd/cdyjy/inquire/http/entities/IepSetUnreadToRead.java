/*
 * Gson model that holds only the outcome code and message; this reply carries no data.
 */
package jd.cdyjy.inquire.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 标记问诊已读 (gateway action setUnreadToRead): code 1 = done.
 */
public class IepSetUnreadToRead {
    @Expose @SerializedName("code") public int code;
    @Expose @SerializedName("msg") public String msg;
}
