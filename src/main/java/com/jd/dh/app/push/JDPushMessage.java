/*
 * Gson model for a push payload: each exposed field is filled from the JSON key named in its
 * SerializedName, and @Keep keeps shrinking tools from renaming the class and fields. The nested
 * Extras object carries the routing data, badge count and redirect tag that JDPushReceiver reads.
 */
package com.jd.dh.app.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class JDPushMessage {
    @Expose
    @SerializedName("deviceTokenSrc")
    public int deviceTokenSrc;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("payload")
    public String payload;
    @Expose
    @SerializedName("echo")
    public String echo;
    @Expose
    @SerializedName("msgId")
    public String msgId;
    @Expose
    @SerializedName("flowId")
    public String flowId;
    @Expose
    @SerializedName("packageName")
    public String packageName;
    @Expose
    @SerializedName("appid")
    public long appid;
    @Expose
    @SerializedName("msgType")
    public int msgType;
    @Expose
    @SerializedName("extras")
    public Extras extras;

    @Keep
    public class Extras {
        @Expose
        @SerializedName("diagId")
        public long diagId;
        @Expose
        @SerializedName("redirectTag")
        public String redirectTag;
        @Expose
        @SerializedName("patientId")
        public long patientId;
        @Expose
        @SerializedName("landPageUrl")
        public String landPageUrl;
        @Expose
        @SerializedName("bannerUrl")
        public String bannerUrl;
        @Expose
        @SerializedName("centerMsgId")
        public long centerMsgId;
        /**
         * Has no annotations; the plain Gson used by JDPushReceiver fills it from the badge key by
         * field name.
         */
        public int badge;
    }
}
