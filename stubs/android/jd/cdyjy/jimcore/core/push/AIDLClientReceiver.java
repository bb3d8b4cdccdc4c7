// Stand-in for the IM SDK (jd.cdyjy.jimcore): the callbacks the core makes to its client.
package jd.cdyjy.jimcore.core.push;

import android.os.Binder;
import android.os.RemoteException;

public interface AIDLClientReceiver {
    void reLoadUserInfo() throws RemoteException;

    void setCoreState(int state) throws RemoteException;

    void setTimeDiff(long timeDiff) throws RemoteException;

    void setPresenceStatus(String appkey, String status) throws RemoteException;

    void setCert(String cert) throws RemoteException;

    void stopCoreServer() throws RemoteException;

    String switchMsgId() throws RemoteException;

    boolean isSwitching() throws RemoteException;

    abstract class Stub extends Binder implements AIDLClientReceiver {
    }
}
