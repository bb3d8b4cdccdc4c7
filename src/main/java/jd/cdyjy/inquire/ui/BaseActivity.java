/*
 * Base screen for the app's activities. onCreate applies the theme, installs a shared layout
 * holding a toolbar and a content container, sets up the status bar, then creates a BaseHelper and
 * registers the activity with AppConfig; onDestroy undoes both steps. Subclasses put their own
 * views into that container through setLayout. They reach dialogs, toasts, HTTP task tracking and
 * navigation through thin wrappers that forward to the helper and do nothing once it is gone.
 * Service command 1040, when it reaches the topmost activity, either finishes all activities or
 * starts the forced-logout dialog, whose buttons end in forceLogoutMode and a broadcast to the
 * service.
 */
package jd.cdyjy.inquire.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import com.jd.dh.app.ui.BaseAppCompatActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.push.lib.MixPushManager;
import com.jd.yz.R;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.ui.widget.CenterTitleToolbar;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.IMUtils;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.inquire.util.UIPacketCollectorUtil;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseHelpInterface {
    private static final String TAG = "BaseActivity";

    /**
     * Filled from the base layout in initActionBar; subclasses use it to set their centred title
     * and its colour.
     */
    protected CenterTitleToolbar mToolbar;
    /**
     * Created in onCreate and set to null in onDestroy; every forwarding method checks it for
     * null, so calls made after destroy are silently dropped.
     */
    BaseHelper mBaseHelper;
    /**
     * 有时提示窗口太多，只保留一个显示，且加强独立性。
     */
    Dialog mDialogForceLogout;
    protected PaletteColor mPaletteColor;

    static {
        // Runs once when the class loads, before any activity inflates views, so vector drawables
        // referenced from resources work through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // The theme has to be set before super.onCreate and before any view is inflated, or it
        // would not apply to this window.
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        // Installs the shared frame; subclasses must add content through setLayout rather than
        // setContentView, which would replace the toolbar and container.
        setContentView(R.layout.ddtl_activity_base);
        initActionBar();
        initStatusBar();

        mBaseHelper = new BaseHelper(this, this, true);
        // Registration lets AppConfig later finish this screen together with the others, as
        // finishActivitys does on command 1040.
        AppConfig.getInst().addActivity(this);
    }

    /**
     * Inflates the resource directly into contentContainer, below the toolbar; calling it twice
     * stacks both layouts in the same FrameLayout.
     */
    public void setLayout(@LayoutRes int newLayout) {
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.contentContainer);
        LayoutInflater.from(this).inflate(newLayout, contentContainer, true);
    }

    /**
     * Adds an already built view to the same container; the overload below also lets the caller
     * set its layout params.
     */
    public void setLayout(View newView) {
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.contentContainer);
        contentContainer.addView(newView);
    }

    public void setLayout(View newView, ViewGroup.LayoutParams params) {
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.contentContainer);
        contentContainer.addView(newView, params);
    }



    private void initActionBar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTextColor(Color.BLACK);
        setSupportActionBar(mToolbar);
        // The action bar title is hidden, so only text set through the toolbar's own centre title
        // shows, as subclasses do with setCenterTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initStatusBar() {
        mPaletteColor = new PaletteColor(this);
        mPaletteColor.initStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Checking for null and then clearing the field makes destroy run once and turns later
        // wrapper calls into no-ops.
        if (mBaseHelper != null) {
            mBaseHelper.destroy();
            mBaseHelper = null;
        }
        // Mirrors addActivity in onCreate so AppConfig's activity list no longer holds this
        // screen.
        AppConfig.getInst().removeActivity(this);
        super.onDestroy();
    }

    public void dismissRequestDialog() {
        if (mBaseHelper != null) {
            mBaseHelper.dismissRequestDialog();
        }
    }

    /**
     * Defaults to no text and a dialog that closes on a touch outside it.
     */
    public void showRequestDialog() {
        if (mBaseHelper != null) {
            mBaseHelper.showRequestDialog(null, true);
        }
    }

    public void showRequestDialog(String text) {
        if (mBaseHelper != null) {
            mBaseHelper.showRequestDialog(text, true);
        }
    }

    public void showRequestDialog(String text, boolean isCanceledOnTouchOutside) {
        if (mBaseHelper != null) {
            mBaseHelper.showRequestDialog(text, isCanceledOnTouchOutside);
        }
    }

    public void showRequestDialog(HttpTaskRunner runner, String text) {
        if (mBaseHelper != null) {
            mBaseHelper.showRequestDialog(runner, text, true);
        }
    }

    public void showRequestDialog(HttpTaskRunner runner, String text, boolean isCancelable) {
        if (mBaseHelper != null) {
            mBaseHelper.showRequestDialog(runner, text, isCancelable);
        }
    }

    public void dismissRequestDialog2() {
        if (mBaseHelper != null) {
            mBaseHelper.dismissRequestDialog2();
        }
    }

    public void showMsg(String msg) {
        if (mBaseHelper != null) {
            mBaseHelper.showMsg(msg);
        }
    }

    public void showRequestDialog2(HttpTaskRunner runner, boolean isCancelable) {
        if (mBaseHelper != null) {
            mBaseHelper.showRequestDialog2(runner, isCancelable);
        }
    }

    /**
     * Resolves the string resource first, because the helper's showMsg takes text only.
     */
    public void showMsg(int resid) {
        if (mBaseHelper != null) {
            mBaseHelper.showMsg(getString(resid));
        }
    }

    public void showMsgLong(String msg) {
        if (mBaseHelper != null) {
            mBaseHelper.showMsgLong(msg);
        }
    }

    public void cancelMsg() {
        if (mBaseHelper != null) {
            mBaseHelper.cancelMsg();
        }
    }

    public void showMyMsg(boolean longTime, String msg) {
        if (mBaseHelper != null) {
            mBaseHelper.showMyMsg(longTime, msg);
        }
    }

    public void cancelMyMsg() {
        if (mBaseHelper != null) {
            mBaseHelper.cancelMyMsg();
        }
    }

    public void addAutoFinishTasker(HttpTaskRunner r) {
        if (mBaseHelper != null) {
            mBaseHelper.addAutoFinishTasker(r);
        }
    }

    /**
     * Reports false when the helper has already been released in onDestroy.
     */
    public boolean removeAutoFinishTasker(HttpTaskRunner r) {
        if (mBaseHelper != null) {
            return mBaseHelper.removeAutoFinishTasker(r);
        }
        return false;
    }

    public void cancelTasker() {
        if (mBaseHelper != null) {
            mBaseHelper.cancelTasker();
        }
    }

    public void openActivity(Class<?> pClass) {
        if (mBaseHelper != null) {
            mBaseHelper.openActivity(pClass, null);
        }
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        if (mBaseHelper != null) {
            mBaseHelper.openActivity(pClass, pBundle);
        }
    }

    /**
     * 服务返回数据
     *
     * @param message 数据
     */
    @Override
    public void onServiceReceivedPacket(BaseMessage message) {
    }

    /**
     * 服务指令
     */
    @Override
    public void onServiceCommand(int command, Object data, Object extra) {
        // Only command 1040 is handled, and only by the activity whose class name matches the top
        // activity reported by the helper, so a stack of these screens shows one logout dialog
        // rather than one each.
        if (1040 == command && this.getClass().getName().equals(mBaseHelper.getTopActivityName(this))) {
            // With the mode flag set, every registered activity is finished with no dialog;
            // otherwise the user chooses between quitting and logging in again.
            if (TcpConstant.IS_TIMLINE_MODE) {
                AppConfig.getInst().finishActivitys();
            } else {
                forceLogout(data);
            }
        }
    }

    public void forceLogout(Object data) {
        // The pin is read from LoginSession and lower-cased for the push unbind before
        // LoginSession.logout runs.
        MixPushManager.unBindClientId(BaseActivity.this, LoginSession.getPin().toLowerCase());
        QiPaFactory.sendLogoutMsg();
        LoginSession.logout();
        IMUtils.logout();
        LogUtils.d(TAG, "force.logout.forceLogout");
        // Closes any earlier logout dialog so only one stays on screen.
        if (this.mDialogForceLogout != null) this.mDialogForceLogout.dismiss();
        String msg = null;
        // A failure.Body with a message supplies the text; null, any other data type or an empty
        // msg falls back to the formatted notice stamped with the current date and time.
        if (data != null && data instanceof failure.Body) {
            failure.Body fb = (failure.Body) data;
            msg = fb.msg;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = String.format("你的账号已于 %s在其它终端登录\n如非本人操作，请尽快修改密码", DateTimeUtils.getFullDateTimeCN());
        }
        DialogInterface.OnClickListener cancle = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                forceLogoutMode(false);
            }

        };
        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                forceLogoutMode(true);
            }
        };

        // The preference flag is stored only when the user has a gesture password set.
        if (!TextUtils.isEmpty(MyInfo.mConfig.gesture_password)) {
            PreferencesUtils.putBoolean("isCurrentRunningForeground", true);
        }


        // The first button calls forceLogoutMode(false) to quit and the second calls
        // forceLogoutMode(true) to log in again; the title follows the same mode flag as above.
        this.mDialogForceLogout = jd.cdyjy.inquire.util.DialogUtil.showFixDialogWithOkCancel(BaseActivity.this,
                TcpConstant.IS_TIMLINE_MODE ? "Timline提示" : "京东咚咚提示", msg, cancle, "退出"
                , ok, "重新登录");
    }

    /**
     * Clears the dialog reference, removes the stored force_logout key, quits through AppConfig
     * and then broadcasts the service command, with the what extra set to 1170 for relogin and
     * 1169 for quit, leaving the receiver to act on it.
     */
    public void forceLogoutMode(boolean relogin) {
        LogUtils.d(TAG, "force.logout.forceLogoutMode # relogin=" + relogin);
        mDialogForceLogout = null;

        /*
        * 清空 强制登出标识
        */
        PreferencesUtils.remove(PreferencesUtils.checkKey("force_logout"));
        AppConfig.getInst().quitSelf();
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        intent.putExtra("what", relogin ? 1170 : 1169);
        AppConfig.getInst().sendExBroadcast(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // The helper is told about the stop before super.onStop runs.
        if (mBaseHelper != null) {
            mBaseHelper.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLocalLightweightNotify(Intent intent) {
    }


    /**
     * 相应请求对话框也被取消时进行的操作，回掉
     */
    @Override
    public void onRequestDialogCancel() {
    }

    @Override
    public void onServiceSentPacket(BaseMessage message) {
    }

    public ActionBar getActionBarWrapper() {
        return getSupportActionBar();
    }

    /**
     * Reads mBaseHelper directly, so it must be called between onCreate and onDestroy.
     */
    public UIPacketCollectorUtil getPacketCollector() {
        return mBaseHelper.getPacketCollector();
    }
}
