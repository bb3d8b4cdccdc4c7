/*
 * A base Fragment that hands request dialogs, short messages and HTTP task tracking to the helper
 * of the app's main mode, which it fetches from AppConfig on every call; when no main mode is set,
 * these calls do nothing. In onCreate it registers an inner receiver for the "local.notify" action
 * with LocalBroadcastManager, and onDestroy removes it. Each intent that receiver gets is passed
 * to localLightweightNotify, which subclasses override along with the other empty hooks. The
 * fragment also owns one progress dialog of its own, kept apart from the helper's request dialog.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.UIPacketCollectorUtil;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class BaseFragment extends Fragment {
    /**
     * Static, so one value is shared by every subclass; it holds the simple class name of
     * whichever fragment ran onCreate most recently.
     */
    public static String TAG;
    /**
     * Set true by registerLocalNotifyReceiver and false by unregisterLocalNotifyReceiver.
     */
    public boolean mbNotifyLocalReceiver = false;
    /**
     * Starts true and is changed only by registServiceNotifyBroadcast and
     * unregistServiceNotifyBroadcast.
     */
    public boolean mbNotifyServiceReceiver = true;
    private LocalLightweight mNotifyDataChangedBroadcast = null;
    private Dialog mProgressDialog;

    /**
     * Called by LocalLightweight for each "local.notify" broadcast while registered; empty unless
     * a subclass overrides it.
     */
    public void localLightweightNotify(Intent intent) {
    }

    /**
     * Empty default hooks for subclasses to override; nothing in this class calls them.
     */
    public void serviceReceivedPacket(BaseMessage msg) {
    }

    public void serviceSentPacket(BaseMessage msg) {
    }

    public void serviceCommand(int cmdType, Object obj1, Object obj2) {
    }

    public void requestDialogCancel() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in a static initializer because getClass() needs an instance, so it
        // reports the concrete subclass.
        TAG = this.getClass().getSimpleName();
        // Paired with the unregister in onDestroy so the receiver lives exactly as long as the
        // fragment.
        registerLocalNotifyReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalNotifyReceiver();
    }

    // =================== show dialog =======================//
    public void dismissRequestDialog() {
        // Like the other helper calls, the main mode is looked up again each time, and a null mode
        // turns the call into a no-op.
        IMainAppMode pAppMode = AppConfig.getInst().getAppMainMode();
        if (pAppMode != null) {
            pAppMode.getBaseHelper().dismissRequestDialog();
        }
    }

    public void showRequestDialog() {
        // Defaults: no message and a cancelable dialog.
        showRequestDialog(null, true);
    }

    public void showRequestDialog(String message) {
        showRequestDialog(message, true);
    }

    public void showRequestDialog(String message, boolean iscancel) {
        IMainAppMode pAppMode = AppConfig.getInst().getAppMainMode();
        if (pAppMode != null) {
            pAppMode.getBaseHelper().showRequestDialog(message, iscancel);
        }
    }

    public void showRequestDialog(HttpTaskRunner runner, String message) {
        showRequestDialog(runner, message, true);
    }

    public void showRequestDialog(HttpTaskRunner runner, String message, boolean isCancel) {
        IMainAppMode baseActivity = AppConfig.getInst().getAppMainMode();
        if (baseActivity != null) {
            baseActivity.getBaseHelper().showRequestDialog(runner, message, isCancel);
        }
    }

    public void showMsg(int messageId) {
        IMainAppMode pAppMode = AppConfig.getInst().getAppMainMode();
        if (pAppMode != null) {
            // The resource is resolved here with Fragment.getString, which needs the fragment to
            // be attached to a context.
            pAppMode.getBaseHelper().showMsg(this.getString(messageId));
        }
    }

    public void showMsg(String message) {
        IMainAppMode pAppMode = AppConfig.getInst().getAppMainMode();
        if (pAppMode != null) {
            pAppMode.getBaseHelper().showMsg(message);
        }
    }

    public void showMyMsg(boolean isSuccess, String message) {
        IMainAppMode pAppMode = AppConfig.getInst().getAppMainMode();
        if (pAppMode != null) {
            pAppMode.getBaseHelper().showMyMsg(isSuccess, message);
        }
    }

    public void cancelMsg() {
        IMainAppMode baseActivity = AppConfig.getInst().getAppMainMode();
        if (baseActivity != null) {
            baseActivity.getBaseHelper().cancelMsg();
        }
    }

    protected void addAutoFinishTasker(HttpTaskRunner task) {
        IMainAppMode baseActivity = AppConfig.getInst().getAppMainMode();
        if (baseActivity != null) {
            baseActivity.getBaseHelper().addAutoFinishTasker(task);
        }
    }

    protected boolean removeAutoFinishTasker(HttpTaskRunner task) {
        IMainAppMode baseActivity = AppConfig.getInst().getAppMainMode();
        if (baseActivity != null) {
            return baseActivity.getBaseHelper().removeAutoFinishTasker(task);
        }
        // Returns false both when there is no main mode and when the helper reports nothing
        // removed.
        return false;
    }

    protected void cancelTasker() {
        IMainAppMode baseActivity = AppConfig.getInst().getAppMainMode();
        if (baseActivity != null) {
            baseActivity.getBaseHelper().cancelTasker();
        }
    }

    public void registerLocalNotifyReceiver() {
        // Unregistering first drops and nulls any earlier receiver, so repeated calls never
        // register twice and each call creates a fresh receiver.
        unregisterLocalNotifyReceiver();
        this.mbNotifyLocalReceiver = true;
        try {
            if (this.mNotifyDataChangedBroadcast == null) {
                this.mNotifyDataChangedBroadcast = new LocalLightweight();
            }

            IntentFilter localIntent = new IntentFilter();
            // Any exception in this block, such as a missing context, is swallowed, leaving the
            // flag true with no receiver registered.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.getContext());
            localIntent.addAction("local.notify");
            manager.registerReceiver(this.mNotifyDataChangedBroadcast, localIntent);
        } catch (Exception e) {
        }
    }

    public void unregisterLocalNotifyReceiver() {
        this.mbNotifyLocalReceiver = false;

        try {
            if (this.mNotifyDataChangedBroadcast != null) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.getContext());
                manager.unregisterReceiver(this.mNotifyDataChangedBroadcast);
                // Nulling the receiver makes a second unregister a no-op and forces the next
                // register to build a new one.
                this.mNotifyDataChangedBroadcast = null;
            }
        } catch (Exception e) {
            LogUtils.d(BaseFragment.class.getSimpleName(), "onDestroy= # BaseHelper.unregisterLocalNotifyReceiver:Exception:=" + e.toString());
        }
    }

    public void registServiceNotifyBroadcast() {
        this.mbNotifyServiceReceiver = true;
    }

    public void unregistServiceNotifyBroadcast() {
        this.mbNotifyServiceReceiver = false;
    }

    public void runOnMainThread(Runnable runnable) {
        Activity activity = getActivity();
        // When the activity is gone or finishing, the runnable is silently dropped.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(runnable);
    }

    protected UIPacketCollectorUtil getPacketCollector() {
        IMainAppMode appMode = AppConfig.getInst().getAppMainMode();
        if (appMode != null) {
            return appMode.getBaseHelper().getPacketCollector();
        }
        // Callers must handle null when no main mode exists.
        return null;
    }

    public void showProgressDialog() {
        // Each call replaces the reference, so an earlier dialog is dismissed first.
        dismissProgressDialog();
        // getActivity() may be null here, so the result is checked before use.
        mProgressDialog = DialogUtil.createRequestDialogNoBackground(getActivity());
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The reference is kept after dismissal, so isShowingProgressDialog then returns false
            // and a later show replaces it.
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowingProgressDialog() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        }
        return false;
    }

    /**
     * A non-static inner class, so it holds a reference to its fragment for as long as it stays
     * registered.
     */
    public final class LocalLightweight extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 本地通知
            BaseFragment.this.localLightweightNotify(intent);
        }
    }
}
