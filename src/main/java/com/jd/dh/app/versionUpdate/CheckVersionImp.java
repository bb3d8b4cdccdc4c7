/*
 * Checks the server for a newer app version and drives the update prompt. updateAPPBySeerver
 * fetches a VersionUpdate from the repository, showing a loading dialog by default. When the
 * update type is above UPDATE_TYPE_NO, it requests storage permission and then hands the data to
 * UpdateAppUtils; otherwise it may toast that the app is current. handleSDcardPermissionResult
 * retries the check after a grant or offers the settings screen. showCallbacks is a separate
 * forced-upgrade prompt that downloads directly.
 */
package com.jd.dh.app.versionUpdate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.jd.dh.app.api.Bean.VersionUpdate;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.dialog.DialogUtils;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.utils.DownloadAppUtils;
import com.jd.dh.app.utils.ObjectWrapper;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.utils.UpdateAppUtils;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.yz.R;

import jd.cdyjy.inquire.util.PermissionUtils;

/**
 * 更新版本
 */

public class CheckVersionImp {

    /**
     * Passes false for showLoading, so no loading dialog appears; isClickUpdate becomes
     * showCurrentLater.
     */
    public static void checkAndUpdate(final Activity activity, CommonRepository repository, Boolean isClickUpdate) {
        updateAPPBySeerver(activity, repository, isClickUpdate, false);
    }

    public static void handleSDcardPermissionResult(final Activity activity, CommonRepository repository, Boolean isClickUpdate, int requestCode, @NonNull int[] grantResults) {
        // Only request code 1 is handled, and only the first grant result is examined.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // No showLoading argument is given, so this retry shows the loading dialog.
                updateAPPBySeerver(activity, repository, isClickUpdate);
            } else {
                DialogUtils dialogUtils = new DialogUtils();
                // Confirming opens this app's details page in system settings, where the
                // permission can be granted by hand.
                dialogUtils.showCustomDialog(activity, "提示", "暂无读写SD卡权限\n" + "是否前往设置？", "确定", null);
                dialogUtils.setPositiveClick(new DialogUtils.AlertDialogOnPositiveClick() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                });
            }
        }

    }

    public static void updateAPPBySeerver(final Activity activity, CommonRepository repository, final Boolean showCurrentLater, boolean... showLoading) {
        // An empty varargs means true; for example, checkAndUpdate passes false, so the wrapper's
        // obj stays null.
        boolean isShowLoading = showLoading.length == 0 || showLoading[0];
        // The anonymous subscriber can capture only final locals, so the wrapper holds the dialog
        // reference that may be filled in afterwards.
        final ObjectWrapper<Dialog> dialogWrapper = new ObjectWrapper<Dialog>();
        if (isShowLoading){
            dialogWrapper.obj = LoadingDialogUtil.show(activity, null, null);
        }
        repository.checkAndUpdate().subscribe(new DefaultErrorHandlerSubscriber<VersionUpdate>() {
            @Override
            public void onErrorCompleted() {
                LoadingDialogUtil.close(dialogWrapper.obj);
            }
            @Override
            public void onNext(VersionUpdate versionUpdate) {
                // Returns early so no prompt or toast is shown on a finishing activity.
                if(activity.isFinishing()) {
                    return;
                }
                LoadingDialogUtil.close(dialogWrapper.obj);
                // Any type above UPDATE_TYPE_NO leads to the prompt; only UPDATE_TYPE_FORCE makes
                // it forced, in doDownloadNewVersion.
                if (versionUpdate.getUpdateType() > VersionUpdate.UPDATE_TYPE_NO) {
                    downloadNewVersion(versionUpdate, activity);
                } else if (showCurrentLater) {
                    ToastUtils.show(activity, "当前为最新版本");
                }
            }
        });
    }

    private static void downloadNewVersion(final VersionUpdate versionUpdate, final Activity activity) {
        // If storage permission is granted, the prompt is shown; if it is denied, only a toast
        // appears and no download starts.
        PermissionUtils.requestPermissionsWithoutAlert(activity, new PermissionUtils.RequestPermissionsCallback() {
            @Override
            public void onAllPermissionsGranted() {
                doDownloadNewVersion(versionUpdate, activity);
            }

            @Override
            public void onSomePermissionDenied() {
                ToastUtil.show("您没有文件存储权限，无法下载更新");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    private static void doDownloadNewVersion(final VersionUpdate versionUpdate, final Activity activity) {
        String upgradeLog = versionUpdate.getUpgradeLog();
        // The download URL becomes the APK path, and the upgrade log is the HTML body of the
        // prompt.
        UpdateAppUtils
                .from(activity)
                .serverVersionCode(versionUpdate.getServerVersionCode())
                .serverVersionName(versionUpdate.getServerVersionName())
                .apkPath(versionUpdate.getDownloadUrl())
                .isForce(versionUpdate.getUpdateType() == VersionUpdate.UPDATE_TYPE_FORCE)
                .update(upgradeLog);
    }

    /**
     * 弹出升级提示框，退出则结束应用，确定则下载新版本安装包
     */
    public static void showCallbacks(final Activity activity, final Context finalContext, final String url, final String title) {
        // Uses finalContext for the app name and the download, and always downloads in force mode.
        // The only way out besides confirming is ending the process.
        new BaseTextDialog(activity).content("请安装最新版本的" + finalContext.getString(R.string.app_name) +
                "，否则您将无法正常使用")
                .title("升级提示")
                .leftButton("退出", new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        System.exit(0);
                    }
                })
                .rightButton("确定", new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        DownloadAppUtils.download(finalContext, url, title, true);
                    }
                })
                .cancelAble(false)
                .show();
    }
}
