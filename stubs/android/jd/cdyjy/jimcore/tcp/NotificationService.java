// Stand-in for the IM SDK (jd.cdyjy.jimcore): the core's service. It runs in the app's process and
// hands out the core (ServiceManager) through a plain in-process binder.
package jd.cdyjy.jimcore.tcp;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLClientReceiver;
import jd.cdyjy.jimcore.core.push.AIDLServerCore;
import jd.cdyjy.jimcore.core.push.IPCWrappedData;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;
import jd.cdyjy.jimcore.tools.ErpInfoGet;
import jd.cdyjy.jimcore.tools.GlobalUtils;

public class NotificationService extends Service {
    private static final String TAG = "NotificationService";

    private final AIDLServerCore.Stub mBinder = new AIDLServerCore.Stub() {
        @Override
        public void registerReceiverClient(AIDLClientReceiver client) {
            ServiceManager.getInstance().registerClient(client);
        }

        @Override
        public long syncTimeDiff() {
            return ServerTime.mTimeDiff;
        }

        @Override
        public String getCert() {
            return GlobalUtils.mNetCertCode;
        }

        @Override
        public int getCoreState() {
            return CoreState.mState;
        }

        @Override
        public void updateMySetting(IPCWrappedData data) {
            TbMySetting setting = (TbMySetting) data.getData();
            DbHelper.saveMySetting(setting);
            MyInfo.mConfig = setting;
        }

        /** Answers with the stored details of the contact (command 1184), null when unknown. */
        @Override
        public void getErpDetailInfo(String erpId, boolean isUnion, String ext, boolean isReset, boolean isAutoSync) {
            ServiceManager.getInstance().sendServiceCommand(ServiceManager.COMMAND_CONTACT_INFO,
                    new ErpInfoGet.ResultPack(erpId, ext), DbHelper.getContactInfo(erpId));
        }

        @Override
        public void getErpDetailInfo2(List<String> erpIds, boolean isUnion, String ext, boolean isReset, boolean isAutoSync) {
            java.util.ArrayList<TbContactInfo> list = new java.util.ArrayList<TbContactInfo>();
            for (String erpId : erpIds) {
                TbContactInfo info = DbHelper.getContactInfo(erpId);
                if (info != null) {
                    list.add(info);
                }
            }
            ServiceManager.getInstance().sendServiceCommand(ServiceManager.COMMAND_CONTACT_INFO_LIST,
                    new ErpInfoGet.ResultPack(null, ext), list);
        }

        @Override
        public void cancelNotification(int type) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(type);
        }

        @Override
        public void showMainUI(boolean show) {
            MyInfo.mMainUiShowing = show;
        }

        @Override
        public void openSessionDlg(String sessionKey, String sessionType) {
            MyInfo.setChattingSession(sessionKey, sessionType);
        }

        @Override
        public void copyDatabase() {
            try {
                DbHelper.copyDatabase(NotificationService.this);
            } catch (java.io.IOException e) {
                LogUtils.e(TAG, "copyDatabase: " + e);
            }
        }

        /** The stored details reach the UI cache through command 1184. */
        @Override
        public void syncDbCacheContactInfo(String session) {
            getErpDetailInfo(session, true, null, false, false);
        }

        @Override
        public void syncDbCacheRecentContacts(String contactId) {
            TbContacts contact = DbHelper.getContact(contactId, 1);
            if (contact != null) {
                GlobalUtils.cacheMgr().putRecentContact(contact);
            }
        }

        @Override
        public void updateContactOpt(String contactId, boolean opt, int optType) {
            DbHelper.updateContactOpt(contactId, opt, optType);
        }

        @Override
        public int getConnectErrorTime() {
            return ServiceManager.getInstance().connectErrorTime();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "core started");
        sendBroadcast(new Intent("tl.action.OnCoreStart"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
