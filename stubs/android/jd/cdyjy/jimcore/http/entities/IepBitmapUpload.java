// Stand-in for the IM SDK (jd.cdyjy.jimcore): the answer of a file upload (code 0 = done).
package jd.cdyjy.jimcore.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IepBitmapUpload {
    @Expose @SerializedName("code") public int code;
    @Expose @SerializedName("desc") public String desc;
    @Expose @SerializedName("path") public String path;
    @Expose @SerializedName("data") public Data data;

    public static class Data {
        @Expose @SerializedName("url") public String url;
    }
}
