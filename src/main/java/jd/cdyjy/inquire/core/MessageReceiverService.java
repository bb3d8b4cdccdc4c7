/*
 * Runs as a started, sticky Android service that holds a client connection to the core
 * NotificationService through BinderProxyClient, acting as its IBinderClientEvent listener.
 * onCreate builds the proxy, which starts binding, along with a single-thread executor and two
 * broadcast receivers, and onDestroy tears them down. When the core connects, onCoreConnected
 * loads MyInfo, pulls time offset, certificate and core state from the core, pushes local UI state
 * to it and broadcasts the connection; a service-command broadcast with what 1024 repeats the
 * pull. Connectivity changes re-run NetworkConstantEvn.adjustNetworkEvnParameter.
 */
package jd.cdyjy.inquire.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.push.AIDLDummyStub;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class MessageReceiverService extends Service implements BinderProxyClient.IBinderClientEvent {
    public final static boolean DEBUG = true;

    private static final String TAG = "MessageReceiverService";
    IntentFilter mConnectivityReceiverFilter;
    private BroadcastReceiver mConnectivityReceiver;
    private BinderProxyClient mClientProxy;
    private ExecutorService mSingleThreadExecutor;
    private BCServiceNotify mServiceNotifyBroadcast;

    /**
     * Starts the service by explicit component name; repeated calls reach onStartCommand again
     * without recreating it.
     */
    public static void startMsgService(Context context) {
        if (DEBUG) {
            LogUtils.i(TAG, "ClientCoreService.startMsgService->");
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(context, "jd.cdyjy.inquire.core.MessageReceiverService"));
        context.startService(serviceIntent);
    }

    public static void stopMsgService(Context context) {
        if (DEBUG) {
            LogUtils.i(TAG, "ClientCoreService.stopMsgService->");
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(context, "jd.cdyjy.inquire.core.MessageReceiverService"));
        // The service is only destroyed once no client is still bound to it.
        context.stopService(serviceIntent);
    }

    public MessageReceiverService() {
        if (DEBUG) {
            LogUtils.i(TAG,
                    "ClientCoreService.constructor->thread id->"
                            + Thread.currentThread().getId());
        }
    }

    @Override
    public void onCreate() {
        if (DEBUG) {
            LogUtils.i(TAG, "ClientCoreService.onCreate->thread id->" + Thread.currentThread().getId());
        }
        // The proxy comes first because its constructor needs this service as context and listener
        // and starts the bind immediately.
        mClientProxy = new BinderProxyClient(this);
        mConnectivityReceiver = new ConnectivityReceiver();
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        NetworkConstantEvn.adjustNetworkEvnParameter(this);
        registServiceNotifyBroadcast();
        registerConnectivityReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, which is
        // skipped here; an intent without command.key yields -1 and is ignored.
        if (intent != null) {
            LogUtils.i(TAG, "ClientCoreService.onStartCommand->");
            int command = intent.getIntExtra("command.key", -1);
            if (command > -1) {
                performCommand(intent, command);
            }
        }
        return Service.START_STICKY;
    }

    private void performCommand(final Intent intent, final int command) {
        executeServiceTasker(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            LogUtils.i(TAG, "ClientCoreService.onDestroy->");
        }
        unregistServiceNotifyBroadcast();
        unregisterConnectivityReceiver();
        mClientProxy.destroy();
        // shutdown() lets queued tasks finish; afterwards executeServiceTasker drops new ones.
        mSingleThreadExecutor.shutdown();
    }
    private final AIDLDummyStub.Stub mDummyStub = new AIDLDummyStub.Stub() {

        @Override
        public void basicTypes(int anInt) {

        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        if (DEBUG) {
            LogUtils.i(TAG,
                    "ClientCoreService.onBind->thread id->"
                            + Thread.currentThread().getId());
        }
        // Binding clients get only a stub whose one method does nothing; the real work runs over
        // the outgoing binding to the core.
        return mDummyStub;
    }

    @Override
    public void onRebind(Intent intent) {
        if (DEBUG) {
            LogUtils.i(TAG, "ClientCoreService.onRebind->");
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (DEBUG) {
            LogUtils.i(TAG, "ClientCoreService.onUnbind->");
        }
        // Returning true asks the system to call onRebind, not onBind, when clients bind again.
        return true;
    }

    @Override
    public Context context() {
        return MessageReceiverService.this;
    }

    @Override
    public void onCoreStopSelf() {
    }

    @Override
    public void onCoreDisconnected() {
        BCLocaLightweight.notifyDisconnectCoreService(this);
    }

    @Override
    public void onCoreStarted() {
        // Called when the core broadcasts its start; bindCoreServer does nothing while a proxy is
        // already held.
        mClientProxy.bindCoreServer();
    }

    @Override
    public void onCoreConnected() {
        // Runs on each connection; each proxy call below goes through
        // BinderProxyClient.serverPorxyer and only logs on failure, so one failing call stops
        // neither the rest nor the connected broadcast.
        MyInfo.loadMyInfo();
        BinderProxyClient.proxyUpdateTimeDiff();
        BinderProxyClient.proxyUpdateCert();
        BinderProxyClient.proxyUpdateCoreState();
        BinderProxyClient.proxyShowMainUI(MyInfo.mMainUiShowing);

        BinderProxyClient.proxyOpenSessionDlg(MyInfo.getChattingSessionKey(),
                MyInfo.getChattingSessionType());
        BCLocaLightweight.notifyConnectedCoreService(this);
    }

    public void registServiceNotifyBroadcast() {
        // Unregistering first keeps a repeat call from registering a second receiver; the
        // permission argument accepts broadcasts only from senders holding
        // AppConfig.IM_BROADCAST_PERMISSION.
        unregistServiceNotifyBroadcast();
        try {
            if (mServiceNotifyBroadcast == null) {
                mServiceNotifyBroadcast = new BCServiceNotify();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
            filter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
            filter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
            registerReceiver(mServiceNotifyBroadcast, filter, AppConfig.IM_BROADCAST_PERMISSION, null);
        } catch (Exception e) {
            LogUtils.d(TAG, "registerServiceNotifyBroadcast:Exception:=" + e.toString());
        }
    }

    public void unregistServiceNotifyBroadcast() {
        try {
            if (mServiceNotifyBroadcast != null) {
                unregisterReceiver(mServiceNotifyBroadcast);
                // Nulling the field lets registServiceNotifyBroadcast create a fresh receiver next
                // time.
                mServiceNotifyBroadcast = null;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "unregistServiceNotifyBroadcast:Exception:=" + e.toString());
        }
    }

    private class BCServiceNotify extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(TcpConstant.BROADCAST_PACKET_RECEIVED)) {
            } else if (action.equals(TcpConstant.BROADCAST_PACKET_SEND)) {
            } else if (action.equals(TcpConstant.BROADCAST_SERVICE_COMMAND)) {
                // A missing what gives -1 and falls through the switch untouched.
                int what = intent.getIntExtra("what", -1);
                switch (what) {
                    case 1024:// 内核启动成功
                    {
                        // 初始化资源
                        MyInfo.loadMyInfo();
                        // Same pull as onCoreConnected, without the UI push or the connected
                        // broadcast.
                        BinderProxyClient.proxyUpdateTimeDiff();
                        BinderProxyClient.proxyUpdateCert();
                        BinderProxyClient.proxyUpdateCoreState();
                    }
                    break;
                }
            }
        }
    }

    private void executeServiceTasker(Runnable tasker) {
        // Tasks are dropped once the executor is shut down; if shutdown happens after this check,
        // execute throws RejectedExecutionException and the task runs on a new thread instead.
        if (mSingleThreadExecutor.isShutdown() || null == tasker) {
            return;
        }
        try {
            mSingleThreadExecutor.execute(tasker);
        } catch (RejectedExecutionException e) {
            new Thread(tasker).start();
        }
    }

    private void sendExBroadcastCommand(int what, Object param1, Object param2) {
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        intent.putExtra("what", what);
        if (null != param1) {
            intent.putExtra("obj1", (Serializable) param1);
        }
        if (null != param2) {
            intent.putExtra("obj2", (Serializable) param2);
        }
        AppConfig.getInst().sendExBroadcast(intent);
    }

    private void registerConnectivityReceiver() {
        // The filter doubles as a registered flag, so repeat calls do not register twice.
        if (mConnectivityReceiverFilter == null) {
            mConnectivityReceiverFilter = new IntentFilter();
            mConnectivityReceiverFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mConnectivityReceiver, mConnectivityReceiverFilter);
        }
    }

    private void unregisterConnectivityReceiver() {
        // Exceptions, such as unregistering a receiver that was never registered, are swallowed,
        // so onDestroy still reaches the proxy teardown.
        try {
            mConnectivityReceiverFilter = null;
            unregisterReceiver(mConnectivityReceiver);
        } catch (Exception e) {
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reapplies the network adjustment done in onCreate whenever connectivity changes.
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkConstantEvn.adjustNetworkEvnParameter(MessageReceiverService.this);
            }
        }
    }
}
