// Stand-in for the IM SDK (jd.cdyjy.jimcore): the logged-in account, its settings and the open chat.
package jd.cdyjy.jimcore.core.ipc_global;

import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;

public class MyInfo {
    public static volatile UserInfo mMy;
    public static String mRuleATME;
    public static boolean mMainUiShowing;
    public static TbMySetting mConfig = new TbMySetting();

    private static String sChattingSessionKey;
    private static String sChattingSessionType;

    public static void loadMyInfo() {
        mMy = MyAccountInfo.get();
    }

    public static void loadMySetting() {
        TbMySetting setting = mMy == null ? null : DbHelper.getMySetting(mMy.pin);
        mConfig = setting != null ? setting : new TbMySetting();
    }

    public static void setChattingSession(String key, String type) {
        sChattingSessionKey = key;
        sChattingSessionType = type;
    }

    public static String getChattingSessionKey() {
        return sChattingSessionKey;
    }

    public static String getChattingSessionType() {
        return sChattingSessionType;
    }

    public static void clearChattingSession() {
        setChattingSession(null, null);
    }
}
