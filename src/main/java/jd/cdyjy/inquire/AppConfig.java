/*
 * Lazily created shared instance that holds in-memory UI state for the chat module: a list of
 * running activities, pending chat fields, a stored top height and the main-mode callback.
 * Contact, presence and recent-contact calls are thin wrappers. They fetch the CacheHeap from the
 * UISyncCacheMgr registered with GlobalUtils and delegate to it. Construction loads the stored
 * account into MyInfo, so getInst should be reached only once the account store and app context
 * are usable. Logout runs through quitSelfWithOutBroadcast, which tears down the TCP link, account
 * data, caches, database and pending state in a fixed order; quitSelf then also finishes every
 * tracked activity.
 */
package jd.cdyjy.inquire;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.core.MessageReceiverService;
import jd.cdyjy.inquire.ui.IMainAppMode;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.inquire.util.FileUtils;
import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.inquire.util.TimLineCameraCacheFileUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.db.dbtable.TbPatientInquiry;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tools.GlobalUtils;

/**
 * 应用内存数据缓存配置
 *
 */
public class AppConfig {
    public static final String TAG = AppConfig.class.getSimpleName();

    public static final int NEW_MSG_COUNT_MORE_99_INT = 99;

    public static final int NEW_MSG_COUNT_LESS_0_INT = 0;

    public static final String NEW_MSG_COUNT_MORE_99 = "99+";
    /** Held only by apps signed as this one; IM receivers of system broadcasts require it. */
    public static final String IM_BROADCAST_PERMISSION = "com.jd.tfy.permission.IM_BROADCAST";

    // 存放运行中的activity, 后进先出列队,程序退出前先退出最后的activity.
    private List<Activity> mRuningActivitys = new ArrayList<Activity>();

    /**
     * Converts 50 dp to pixels once, when the class is initialised, so App.getAppContext() must
     * already return a context by then.
     */
    public static final int IMAGE_LIST_AVATAR_SIZE = DensityUtil.dip2px(App.getAppContext(), 50.0F);

    private volatile static AppConfig instance;

    /**
     * Double-checked locking: the unsynchronised null check keeps later calls lock-free, and the
     * volatile field stops another thread from seeing a partly built instance. The constructor
     * runs initApp, so the first call also loads the account settings.
     */
    public static AppConfig getInst() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public AppConfig() {
        LogUtils.d(TAG, "AppConfig#constructor");
        initApp();
    }

    /**
     * Copies the stored account into MyInfo and builds the @-mention pattern by formatting
     * CommonUtil.REGEX_CHAT_MSG_LABLE with the account pin. With no stored account, MyInfo is left
     * untouched; resetConfigState nulls the pattern again on logout.
     */
    public void initApp() {
        UserInfo mAccountInfo = MyAccountInfo.get();// 数据库中的配置信息
        if (mAccountInfo != null) {// 如果有用户信息
            MyInfo.mMy = mAccountInfo;
            // @消息规则
            MyInfo.mRuleATME = String.format(CommonUtil.REGEX_CHAT_MSG_LABLE, mAccountInfo.pin);
            // 读取配置信息
            MyInfo.loadMySetting();
        }
    }

    /**
     * 当前有activity在前台前运行
     *
     * @return
     */
    public boolean hasActivity() {
        // True while at least one added activity has not yet been passed to removeActivity.
        return mRuningActivitys.size() > 0;
    }

    /**
     * 结束所有Activity
     */
    public void finishActivitys() {
        // Calls finish on each tracked activity without taking it out of the list; entries leave
        // the list only through removeActivity.
        for (Activity activity : mRuningActivitys) {
            activity.finish();
        }
    }

    /**
     * Activity是否存在
     *
     * @return
     */
    public boolean activityExist(Activity checkActivity) {
        // Matches by class simple name, not by instance, scanning from the newest entry, so
        // another instance of an already tracked activity class also counts as existing.
        int count = mRuningActivitys.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                if (mRuningActivitys.get(i).getClass().getSimpleName().equals(checkActivity.getClass().getSimpleName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<Activity> getActivities() {
        return mRuningActivitys;
    }

    /**
     * The last element is the most recently added activity, so it is treated as the top one; null
     * when nothing is tracked.
     */
    public Activity getTopActivity() {
        if (mRuningActivitys == null || mRuningActivitys.isEmpty()) {
            return null;
        }
        return mRuningActivitys.get(mRuningActivitys.size() - 1);
    }

    /**
     * 添加当前Activity到框架内
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // 已存在, 则先移除
        if (activityExist(activity)) {
            // When the same instance is added again, removing it first moves it to the end of the
            // list, where getTopActivity finds it.
            removeActivity(activity);
        }

        LogUtils.d(TAG, "addActivity.activity.SimpleName=" + activity.getClass().getSimpleName());
        mRuningActivitys.add(activity);
    }

    /**
     * 从框架内移除当前Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        LogUtils.d(TAG, "removeActivity.activity.SimpleName=" + activity.getClass().getSimpleName());
        mRuningActivitys.remove(activity);
    }

    /**
     * Casts whatever GlobalUtils.cacheMgr() returns, so the registered manager must be a
     * UISyncCacheMgr or this throws ClassCastException; every contact and presence method below
     * goes through here.
     */
    public UISyncCacheMgr.CacheHeap cache() {
        return ((UISyncCacheMgr) GlobalUtils.cacheMgr()).cache();
    }

    public void putContactInfo(final TbContactInfo contactInfo) {
        cache().putContactInfo(contactInfo);
    }

    public TbContactInfo getContactInfo(String uid) {
        TbContactInfo contactInfo = cache().getContactInfo(uid);
        return contactInfo;
    }

    public boolean hasContactInfo(String uid) {
        return cache().hasContactInfo(uid);
    }

    public void putPresenceState(String uid, String state) {
        cache().putPresenceState(uid, state);

    }

    public String getPresenceStatus(String uid) {
        String status = cache().getPresenceStatus(uid);
        return status;
    }

    /**
     * Looks up the uid's cached presence string and maps it to a drawable id through
     * getPresenceStatusIcon.
     */
    public int getPresenceStatus(boolean isCurrentChattingContact, String uid) {
        String status = getPresenceStatus(uid);
        int resid = getPresenceStatusIcon(isCurrentChattingContact, status);
        return resid;
    }

    /**
     * Defaults to an online icon: the chatting variant for the current chat partner, the contact
     * variant otherwise. Only the exact string "off" selects the offline icon, so a null, empty or
     * unknown status still shows online.
     */
    private int getPresenceStatusIcon(boolean isCurrentChattingContact, String status) {
        // online
        int resid = isCurrentChattingContact ? R.drawable.ddtl_circle_chatting_online : R.drawable.ddtl_circle_contact_online;
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("off")) {// 离线
                resid = R.drawable.ddtl_circle_chat_off_line;
            }
        }
        return resid;
    }

    public String getContactRealName(String uid) {
        // Falls back to the uid itself when the memory cache holds no contact info; the database
        // is not read here.
        String realName = uid;
        TbContactInfo contactInfo = getContactInfo(uid);
        if (contactInfo != null) {
            realName = contactInfo.mShowName;
        }
        return realName;
    }

    /**
     * Asks ActivityManager for the single top task and reports whether its top activity belongs to
     * this app's package; false when the returned list is empty.
     */
    public boolean isAction() {
        ActivityManager activityManager = (ActivityManager) App.getAppContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if (!list.isEmpty()) {
            return list.get(0).topActivity.getPackageName().equals(App.getAppContext().getPackageName());
        }
        return false;
    }

    /**
     * 我的联系人
     *
     * @param contact
     */
    public void putMyContact(TbContacts contact) {
        cache().putMyContact(contact);
    }

    /**
     * 获取当前我的某一个信息
     *
     * @param uid
     * @return
     */
    public TbContacts getMyContacts(String uid) {
        return cache().getMyContacts(uid);
    }

    /**
     * 获取我的所有联系人
     *
     * @return
     */
    public Map<String, TbContacts> getMyContactSnapshot() {
        Map<String, TbContacts> contacts = cache().getMyContactSnapshot();
        return contacts;
    }

    public void removeMyContact(String uid) {
        cache().removeMyContact(uid);
    }

    public void clearMyContacts() {
        cache().clearMyContacts();
    }

    /**
     * 最近联系人
     *
     * @param contact
     */
    public void putRecentContacts(TbContacts contact) {
        cache().putRecentContacts(contact);
    }

    /**
     * findNewIfNo is passed through unchanged; with true, a cache miss falls back to the database
     * and caches what it finds.
     */
    public TbContacts getRecentContact(String uid, boolean findNewIfNo) {
        TbContacts contact = cache().getRecentContact(uid, findNewIfNo);
        return contact;
    }

    /**
     * 最近联系人 列表
     *
     * @return
     */
    public Map<String, TbContacts> getRecentContactSnapshot() {
        Map<String, TbContacts> contacts = cache().getRecentContactSnapshot();
        return contacts;
    }

    public void removeRecentContact(String uid) {
        cache().removeRecentContact(uid);
    }

    public void clearRecentContacts() {
        cache().clearRecentContacts();
    }

    /**
     * Plain stored value, 0 until setTopHeight is called.
     */
    private int mTopHeight = 0;

    public void setTopHeight(int value) {
        mTopHeight = value;
    }

    public int getTopHeight() {
        return mTopHeight;
    }

    /**
     * Looks up the platform dimension status_bar_height by name. getIdentifier returns 0 when it
     * is missing, and any non-positive result is reported as 0 rather than -1.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        Resources resources = App.getAppContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = (int) resources.getDimension(resourceId);
        }

        return statusBarHeight > 0 ? statusBarHeight : 0;
    }

    /**
     * 模式切换
     *
     * @param context     main Activity
     * @param messageBase
     */
    public void changeMode(final Context context, final BaseMessage messageBase) {
        //切换图片文件缓存所属目录
        FileUtils.switchFileConfig();
        // Records TcpConstant.IS_TIMLINE_MODE under app_mode after the file cache directories have
        // been switched.
        GlobalUtils.getGlobalPref().put("app_mode", TcpConstant.IS_TIMLINE_MODE);
    }

    /**
     * 本人主动退出
     */
    public void quitSelf() {
        // Logs out and clears data first, then finishes every tracked activity.
        quitSelfWithOutBroadcast();
        finishActivitys();
    }

    /**
     * 退出登录, 不结束Activity
     */
    public void quitSelfWithOutBroadcast() {
        // 停止tcp连接
        ServiceManager.getInstance().logout();
        // 清成员信息 保持pin 值
        MyAccountInfo.clearWithoutPin();

        // 清除缓存
        clearLruObjectCache();
        // 清除数据库
        DbHelper.clear();
        // 临时会话状态设置
        resetConfigState();
        // 摧毁jim与其他交互时的缓存
        GlobalUtils.clearSyncCacheMgrListener();
        // 停服务, 断开tcp连接
        MessageReceiverService.stopMsgService(App.getAppContext());
        // 停服务, 断开tcp连接
        ServiceManager.getInstance().stopServiceAndQuitIt();

        // Written after teardown: loginout records that a logout happened, currentTime stores the
        // logout moment in milliseconds, and isCurrentRunningForeground is set to true.
        PreferencesUtils.putBoolean("loginout", true);

        PreferencesUtils.putLong("currentTime", System.currentTimeMillis());

        PreferencesUtils.putBoolean("isCurrentRunningForeground", true);


        // Only a request; the JVM may ignore it.
        System.gc();
    }

    /**
     * LocalBroadcastManager delivers only inside the current process. When App.MULTI_PROCESS_MODEM
     * is set, the intent goes out as a system broadcast instead, so receivers in the app's other
     * processes can get it.
     */
    public void sendExBroadcast(Intent intent) {
        if (!App.MULTI_PROCESS_MODEM) {
            LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent);
        } else {
            App.getAppContext().sendBroadcast(intent);
        }
    }

    public void clearLruObjectCache() {
        // Evicts the contact-info, my-contact and recent-contact stores; the presence map in
        // CacheHeap is not cleared by this call.
        AppConfig.getInst().cache().clear();
    }

    public void cleanupLocalCache(Context appContext) {
        // 图片缓存
        ImageLoader.getInstance().cleanup(appContext);
        // 相机图片本地缓存
        TimLineCameraCacheFileUtil.ClearCameraPhotoCache(appContext);
        // sdcard cache directory
        FileUtils.clearAllFilesByPath(FileUtils.getCatchDir());

        // Together with the calls above, this removes the image-loader cache, the camera photo
        // cache and the files under the cache, audio cache and thumbnail directories.
        FileUtils.clearAllFilesByPath(FileUtils.getAudioCacheDir());
        FileUtils.clearAllFilesByPath(FileUtils.getThumbnailFileDir());

    }

    /**
     * 状态设置
     */
    public void resetConfigState() {
        // Clears the @-mention rule, the chatting session and all pending chat fields below, so
        // none of them carries over after logout.
        MyInfo.mRuleATME = null;
        MyInfo.clearChattingSession();
        mPendingChater = null;
        mPendingGroupId = null;
        mPendingMypin = null;
        mSendPhoto = false;
        mPhotoPath = null;
        mMessageContent = null;
        mMessages = null;
    }

    /**
     * Pending chat state shared between screens; resetConfigState resets all of it.
     */
    public String mPendingChater;
    public String mPendingGroupId;//临时群GUID
    public String mPendingMypin;
    public boolean mSendPhoto = false;
    public String mPhotoPath;//相机照片本地路径
    public TbChatMessages mMessageContent;
    public List<TbChatMessages> mMessages;

    /**
     * 存储咨询订单数据
     *
     * @param inquiryDetailEntity
     */
    public void storePatientInquiryData(@NonNull InquiryDetailEntity inquiryDetailEntity) {
        // Maps the order detail into a TbPatientInquiry row, with diagId stored as a string.
        // patient must be non-null, because its fields are read directly. DbHelper then inserts or
        // updates the row.
        TbPatientInquiry patientInquiry = new TbPatientInquiry();
        patientInquiry.diagId = String.valueOf(inquiryDetailEntity.diagId);
        patientInquiry.patientId = inquiryDetailEntity.patient.id;
        patientInquiry.patientAge = inquiryDetailEntity.patient.getAgeString();
        patientInquiry.patientGender = inquiryDetailEntity.patient.gender;
        patientInquiry.patientName = inquiryDetailEntity.patient.name;
        patientInquiry.patientPin = inquiryDetailEntity.patient.pin;
        patientInquiry.sid = inquiryDetailEntity.sid;

        DbHelper.insertOrUpdatePatientInquiryData(patientInquiry);
    }

    /**
     * 如果不存在联系人(会话)
     * 创建新的
     *
     * @param pin
     * @param sid
     * @return
     */
    public TbContacts checkSessionExist(String pin, String sid) {
        // Only the memory cache is checked (findNewIfNo false); on a miss a placeholder contact is
        // created and saved through DbHelper.
        AppConfig appConfig = AppConfig.getInst();
        TbContacts contact = appConfig.getRecentContact(pin, false);
        if (contact == null) {
            contact = createRecentContact(null, pin, sid);
        }
        return contact;
    }

    /**
     * 创建一条最近联系人信息未读消息数为0
     *
     * @param fromPin 要聊天的人pin
     * @param sid     订单号
     */
    private TbContacts createRecentContact(final TbChatMessages chatMessages, String fromPin, String sid) {

        TbChatMessages tbChatMessages = chatMessages;

        // With no message given, a placeholder is built: sender and session key fromPin, receiver
        // and mypin the logged-in pin, a fresh message id, server time, msgType 7 and empty
        // content. DbHelper.saveRecentContact turns it into the returned contact.
        if (tbChatMessages == null) {
            tbChatMessages = new TbChatMessages();
            tbChatMessages.mypin = LoginSession.getPin();
            tbChatMessages.msgid = MessageFactory.createMsgId();
            tbChatMessages.datetime = ServerTime.getServerTime();
            tbChatMessages.from2 = fromPin;
            tbChatMessages.to2 = LoginSession.getPin();
            tbChatMessages.msgType = 7;
            tbChatMessages.content = "";
            tbChatMessages.sessionKey = fromPin;
            tbChatMessages.sid = sid;
        }
        return DbHelper.saveRecentContact(tbChatMessages);
    }

    private IMainAppMode mAppMainMode;

    /**
     * Stored main-mode callback; mainAppMode reads it through the shared instance and returns null
     * until it is set.
     */
    public void setAppMainMode(IMainAppMode mAppMainMode) {
        this.mAppMainMode = mAppMainMode;
    }

    public IMainAppMode getAppMainMode() {
        return mAppMainMode;
    }

    public static IMainAppMode mainAppMode() {
        return AppConfig.getInst().getAppMainMode();
    }

    private boolean mNeedResetGesture = false;
}
