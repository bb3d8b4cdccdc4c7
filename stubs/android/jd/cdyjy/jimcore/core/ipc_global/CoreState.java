// Stand-in for the IM SDK (jd.cdyjy.jimcore): the core's connection state as last reported.
package jd.cdyjy.jimcore.core.ipc_global;

public class CoreState {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public static volatile int mState = STATE_DISCONNECTED;
}
