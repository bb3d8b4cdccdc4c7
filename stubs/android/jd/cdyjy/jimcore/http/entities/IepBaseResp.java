// Stand-in for the IM SDK (jd.cdyjy.jimcore): the envelope of the core's HTTP answers.
package jd.cdyjy.jimcore.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IepBaseResp<T> {
    @Expose @SerializedName("code") public int code;
    @Expose @SerializedName("msg") public String msg;
    @Expose @SerializedName("body") public T body;
}
