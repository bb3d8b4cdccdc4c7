/*
 * Gives an Activity one helper for waiting dialogs, toasts, activity launches, background work and
 * broadcast handling, and passes events on to a BaseHelpInterface callback. The constructor can
 * register two receivers: a local one for "local.notify" intents and a service one for TCP packet
 * and command broadcasts. Both receivers route back into this helper before anything reaches the
 * interface. Service commands go first to onServiceNotifyBroadcastProxy, which handles several
 * codes itself and returns false for the rest. destroy() sets mIsDestroy, which makes later
 * broadcasts and posted UI work return early, then tears down tasks, dialogs, receivers and the
 * thread pool.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.utils.Logger;
import com.jd.yz.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.broadcast.BCServiceNotify;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.ExecutorThreadPool;
import jd.cdyjy.inquire.util.UIPacketCollectorUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

/**
 * 界面帮助基类
 */
public class BaseHelper {

    private static final String TAG = "BaseHelper";


    /**
     * Context for dialogs, toasts, receivers and launches; destroy() sets it to null, and the
     * toast methods and the batch contact path check for null before using it.
     */
    Activity            mActivity;
    /**
     * Created once per helper and only handed out through getPacketCollector; nothing else in this
     * class uses it.
     */
    private final UIPacketCollectorUtil mPacketCollector;
    /**
     * Once destroy() sets this it is never reset; both broadcast entry points and the runnable
     * posted to the UI thread check it.
     */
    boolean       mIsDestroy = false;
    /**
     * Both request dialogs are created on first show and reused by every later call.
     */
    private Dialog                       mDialog    = null;
    private Dialog						 mDialog2   = null;
    protected Toast                      mToast;
    /** 自定义Toast */
    protected Toast						 mMyToast;
    /**
     * Tasks cancelled by cancelTasker when the helper is destroyed.
     */
    protected ArrayList<HttpTaskRunner>  mTaskList  = new ArrayList<HttpTaskRunner>();

    /**
     * Views from the custom toast layout, captured when mMyToast is built and reused for as long
     * as that toast exists.
     */
    private TextView                     mToastContent;
    private ImageView                    mToastIcon;
    /**
     * Receives dialog cancels, local notifications, packets and service commands; destroy() sets
     * it to null.
     */
    BaseHelpInterface mHelperInterface;

    /**
     * Created on demand by execute; shutdownThreadPool sets it back to null, so a later execute
     * builds a fresh pool.
     */
    private ExecutorThreadPool           mExecutorThreadPool;

    private UIBCLocalLightweight         mNotifyDataChangedBroadcast;

    private BCServiceNotify              mServiceNotifyBroadcast;

    /**
     * With registerobservers false no receivers are registered; the caller can still call the two
     * register methods later.
     */
    public BaseHelper(Activity activity, BaseHelpInterface baseInterface, boolean registerobservers) {
        mActivity = activity;
        mHelperInterface = baseInterface;
        mPacketCollector = new UIPacketCollectorUtil();
        if (registerobservers) {
            registerLocalNotifyReceiver();
            registerServiceNotifyBroadcast();
        }
    }

    public UIPacketCollectorUtil getPacketCollector() {
        return mPacketCollector;
    }

    /**
     * The flag is set first so broadcasts that arrive during teardown are dropped. Receivers are
     * unregistered while mActivity is still set, because the unregister methods look up
     * LocalBroadcastManager or the receiver owner through it.
     */
    public void destroy() {
        mIsDestroy = true;
        cancelTasker();
        dismissRequestDialog();
        dismissRequestDialog2();
        unregisterLocalNotifyReceiver();
        unregistServiceNotifyBroadcast();

        mActivity = null;
        mHelperInterface = null;

        // Shut down after the references are cleared; a runnable already queued may still run and
        // will see the null mActivity.
        this.shutdownThreadPool();
    }

    public void shutdownThreadPool() {
        if (mExecutorThreadPool != null) {
            mExecutorThreadPool.shutdown();
            mExecutorThreadPool = null;
        }
    }

    public void execute(Runnable command) {
        if (mExecutorThreadPool == null) {
            mExecutorThreadPool = new ExecutorThreadPool();
        }
        // Commands run on the pool thread, not the UI thread, so UI work has to be posted back, as
        // the batch contact path does.
        mExecutorThreadPool.execute(command);
    }

    /**
     * One task binding is shared by both request dialogs, so showing either dialog replaces
     * whatever task the other had bound.
     */
    private HttpTaskRunner mShutdownTaskOnDialogCancel;

    public void setCancelTaskOnDialogDismiss(HttpTaskRunner task) {
        mShutdownTaskOnDialogCancel = task;
    }

    /**
     * dismiss() does not fire the cancel listener, so the task keeps running. Clearing the binding
     * also stops a later user cancel from reaching a task from an earlier request.
     */
    public void dismissRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mShutdownTaskOnDialogCancel = null;
    }

    /**
     * 显示网络请求等待对话框
     *
     * @param task
     *            绑定的网络请求任务，对话框取消时会取消该网络请求
     */
    public void showRequestDialog(HttpTaskRunner task, String msg, boolean cancelable) {
        // The task is bound before the dialog is shown so the cancel listener sees it.
        mShutdownTaskOnDialogCancel = task;
        showRequestDialog(msg, cancelable);
    }

    /**
     * Only the first call creates the dialog, and an empty or null msg gives DialogUtil null. On
     * later calls the existing dialog is dismissed and shown again, and msg is not applied to it.
     */
    public void showRequestDialog(String msg, boolean cancelable) {
        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            if (TextUtils.isEmpty(msg)) {
                mDialog = DialogUtil.createRequestDialog(mActivity, null);
            } else {
                mDialog = DialogUtil.createRequestDialog(mActivity, msg);
            }

            if (mDialog != null) {
                // Installed only once, at creation. On a user cancel it cancels the bound task,
                // clears the binding and notifies the interface.
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mShutdownTaskOnDialogCancel != null) {
                            mShutdownTaskOnDialogCancel.cancel();
                            mShutdownTaskOnDialogCancel = null;
                        }

                        mHelperInterface.onRequestDialogCancel();
                    }
                });
            }

        }
        // setCancelable runs on every show, so the cancelable flag from the latest call applies
        // even to a reused dialog.
        if (mDialog != null) {
            mDialog.show();
            mDialog.setCancelable(cancelable);
        }
    }

    /**
     * Clears the same task binding as dismissRequestDialog, because both dialogs share it.
     */
    public void dismissRequestDialog2() {
        if (mDialog2 != null) {
            mDialog2.dismiss();
        }
        mShutdownTaskOnDialogCancel = null;
    }

    /**
     * 显示网络请求等待对话框,第2个，无背景颜色
     *
     * @param task
     *            绑定的网络请求任务，对话框取消时会取消该网络请求
     */
    public void showRequestDialog2(HttpTaskRunner task, boolean cancelable) {
        // Works like showRequestDialog but takes no message and uses the dialog variant without a
        // background.
        mShutdownTaskOnDialogCancel = task;
        if (mDialog2 != null) {
            mDialog2.dismiss();
        } else {
            mDialog2 = DialogUtil.createRequestDialogNoBackground(mActivity);
            if (mDialog2 != null) {
                mDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mShutdownTaskOnDialogCancel != null) {
                            mShutdownTaskOnDialogCancel.cancel();
                            mShutdownTaskOnDialogCancel = null;
                        }
                        mHelperInterface.onRequestDialogCancel();
                    }

                });
            }
        }
        if (mDialog2 != null) {
            mDialog2.show();
            mDialog2.setCancelable(cancelable);
        }
    }
    /**
     * 显示短消息提示
     *
     * @param msg
     *            消息内容
     */
    public void showMsg(String msg) {
        // Skipped when the activity is gone or finishing, so no toast is attached to a dead
        // window.
        if (mActivity == null || mActivity.isFinishing())
            return;

        // One Toast is reused, so new text replaces what is showing instead of queuing another
        // toast. Any exception drops the toast, and the next call builds a new one.
        try {
            if (mToast == null) {
                mToast = Toast.makeText(mActivity, null, Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        } catch (final Exception e) {
            mToast = null;
        }
    }
    /**
     * 取消toast
     */
    public void cancelMsg() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
    /**
     * 显示长消息提示
     *
     * @param msg
     *            消息内容
     */
    public void showMsgLong(String msg) {
        if (mActivity == null || mActivity.isFinishing())
            return;

        try {
            // Shares mToast with showMsg. The duration is fixed only when the toast is created, so
            // whichever of the two methods runs first decides it.
            if (mToast == null) {
                mToast = Toast.makeText(mActivity, null, Toast.LENGTH_LONG);
            }
            mToast.setText(msg);
            mToast.show();
        } catch (final Exception e) {
            mToast = null;
        }
    }
    /**
     * 显示短消息提示,自定义样式toast
     *
     * @param msg
     *            消息内容
     */
    public void showMyMsg(boolean isSuccess, String msg){
        if (mActivity == null || mActivity.isFinishing())
            return;

        try {
            if (mMyToast == null) {
                // The layout is inflated once. The text and icon views are cached in fields so
                // later calls only update them.
                View view=View.inflate(mActivity, R.layout.ddtl_toast_view, null);
                mToastContent=(TextView) view.findViewById(R.id.toast_prompt);
                mToastIcon=(ImageView) view.findViewById(R.id.toast_icon);
                mMyToast = new Toast(mActivity);
                mMyToast.setDuration(Toast.LENGTH_SHORT);//设置显示时间
                mMyToast.setGravity(Gravity.CENTER, 0, 0);//显示位置，这里为中间
                mMyToast.setView(view);//把我们的toast布局对象赋给toast
            }

            // isSuccess only chooses the icon: the ok drawable for true, the delete drawable for
            // false.
            if(isSuccess){
                mToastIcon.setImageResource(R.drawable.ddtl_icon_ok);//提交成功的操作
            }else{
                //提交失败的操作
                mToastIcon.setImageResource(R.drawable.ddtl_delete_white_light);
            }
            // An empty or null msg hides the text view, leaving only the icon; otherwise the text
            // is shown and set.
            if(TextUtils.isEmpty(msg)){
                mToastContent.setVisibility(View.GONE);
            }else{
                mToastContent.setVisibility(View.VISIBLE);
                mToastContent.setText(msg);
            }
            mMyToast.show();//显示
        } catch (final Exception e) {
            // The failed toast is discarded, so the next call inflates the layout and builds the
            // toast again.
            mMyToast = null;
        }
    }
    /**
     * 取消自定义toast
     */
    public void cancelMyMsg() {
        if (mMyToast != null) {
            mMyToast.cancel();
        }
    }

    /**
     * 添加界面销毁时终止的任务
     */
    public void addAutoFinishTasker(HttpTaskRunner task) {

        // No duplicate check: adding the same task twice stores it twice, and cancelTasker will
        // cancel it twice.
        mTaskList.add(task);
    }

    /**
     * 移除界面销毁时终止的任务
     */
    public boolean removeAutoFinishTasker(HttpTaskRunner task) {



        // ArrayList.remove(Object) removes only the first equal entry and returns false when none
        // is found.
        return mTaskList.remove(task);
    }

    /**
     * 取消异步任务
     */
    public void cancelTasker() {
        // Cancels every task in the list but does not clear it, so the tasks stay referenced until
        // the helper itself is dropped.
        for (HttpTaskRunner task : mTaskList) {
            task.cancel();
        }
    }

    /**
     * 打开Activity
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 打开Activity并发送参数
     */
    public void openActivity(Class<?> cls, Bundle extras) {

        // An explicit intent aimed at cls, started from mActivity; extras are copied only when
        // non-null.
        Intent intent = new Intent(mActivity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        mActivity.startActivity(intent);
    }

    /**
     * 打开Activity
     */
    public void openActivity(String action) {
        openActivity(action, null);
    }

    /**
     * 打开Activity
     */
    public void openActivity(String action, Bundle extras) {
        // An implicit intent resolved by action alone; extras are added only when non-null.
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        mActivity.startActivity(intent);
    }

    /**
     * 检测当前堆栈顶层的Activity，是否是当前包的程序
     */
    public boolean isRunningForeground() {
        // Uses a prefix match: with package "a.b", a top activity named "a.b.ui.Main" gives true,
        // and a null from either lookup gives false.
        String currentPackageName = getPackageName(mActivity);
        String topActivity = getTopActivityName(mActivity);

        if (currentPackageName != null && topActivity != null
                && topActivity.startsWith(currentPackageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取Activity堆栈顶层的ACTIVITY名称
     */
    public String getTopActivityName(Context context) {
        String topActivityClassName = null;
        // Asks ActivityManager for at most one running task and reads the class name of that
        // task's top activity; a null task list gives null.
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivityComponent = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivityComponent.getClassName();
        }
        return topActivityClassName;
    }

    /**
     * 获取当前程序的包名
     */
    public String getPackageName(Context context) {
        String packageName = context.getPackageName();
        return packageName;
    }

    //注册本地轻量级广播
    public void registerLocalNotifyReceiver() {
        // Unregistering first means repeated calls never leave two receivers registered, and a new
        // receiver object is normally built each time.
        unregisterLocalNotifyReceiver();

        try {
            if (null == mNotifyDataChangedBroadcast)
                mNotifyDataChangedBroadcast = new UIBCLocalLightweight(this);

            IntentFilter notifyFilter = new IntentFilter();
            // LocalBroadcastManager only delivers broadcasts sent inside this process.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mActivity);
            notifyFilter.addAction("local.notify");
            manager.registerReceiver(mNotifyDataChangedBroadcast, notifyFilter);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    //注销本地轻量级广播
    public void unregisterLocalNotifyReceiver() {
        try {
            // Calling destroy() on the receiver removes its link to this helper, so an onReceive
            // still in flight does nothing.
            if (null != mNotifyDataChangedBroadcast) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mActivity);
                manager.unregisterReceiver(mNotifyDataChangedBroadcast);
                mNotifyDataChangedBroadcast.destroy();
                mNotifyDataChangedBroadcast = null;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "onDestroy= # BaseHelper.unregisterLocalNotifyReceiver:Exception:=" + e.toString());
        }
    }

    /**
     * Forwards each received intent to the helper passed to the constructor, until destroy()
     * clears that reference.
     */
    public final class UIBCLocalLightweight extends BroadcastReceiver {

        BaseHelper mHelper;

        public UIBCLocalLightweight(BaseHelper helper) {
            mHelper = helper;
        }

        public void destroy() {
            mHelper = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (null != mHelper)
                mHelper.onLocalLightweightNotify(intent);
        }

    }

    /**
     * Dropped after destroy. Otherwise the intent and its "key" extra are logged and the intent is
     * passed to the interface unchanged.
     */
    public void onLocalLightweightNotify(Intent intent) {
        if (mIsDestroy) {
            LogUtils.d(TAG, "the helper is destroy.onLocalLightweightNotify");
            return;
        }

        LogUtils.d(TAG, "onLocalLightweightNotify():intent=[" + intent + "] # " + intent.getStringExtra("key"));

        mHelperInterface.onLocalLightweightNotify(intent);
    }


    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onStop(){}


    // ==== 注册服务广播，接收后台服务的广播通知消息 ====

    public void registerServiceNotifyBroadcast() {
        // The three actions cover service commands, received packets and sent packets. In
        // multi-process mode a system receiver is used that only accepts senders holding
        // IM_BROADCAST_PERMISSION; otherwise a local receiver is used.
        unregistServiceNotifyBroadcast();

        try {
            if (null == mServiceNotifyBroadcast) {
                mServiceNotifyBroadcast = new BCServiceNotify(this);
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
            intentFilter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
            intentFilter.addAction(TcpConstant.BROADCAST_PACKET_SEND);

            if (App.MULTI_PROCESS_MODEM)
                mActivity.registerReceiver(mServiceNotifyBroadcast, intentFilter, AppConfig.IM_BROADCAST_PERMISSION, null);
            else
                LocalBroadcastManager.getInstance(mActivity).registerReceiver(mServiceNotifyBroadcast, intentFilter);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Returns at once when nothing is registered. App.MULTI_PROCESS_MODEM picks the path here, so
     * it must hold the same value as it did at registration.
     */
    public void unregistServiceNotifyBroadcast() {
        try {
            if (null == mServiceNotifyBroadcast) {
                return;
            }

            if (App.MULTI_PROCESS_MODEM)
                mActivity.unregisterReceiver(mServiceNotifyBroadcast);
            else
                LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mServiceNotifyBroadcast);

            mServiceNotifyBroadcast.destroy();
            mServiceNotifyBroadcast = null;
        } catch (Exception e) {
            LogUtils.d(TAG, "onDestroy= # BaseHelper.unregistServiceNotifyBroadcast:Exception:=" + e.toString());
        }
    }

    /**
     * The action is logged before the destroy check, so broadcasts that arrive after teardown
     * still show in the log.
     */
    public void onServiceNotifyBroadcast(Intent intent) {
        LogUtils.d(TAG, "onServiceNotifyBroadcast: entry: action is " + intent.getAction());
        if (mIsDestroy) {
            LogUtils.d(TAG, "the helper is destroy.onServiceNotifyBroadcast");
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Packets for both received and sent actions arrive as the "obj1" serializable extra; a
        // missing packet is ignored rather than forwarded.
        if (action.equals(TcpConstant.BROADCAST_PACKET_RECEIVED)) {
            BaseMessage packet = (BaseMessage) intent.getSerializableExtra("obj1");
            if (null != packet) {
                mHelperInterface.onServiceReceivedPacket(packet);
            }
        } else if (action.equals(TcpConstant.BROADCAST_PACKET_SEND)) {
            BaseMessage packet = (BaseMessage) intent.getSerializableExtra("obj1");
            if (null != packet) {
                mHelperInterface.onServiceSentPacket(packet);
            }
        } else if (action.equals(TcpConstant.BROADCAST_SERVICE_COMMAND)) {
            // A missing "what" gives -1, which the proxy rejects. Any code the proxy does not take
            // goes to the interface with obj1 and obj2, except 1040, which opens the force logout
            // screen with obj1 while the activity is still set.
            int what = intent.getIntExtra("what", -1);
            LogUtils.d(TAG, "onServiceNotifyBroadcast: what is " + what);
            if (!onServiceNotifyBroadcastProxy(what, intent)) {
                //强制退出
                if (1040 == what) {
                    LogUtils.d(TAG, "force.logout.forceLogout");
                    if (null != mActivity) {
                        Navigater.gotoForceLogoutActivity(mActivity, intent.getSerializableExtra("obj1"));
                    }
                } else {
                    mHelperInterface.onServiceCommand(what, intent.getSerializableExtra("obj1"),
                            intent.getSerializableExtra("obj2"));
                }
            }
        }
    }


    /**
     * Returns true for 1184, 1185, 1190, 1194 and 1195 after handling them here, and false for any
     * other code, so the caller can fall back.
     */
    private boolean onServiceNotifyBroadcastProxy(final int what, Intent intent) {
        LogUtils.d(TAG, "onServiceNotifyBroadcastProxy: entry what is " + what);
        //获取联系人信息
        if (1184 == what) {
            // obj1 is cast to ErpInfoGet.ResultPack only when the notification intent is built
            // below.
            Serializable rp = intent.getSerializableExtra("obj1");
            TbContactInfo contactInfo = (TbContactInfo) intent.getSerializableExtra("obj2");
            // When contact info is present, it is stored, the cached contact's detail and pinyin
            // are updated, and the recent contact's name and formatted avatar are updated before
            // notifying. When it is absent, the notification carries null.
            if (contactInfo != null) {
                //保存联系人信息
                AppConfig.getInst().putContactInfo(contactInfo);

                //更新联系人的详细信息和拼音
                TbContacts dbContact = AppConfig.getInst().getMyContacts(contactInfo.uid);
                if (null != dbContact) {
                    dbContact.detailInfoObject = contactInfo;
                    dbContact.fullPinyin = contactInfo.fullPinyin;
                    dbContact.initialPinyin = contactInfo.initialPinyin;
                }

                //更新最近联系人的名称和头像
                TbContacts recentContact = AppConfig.getInst().getRecentContact(contactInfo.uid, false);
                if (null != recentContact) {
                    recentContact.realName = contactInfo.mShowName;
                    recentContact.avatar = CommonUtil.formatAvatarUrl(contactInfo.avatar);
                }

                Intent notifyIntent = BCLocaLightweight.createGetContactInfoIntent((ErpInfoGet.ResultPack) rp, contactInfo);
                mHelperInterface.onLocalLightweightNotify(notifyIntent);
            } else {
                Intent notifyIntent = BCLocaLightweight.createGetContactInfoIntent((ErpInfoGet.ResultPack) rp, null);
                mHelperInterface.onLocalLightweightNotify(notifyIntent);
            }

            return true;
        } else if (1185 == what) {//批量
            // The batch in obj2 is processed on the pool thread, because each entry is written
            // through AppConfig one by one.
            final Serializable resultPack = intent.getSerializableExtra("obj1");
            final Object obj2 = intent.getSerializableExtra("obj2");
            if (obj2 != null) {
                this.execute(new Runnable() {

                    @Override
                    public void run() {
                        @SuppressWarnings("unchecked")
                        ArrayList<TbContactInfo> contactInfoList = (ArrayList<TbContactInfo>)obj2;
                        for (TbContactInfo contactInfo : contactInfoList) {
                            //保存联系人信息
                            AppConfig.getInst().putContactInfo(contactInfo);

                            //更新联系人的详细信息和拼音
                            TbContacts dbContact = AppConfig.getInst().getMyContacts(contactInfo.uid);
                            if (null != dbContact) {
                                dbContact.detailInfoObject = contactInfo;
                                dbContact.fullPinyin = contactInfo.fullPinyin;
                                dbContact.initialPinyin = contactInfo.initialPinyin;
                            }
                        }

                        // An empty list sends no notification at all, unlike the single-contact
                        // path, which always notifies.
                        if (contactInfoList != null && !contactInfoList.isEmpty()) {
                            final Intent notifyIntent = BCLocaLightweight.createGetContactInfoIntent2((ErpInfoGet.ResultPack) resultPack, contactInfoList);
                            // 界面可能已在后台任务执行期间销毁
                            Activity activity = mActivity;
                            if (activity == null)
                                return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, because destroy() may have
                                    // run between posting this runnable and running it.
                                    if (mIsDestroy)
                                        return;

                                    mHelperInterface.onLocalLightweightNotify(notifyIntent);
                                }
                            });
                        }
                    }
                });
            } else {
                // When obj2 is missing the notification is built with null contact info and sent
                // straight away on the calling thread.
                Intent notifyIntent = BCLocaLightweight.createGetContactInfoIntent((ErpInfoGet.ResultPack) resultPack, null);
                mHelperInterface.onLocalLightweightNotify(notifyIntent);
            }

            return true;
        }
        //更新全局未读数
        else if (1190 == what) {
            // The unread count is passed to BCLocaLightweight.notifyAllUnreadCount instead of
            // going to the interface directly.
            Integer newAllUnread = (Integer) intent.getSerializableExtra("obj1");
            BCLocaLightweight.notifyAllUnreadCount(mActivity, newAllUnread);
            return true;
        } else if (1194 == what) {
            // deleteType defaults to 2 when obj1 is missing; obj2 holds either a contact id or a
            // session id.
            int deleteType = intent.getIntExtra("obj1", 2);
            String contactId0 = intent.getStringExtra("obj2");//contactId or 会话Id

            Intent notifyIntent = BCLocaLightweight.creatMsgDeleteIntent(deleteType, contactId0);
            mHelperInterface.onLocalLightweightNotify(notifyIntent);
            return true;
        } else if (1195 == what) {

            // getValueType decides which obj2 form is read: 1 reads an int, 2 reads a string, and
            // any other value keeps -1 and null. For example, type 2 with obj2 "x" gives code -1
            // and name "x".
            int getValueType = intent.getIntExtra("obj1", 2);
            int versonCode = -1;
            String versionName = null;

            if (1 == getValueType)
                versonCode = intent.getIntExtra("obj2", -1);
            else if (2 == getValueType)
                versionName = intent.getStringExtra("obj2");

            Intent notifyIntent = BCLocaLightweight.createUpdateCheckIntent(getValueType, versonCode, versionName);
            mHelperInterface.onLocalLightweightNotify(notifyIntent);
            return true;
        } else
            return false;
    }

}
