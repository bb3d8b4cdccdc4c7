/*
 * Binds to NotificationService, keeps the resulting AIDLServerCore proxy, and exposes it through
 * static helpers that forward calls to the core and copy its answers into shared statics such as
 * ServerTime.mTimeDiff, GlobalUtils.mNetCertCode and CoreState.mState. On connection it registers
 * mClientBinder so the core can push the same values back, then tells the IBinderClientEvent
 * listener. A receiver for tl.action.OnCoreStart lets the listener rebind when the core starts.
 * The static helpers reach the connection through mMe, the most recently constructed instance, so
 * they only find a proxy between construction and destroy().
 */
package jd.cdyjy.inquire.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLClientReceiver;
import jd.cdyjy.jimcore.core.push.AIDLServerCore;
import jd.cdyjy.jimcore.core.push.IPCWrappedData;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tools.GlobalUtils;

public class BinderProxyClient {
    private final static String TAG = "BinderProxyClient";

    private AIDLServerCore mCoreServer;
    IBinderClientEvent mListener;
    /**
     * Set at the end of the constructor and cleared by destroy(); serverPorxyer() reads the proxy
     * through it, so with two live instances the static helpers use the newer one.
     */
    private static BinderProxyClient mMe;
    private IntentFilter mBCRCoreOnFilter;
    private BCRCoreOnStart mBCRCoreOnStart = new BCRCoreOnStart();
    /**
     * True from bindService until unbindCoreServer and guards unbindService, while mCoreServer
     * only becomes non-null once onServiceConnected runs.
     */
    private boolean mBound;

    /**
     * Binding starts before mMe is set, but Android delivers onServiceConnected later on the main
     * thread, so mMe is in place by the time the connection callbacks run.
     */
    public BinderProxyClient(IBinderClientEvent listener) {
        mListener = listener;
        bindCoreServer();
        registerBCRCoreOnStart();
        mMe = this;
    }

    private void registerBCRCoreOnStart() {
        // The filter doubles as a registered flag, so a second call does not register the receiver
        // twice.
        if (mBCRCoreOnFilter == null) {
            mBCRCoreOnFilter = new IntentFilter();
            mBCRCoreOnFilter.addAction("tl.action.OnCoreStart");
            mListener.context().registerReceiver(mBCRCoreOnStart, mBCRCoreOnFilter);
            LogUtils.i(TAG, "registerReceiver.action=tl.action.OnCoreStart");
        }
    }

    private void unregisterBCRCoreOnStart() {
        // Exceptions are swallowed, so tearing down a receiver that is not registered, or already
        // cleared, does not throw.
        try {
            mBCRCoreOnFilter = null;
            mListener.context().unregisterReceiver(mBCRCoreOnStart);
            mBCRCoreOnStart = null;
            LogUtils.i(TAG, "NotificationCoreService.unregisterBCRCoreOnStart.action=tl.action.OnCoreStart");
        } catch (Exception e) {
        }
    }

    public void destroy() {
        // Unbinds before dropping the start receiver and mMe; after this the static proxy helpers
        // find no server.
        unbindCoreServer();
        unregisterBCRCoreOnStart();
        mMe = null;
    }

    public void bindCoreServer() {
        // Returns without binding while a proxy is already held, which makes the rebind from
        // onCoreStarted a no-op on a live connection.
        if (mCoreServer == null) {
            Intent intent = new Intent(mListener.context(), NotificationService.class);
            mListener.context().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            mBound = true;
        }
    }

    /**
     * Clearing mBound makes repeated calls no-ops. The framework throws
     * IllegalArgumentException when unbinding a connection it does not know.
     */
    public void unbindCoreServer() {
        if (mBound) {
            mBound = false;
            mListener.context().unbindService(mServiceConnection);
            mCoreServer = null;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtils.d(TAG, "Service connected");
            // mCoreServer must be set before proxyRegisterClient, which returns early on null; the
            // listener is told last, and its onCoreConnected may already use the static helpers.
            mCoreServer = AIDLServerCore.Stub.asInterface(service);
            proxyRegisterClient();
            proxyTestDataObj();
            mListener.onCoreConnected();
        }

        public void onServiceDisconnected(ComponentName className) {
            LogUtils.d(TAG, "Service disconnected");
            // Clearing the proxy makes serverPorxyer() return null until a reconnect; mBound stays
            // true, so unbindCoreServer still releases the binding.
            mCoreServer = null;
            mListener.onCoreDisconnected();
        }
    };

    /**
     * Handed to the core in proxyRegisterClient; the core calls these methods across processes to
     * overwrite the same shared statics that the proxyUpdate helpers fill.
     */
    private final AIDLClientReceiver.Stub mClientBinder = new AIDLClientReceiver.Stub() {
        @Override
        public void reLoadUserInfo() throws RemoteException {
            MyInfo.loadMyInfo();
        }

        @Override
        public void setCoreState(int state) throws RemoteException {
            CoreState.mState = state;
        }

        @Override
        public void setTimeDiff(long timeDiff) throws RemoteException {
            ServerTime.mTimeDiff = timeDiff;
        }

        @Override
        public void setPresenceStatus(String appkey, String status) {
            AppConfig.getInst().putPresenceState(appkey, status);
        }

        @Override
        public void setCert(String cert) throws RemoteException {
            GlobalUtils.mNetCertCode = cert;
        }

        @Override
        public void stopCoreServer() throws RemoteException {
            // Drops the binding before the listener hears about it, so the listener sees a client
            // with no proxy.
            unbindCoreServer();
            mListener.onCoreStopSelf();
        }

        @Override
        public String switchMsgId() throws RemoteException {
            return null;
        }

        @Override
        public boolean isSwitching() throws RemoteException {
            return false;
        }
    };

    /**
     * Returns the bound proxy or, when there is no instance or no connection, sends command 128
     * through ServiceManager and returns null. Callers chain a method onto the result inside a
     * catch of Exception, so a null result surfaces as a NullPointerException that is logged and
     * ignored.
     */
    public synchronized static AIDLServerCore serverPorxyer() {
        if (mMe == null || mMe.mCoreServer == null) {
            LogUtils.d(TAG, "serverPorxyer.sendCommand(TcpConstant.SERVICE_COMMAND_RELOGIN)");
            ServiceManager.getInstance().sendCommand(128);
            return null;
        }
        return mMe.mCoreServer;
    }

    public void proxyRegisterClient() {
        LogUtils.d(TAG, "registerClient");
        if (mCoreServer == null) {
            return;
        }
        try {
            // Failure only logs; the client binder then stays unregistered and the core cannot
            // push values until the next connection.
            mCoreServer.registerReceiverClient(mClientBinder);
            LogUtils.d(TAG, "registerClient.success");
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "registerClient.exception->" + e.toString());
        }
    }

    public void proxyTestDataObj() {
        LogUtils.d(TAG, "testDataObj");
    }

    public static void proxyUpdateTimeDiff() {
        try {
            // Both a RemoteException and the null from serverPorxyer land in the catch, leaving
            // the previous ServerTime.mTimeDiff unchanged.
            ServerTime.mTimeDiff = serverPorxyer().syncTimeDiff();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyUpdateTimeDiff.exception->" + e.toString());
        }
    }

    public static void proxyUpdateCert() {
        try {
            GlobalUtils.mNetCertCode = serverPorxyer().getCert();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyUpdateCert.exception->" + e.toString());
        }
    }

    public static int proxyUpdateCoreState() {
        try {
            // On any failure CoreState.mState keeps its old value and 4 is returned in its place.
            CoreState.mState = serverPorxyer().getCoreState();
            return CoreState.mState;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyUpdateCoreState.exception->" + e.toString());
            return 4;
        }
    }

    public static void proxyUpdateMySetting(TbMySetting setting) {
        LogUtils.d(TAG, "updateMySetting");
        try {
            IPCWrappedData wrappedData = new IPCWrappedData();
            wrappedData.putData(setting);
            serverPorxyer().updateMySetting(wrappedData);
            LogUtils.d(TAG, "proxyUpdateMySetting.success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyUpdateMySetting.exception->" + e.toString());
        }
    }

    public static void proxyGetErpDetailInfo(String erpId, boolean isUnion, String ext,
            boolean isReset, boolean isAutoSync) {
        try {
            serverPorxyer().getErpDetailInfo(erpId, isUnion, ext, isReset, isAutoSync);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyGetErpDetailInfo.exception->" + e.toString());
        }
    }

    public static void proxyGetErpDetailInfo2(List<String> erpIds, boolean isUnion, String ext,
            boolean isReset, boolean isAutoSync) {
        try {
            serverPorxyer().getErpDetailInfo2(erpIds, isUnion, ext, isReset, isAutoSync);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyGetErpDetailInfo2.exception->" + e.toString());
        }
    }

    public static void proxyCancelNotification(int type) {
        try {
            serverPorxyer().cancelNotification(type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyCancelNotification.exception->" + e.toString());
        }
    }

    public static void proxyShowMainUI(boolean show) {
        try {
            serverPorxyer().showMainUI(show);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyShowMainUI.exception->" + e.toString());
        }
    }

    public static void proxyOpenSessionDlg(String sessionKey, String sessionType) {
        try {
            serverPorxyer().openSessionDlg(sessionKey, sessionType);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyOpenSessionDlg.exception->" + e.toString());
        }
    }

    public static void clearOpenSessionKey() {
        try {
            // Sends openSessionDlg with a null key and type rather than a separate clear call;
            // with no proxy it only logs.
            serverPorxyer().openSessionDlg(null, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "clearOpenSessionKey.exception->" + e.toString());
        }
    }

    public static void proxyCopyDatabase() {
        try {
            serverPorxyer().copyDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyCopyDatabase.exception->" + e.toString());
        }
    }

    public static void proxySyncDbCacheContactInfo(String session) {
        try {
            serverPorxyer().syncDbCacheContactInfo(session);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxySyncDbCacheContactInfo.exception->" + e.toString());
        }
    }

    public static void proxySyncDbCacheRecentContacts(String contactId) {
        try {
            serverPorxyer().syncDbCacheRecentContacts(contactId);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxySyncDbCacheRecentContacts.exception->" + e.toString());
        }
    }

    public static void proxyUpdateContactOpt(String contactId, boolean opt, int optType) {
        try {
            serverPorxyer().updateContactOpt(contactId, opt, optType);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxySyncDbCacheRecentContacts.exception->" + e.toString());
        }
    }

    public static int proxyConnectErrorTime() {
        // Starts at 0, so a missing proxy or a failed call reports zero.
        int connectErrorTime = 0;
        try {
            connectErrorTime = serverPorxyer().getConnectErrorTime();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "proxyConnectErrorTime.exception->" + e.toString());
        }
        return connectErrorTime;
    }

    public class BCRCoreOnStart extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check before calling onCoreStarted, which lets the
            // listener rebind.
            if (intent.getAction().equals("tl.action.OnCoreStart")) {
                LogUtils.i(TAG, "receive bcr->tl.action.OnCoreStart");
                mListener.onCoreStarted();
            }
        }

    }

    /**
     * context() supplies the Context used for binding and for receiver registration, so it must
     * stay valid from the constructor until destroy().
     */
    public interface IBinderClientEvent {
        public Context context();

        public void onCoreStopSelf();

        public void onCoreDisconnected();

        public void onCoreStarted();

        public void onCoreConnected();
    }

}
