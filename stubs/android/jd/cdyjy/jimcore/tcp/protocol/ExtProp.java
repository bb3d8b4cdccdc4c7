// Stand-in for the IM SDK (jd.cdyjy.jimcore): extension properties carried in a message's "ext".
package jd.cdyjy.jimcore.tcp.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.inquire.util.JsonUtils;

public class ExtProp {

    public static class ImageProp implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("size")
        public long size;
        @Expose
        @SerializedName("width")
        public int width;
        @Expose
        @SerializedName("height")
        public int height;

        public ImageProp(String name, long size, int width, int height) {
            this.name = name;
            this.size = size;
            this.width = width;
            this.height = height;
        }

        public String getJson() {
            return JsonUtils.getInstance().toJson(this);
        }
    }
}
