/*
 * Gson model of the getDiagGeneralById reply. code and msg give the outcome, and data holds one
 * consultation's summary: its patient, service and business types, status fields, timeout and free
 * reply count. Fields missing from the JSON keep their Java defaults, 0 or null.
 */
package jd.cdyjy.inquire.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.dh.app.Bean.Patient;

/**
 * 问诊概要 (gateway action getDiagGeneralById).
 */
public class IepGetDiagGeneralById {
    @Expose @SerializedName("code") public int code;
    @Expose @SerializedName("msg") public String msg;
    @Expose @SerializedName("data") public Data data;

    public static class Data {
        @Expose @SerializedName("diagId") public long diagId;
        @Expose @SerializedName("patient") public Patient patient;
        @Expose @SerializedName("serviceType") public int serviceType;
        @Expose @SerializedName("businessType") public int businessType;
        @Expose @SerializedName("diagStu") public int diagStu;
        @Expose @SerializedName("timeout") public long timeout;
        @Expose @SerializedName("freeReplyCount") public int freeReplyCount;
        @Expose @SerializedName("rxStu") public int rxStu;
        @Expose @SerializedName("rxAuth") public int rxAuth;
    }
}
