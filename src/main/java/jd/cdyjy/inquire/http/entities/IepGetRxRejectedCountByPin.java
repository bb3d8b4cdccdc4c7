/*
 * Gson model of a reply whose data is the rejected prescription count itself, a plain int that
 * stays 0 when absent.
 */
package jd.cdyjy.inquire.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 被驳回处方数 (gateway action getRxRejectedCountByPin).
 */
public class IepGetRxRejectedCountByPin {
    @Expose @SerializedName("code") public int code;
    @Expose @SerializedName("msg") public String msg;
    @Expose @SerializedName("data") public int data;
}
