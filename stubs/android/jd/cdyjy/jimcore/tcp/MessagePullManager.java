// Stand-in for the IM SDK (jd.cdyjy.jimcore): history pulls; getMessages blocks until the server's
// pull_result arrives (or the wait ends).
package jd.cdyjy.jimcore.tcp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tcp.protocol.up.session_pull;

public class MessagePullManager {
    private static final long WAIT_SECONDS = 15;
    private static MessagePullManager sInstance;

    private final Object mPullLock = new Object();
    private volatile String mWaitingSession;
    private final LinkedBlockingQueue<pull_result.Body> mResult = new LinkedBlockingQueue<pull_result.Body>(1);

    public static synchronized MessagePullManager getInstance() {
        if (sInstance == null) {
            sInstance = new MessagePullManager();
        }
        return sInstance;
    }

    /**
     * Up to count messages of session sid before startMid (-1: the newest); queryType is the
     * direction. Returns null when no answer came.
     */
    public pull_result.Body getMessages(String sid, long startMid, int count, int queryType) throws InterruptedException {
        synchronized (mPullLock) {
            session_pull.Body body = new session_pull.Body();
            body.sessionId = sid;
            body.startMid = startMid;
            body.count = count;
            body.queryType = queryType;
            mResult.clear();
            mWaitingSession = sid;
            try {
                ServiceManager manager = ServiceManager.getInstance();
                manager.sendPacket(new session_pull(MessageFactory.createMsgId(), manager.owner(), body,
                        MyInfo.mMy != null ? MyInfo.mMy.aid : manager.aid()));
                return mResult.poll(WAIT_SECONDS, TimeUnit.SECONDS);
            } finally {
                mWaitingSession = null;
            }
        }
    }

    /** Hands a pull result to the waiting getMessages; a result nobody waits for, or a second copy of one, is dropped. */
    public void setBody(pull_result.Body body) {
        String waiting = mWaitingSession;
        if (body != null && waiting != null && waiting.equals(body.sessionId)) {
            mResult.offer(body);
        }
    }
}
