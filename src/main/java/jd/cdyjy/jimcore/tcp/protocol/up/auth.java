/*
 * Authentication request sent over the TCP connection. Both full constructors fix the type to
 * "auth", use TcpConstant.CLIENT_TYPE and stamp the message with ServerTime.getServerTime() at
 * construction time. The four-argument form also sets a fixed recipient string and the aid, which
 * the base constructor always receives as null. Body fills its client description from TcpConstant
 * defaults, while token, app version, device name and the network-check values stay null until the
 * caller sets them.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class auth extends BaseMessage {

    private static final String TAG = auth.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    /**
     * @param msgId
     * @param from
     * @param mBody
     */
    public auth(String msgId, String from, Body mBody) {
        // Neither aid nor recipient is given here, so both remain as the base constructor leaves
        // them for null input.
        super(msgId, null, from, null, "auth", "open.tjzfy.doctor.cc", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;

    }

    /**
     * @param msgId
     * @param from
     * @param mBody
     * @param aid
     */
    public auth(String msgId, String from, Body mBody, String aid) {
        // aid is assigned after super because the base call is passed null for it.
        super(msgId, null, from, "@im.example", "auth", "open.tjzfy.doctor.cc", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
        this.aid = aid;
    }

    /**
     * Sets nothing itself, so all fields are left as the base no-argument constructor leaves them.
     */
    public auth() {
        super();
    }

    /**
     * 上行body
     */
    public static class Body implements Serializable {
        /**
         * The defaults below are evaluated for each new Body; clientKind and productId index
         * TcpConstant arrays by TcpConstant.CORE_MODE, so that mode must be a valid index into
         * both arrays or construction fails.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 版本信息
         */
        @Expose
        @SerializedName("clientVersion")
        public String clientVersion = "4.3";

        /**
         * 客户端类型
         * TcpConstant.CLIENT_TYPE
         */
        @Expose
        @SerializedName("clientType")
        public String clientType = TcpConstant.CLIENT_TYPE;

        /**
         * 客户端
         * TcpConstant.KEY_CLIENT_KIND
         */
        @Expose
        @SerializedName("clientKind")
        public String clientKind = TcpConstant.KEY_CLIENT_KIND[TcpConstant.CORE_MODE];

        /**
         * 设备信息
         */
        @Expose
        @SerializedName("os")
        public String os = TcpConstant.OS;

        /**
         * 网络环境
         */
        @Expose
        @SerializedName("netType")
        public String netType = "internet";

        /**
         * 产品Id
         * TcpConstant.KEY_CLIENT_TYPE_TRACKER
         */
        @Expose
        @SerializedName("productId")
        public String productId = TcpConstant.KEY_CLIENT_TYPE_TRACKER[TcpConstant.CORE_MODE];

        /**
         * App版本号
         */
        @Expose
        @SerializedName("app")
        public String clientApp;

        /**
         * token
         */
        @Expose
        @SerializedName("token")
        public String token;

        /**
         * 网络监测 ping 值
         */
        @Expose
        @SerializedName("cr")
        public String cr;

        /**
         * 网络监测 时间
         */
        @Expose
        @SerializedName("svt")
        public String svt;

        /**
         * 网络监测 网关地址
         */
        @Expose
        @SerializedName("dvc")
        public String dvc;

        /**
         * 网络监测 网络状态
         */
        @Expose
        @SerializedName("presence")
        public String presence;

        /**
         * 登录使用的手机机型
         */
        @Expose
        @SerializedName("deviceName")
        public String deviceName;
    }
}
