// Stand-in for the IM SDK (jd.cdyjy.jimcore): the root of every packet sent or received.
package jd.cdyjy.jimcore.core.tcp.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Packet implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("type")
    public String type;
}
