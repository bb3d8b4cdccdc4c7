/*
 * Shows an app-update prompt for an Activity and starts the download through a fluent builder.
 * from() creates an instance, reads the local version code and registers it on the default
 * EventBus. The setters store the download URL, server version and force flag, and update() then
 * shows a prompt that cannot be cancelled. Choosing upgrade checks for WiFi, asks for confirmation
 * on other networks, and hands the download to DownloadAppUtils. In force mode a spinner that
 * cannot be cancelled stays up until an EventUpdateAPP or DownloadErrorEvent arrives, and
 * dismissing the prompt unregisters the instance from EventBus.
 */
package com.jd.dh.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.utils.eventBus.EventUpdateAPP;

import de.greenrobot.event.EventBus;

/**
 * APP版本更新提示及下载
 */
public class UpdateAppUtils {
    private final String TAG = "UpdateAppUtils";
    /**
     * Static, so setting it through any instance changes it for every instance.
     */
    public static  boolean needFitAndroidN = true;
    /**
     * Holds one of the CHECK_BY_ constants declared below; the default compares version codes.
     */
    private int checkBy = CHECK_BY_VERSION_CODE;
    /**
     * Holds one of the DOWNLOAD_BY_ constants declared below.
     */
    private int downloadBy = DOWNLOAD_BY_APP;
    private int serverVersionCode;
    private String apkPath = "";
    private String serverVersionName ="";
    /**
     * Static like needFitAndroidN; showNotification(boolean) writes it for all instances.
     */
    public static boolean showNotification = true;
    /**
     * When true, the prompt's left button ends the process and upgrade shows a blocking spinner
     * instead of closing the prompt.
     */
    private boolean isForce = false;
    private String updateInfo ="";
    /**
     * Stays -1 only until the constructor reads the installed version code.
     */
    private int localVersionCode = -1;
    private Activity activity;
    /**
     * The one background loop that drives showProgressDeterminateDialog; startThread replaces it
     * and onPause interrupts it.
     */
    private Thread thread;//模拟进度条线程
    /**
     * Set only by showIndeterminateProgressDialog, so it is non-null only after a force-mode
     * download has started.
     */
    private MaterialDialog loadingDialog;

    public final static int CHECK_BY_VERSION_NAME = 1001;

    public final static int CHECK_BY_VERSION_CODE = 1002;

    public final static int DOWNLOAD_BY_APP = 1003;

    public final static int DOWNLOAD_BY_BROWSER = 1004;

    public UpdateAppUtils needFitAndroidN(boolean val) {
        needFitAndroidN = val;
        return this;
    }

    /**
     * The matching unregister happens only in the prompt's dismiss listener, so an instance stays
     * registered until update() has shown its prompt and that prompt is dismissed.
     */
    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
        localVersionCode = DeviceUtil.getVersionCode();
        EventBus.getDefault().register(this);
    }

    /**
     * Each call creates a new instance and registers it on EventBus.
     */
    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils checkBy(int checkBy) {
        this.checkBy = checkBy;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateAppUtils downloadBy(int downloadBy) {
        this.downloadBy = downloadBy;
        return this;
    }

    public UpdateAppUtils showNotification(boolean showNotification) {
        UpdateAppUtils.showNotification = showNotification;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils getUpdateProgress(int update) {

        return this;
    }

    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /**
     * EventBus calls onEventMainThread methods on the UI thread, so the spinner can be closed here
     * directly; the null check covers non-force mode, where no spinner exists.
     */
    public void onEventMainThread(EventUpdateAPP event) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Also closes the spinner on a download error, because that spinner is not cancelable and
     * nothing else closes it.
     */
    public void onEventMainThread(DownloadAppUtils.DownloadErrorEvent event) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 在构造方法中注册EventBus，更新弹窗关闭时取消注册
     */
    public void update(String updateInfo) {
        // Shows the prompt; updateInfo is rendered as HTML content.
        realUpdate(updateInfo);
    }

    /**
     * 弹出版本提示框，根据是否WiFi及是否强制更新决定下载流程
     */
    private void realUpdate(String updateInfo) {

        // Each button handler calls dismiss() itself wherever the prompt should close, and the
        // prompt cannot be cancelled by back or an outside tap.
        new BaseTextDialog(activity)
                .contentGravity(Gravity.LEFT)
                .contentHtml(updateInfo)
                .title("版本提示")
                .leftButton(isForce ? "退出" : "取消", new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        dialog.dismiss();
                        // In force mode the left button reads "退出" and ends the whole process with
                        // System.exit(0).
                        if (isForce) {
                            System.exit(0);
                        }
                    }
                })
                .rightButton("升级", new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        // With WiFi and force mode, the spinner appears over the still-open prompt
                        // and the download starts. With WiFi and no force, the prompt closes
                        // before the download starts.
                        boolean isWifiConnected = isWifiConnected(activity);
                        if (isWifiConnected) {
                            if (isForce) {
                                showIndeterminateProgressDialog(false);
                            } else {
                                dialog.dismiss();
                            }
                            DownloadAppUtils.download(activity, apkPath, serverVersionName, isForce);
                        } else {
                            // Without WiFi, a non-forced prompt closes before the confirmation
                            // appears, while a forced prompt stays open behind it.
                            if (!isForce) {
                                dialog.dismiss();
                            }
                            BaseTextDialog baseTextDialog = new BaseTextDialog(activity);
                            baseTextDialog.content("目前手机不是WiFi状态\n确认是否继续下载更新？")
                                    .title("版本提示")
                                    .leftButton("取消", new BaseSimpleDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(BaseSimpleDialog dialog) {
                                            // This handler calls no dismiss; in force mode it
                                            // exits the process instead.
                                            if (isForce) {
                                                System.exit(0);
                                            }
                                        }
                                    }).rightButton("确定", new BaseSimpleDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(BaseSimpleDialog dialog) {
                                    // Same rule as the WiFi branch: only force mode shows the
                                    // blocking spinner before downloading.
                                    if (isForce) {
                                        showIndeterminateProgressDialog(false);
                                    }
                                    DownloadAppUtils.download(activity, apkPath, serverVersionName, isForce);
                                }
                            }).show();
                        }
                    }
                })
                .setDismiss(false)
                .cancelAble(false)
                .onDismiss(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Pairs with the registration in the constructor; after this, neither
                        // event handler fires for this instance.
                        EventBus.getDefault().unregister(UpdateAppUtils.this);
                    }
                })
                .show();
    }

    /**
     *  判断当前wifi状态
     */
    public static boolean isWifiConnected(Context context) {
        // Returns true only when the active network's type is TYPE_WIFI; a missing connectivity
        // service or no active network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    public void onPause() {
        // Interrupting makes the progress loop stop, either at its condition check or through the
        // sleep's InterruptedException.
        if (thread != null && !thread.isInterrupted() && thread.isAlive()) {
            thread.interrupt();
        }
    }

    private void startThread(Runnable runnable) {
        // Interrupts the previous loop before replacing it, so only one thread increments progress
        // at a time.
        if (thread != null) {
            thread.interrupt();
        }
        thread = new Thread(runnable);
        thread.start();
    }

    public void showProgressDeterminateDialog() {
        // The bar runs from 0 to 100, one step per 50 ms tick, so an uninterrupted run takes about
        // 100 × 50 ms = 5 s.
        new MaterialDialog.Builder(activity)
                .title("正在下载")
                .content("Please wait\u2026")
                .contentGravity(GravityEnum.CENTER)
                .progress(false, 100, true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog stops the loop; the loop's isCancelled() check
                        // also stops it.
                        if (thread != null) {
                            thread.interrupt();
                        }
                    }
                })
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        final MaterialDialog dialogs = (MaterialDialog) dialog;
                        startThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loop ends at max progress, on interrupt, or on cancel.
                                while (dialogs.getCurrentProgress() != dialogs.getMaxProgress() && !Thread.currentThread().isInterrupted() && !dialogs.isCancelled()) {
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        // sleep clears the interrupt flag when it throws, so the
                                        // while check alone would not see the interrupt; break is
                                        // needed.
                                        break;
                                    }
                                    dialogs.incrementProgress(1);
                                }
                                // Runs on every exit path, so the content reads "下载完毕" even after
                                // a cancel or interrupt; thread is cleared on the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        thread = null;
                                        dialogs.setContent("下载完毕");
                                    }
                                });
                            }
                        });
                    }
                }).show();
    }

    /**
     * progress(true, 0) makes the bar indeterminate, and because the dialog is not cancelable,
     * only the two event handlers close it.
     */
    private void showIndeterminateProgressDialog(boolean showMinMax) {
        loadingDialog = new MaterialDialog.Builder(activity)
                .title("版本升级")
                .content("正在下载，请稍候...")
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(showMinMax)
                .show();
    }
}
