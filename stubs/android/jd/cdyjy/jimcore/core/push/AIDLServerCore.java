// Stand-in for the IM SDK (jd.cdyjy.jimcore): the core's service interface. The core runs in the
// app's process, so the binder is the plain Java object itself (no IPC marshalling).
package jd.cdyjy.jimcore.core.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public interface AIDLServerCore {
    void registerReceiverClient(AIDLClientReceiver client) throws RemoteException;

    long syncTimeDiff() throws RemoteException;

    String getCert() throws RemoteException;

    int getCoreState() throws RemoteException;

    void updateMySetting(IPCWrappedData data) throws RemoteException;

    void getErpDetailInfo(String erpId, boolean isUnion, String ext, boolean isReset, boolean isAutoSync) throws RemoteException;

    void getErpDetailInfo2(List<String> erpIds, boolean isUnion, String ext, boolean isReset, boolean isAutoSync) throws RemoteException;

    void cancelNotification(int type) throws RemoteException;

    void showMainUI(boolean show) throws RemoteException;

    void openSessionDlg(String sessionKey, String sessionType) throws RemoteException;

    void copyDatabase() throws RemoteException;

    void syncDbCacheContactInfo(String session) throws RemoteException;

    void syncDbCacheRecentContacts(String contactId) throws RemoteException;

    void updateContactOpt(String contactId, boolean opt, int optType) throws RemoteException;

    int getConnectErrorTime() throws RemoteException;

    abstract class Stub extends Binder implements AIDLServerCore {
        /**
         * A binder from another process gives null here, while an AIDL-generated asInterface wraps
         * such a binder in a proxy that marshals each call.
         */
        public static AIDLServerCore asInterface(IBinder binder) {
            return binder instanceof AIDLServerCore ? (AIDLServerCore) binder : null;
        }
    }
}
