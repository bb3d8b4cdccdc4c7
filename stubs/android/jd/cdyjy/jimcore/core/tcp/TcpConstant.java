// Stand-in for the IM SDK (jd.cdyjy.jimcore): broadcast actions and client constants of the core.
package jd.cdyjy.jimcore.core.tcp;

public class TcpConstant {
    public static final String BROADCAST_SERVICE_COMMAND = "jd.cdyjy.jimcore.BROADCAST_SERVICE_COMMAND";
    public static final String BROADCAST_PACKET_RECEIVED = "jd.cdyjy.jimcore.BROADCAST_PACKET_RECEIVED";
    public static final String BROADCAST_PACKET_SEND = "jd.cdyjy.jimcore.BROADCAST_PACKET_SEND";
    public static final String BROADCAST_SESSION_PILL = "jd.cdyjy.jimcore.BROADCAST_SESSION_PULL";

    public static final int SERVICE_COMMAND_RELOGIN = 128;

    public static final String CLIENT_TYPE = "android";
    public static final String OS = "android";
    public static final int CORE_MODE = 0;
    public static final String[] KEY_CLIENT_KIND = {"doctor"};
    public static final String[] KEY_CLIENT_TYPE_TRACKER = {"doctor_android"};
    public static final boolean IS_TIMLINE_MODE = false;
}
