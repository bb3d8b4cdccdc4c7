/*
 * Wraps Android runtime-permission handling in static helpers of three kinds. The
 * requestPermissions methods ask through RxPermissions and fold each emitted Permission into one
 * PermissionResult. When the stream completes they pick the callback, a retry dialog or a
 * system-settings dialog. The check*Permission methods test one permission and either call the
 * listener at once or send a framework request. That request's answer reaches the Activity's
 * onRequestPermissionsResult, where processPermissionResult and the two request-code maps
 * translate it. checkPermissionsAndToast and checkPermissionsAndDo only check, and toast the label
 * of the first missing permission. No state outlives a call; each request builds its own
 * PermissionResult.
 */
package jd.cdyjy.inquire.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jd.dh.app.widgets.dialog.JDAlertDialog;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.yz.R;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class PermissionUtils {

    /**
     * Outcomes of processPermissionResult: OK when the first result grants the permission mapped
     * from the request code, FAILED when it was denied but the rationale flag is now true,
     * NO_REQUEST when it was denied and no rationale is due.
     */
    public static final int PERMISSION_RESULT_OK = 1;
    public static final int PERMISSION_RESULT_FAILED = 2;
    public static final int PERMISSION_RESULT_NO_REQUEST = 3;

    //打电话权限
    public static final int PERMISSION_REQUESTCODE_CALL_PHONE = 65;

    //调用摄像头权限
    public static final int PERMISSION_REQUESTCODE_CAMERA = 66;

    //读外部存储权限
    public static final int PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE = 67;

    //写外部存储权限
    public static final int PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE = 68;

    //接收短信权限
    public static final int PERMISSION_REQUESTCODE_RECEIVE_SMS = 69;

    //录音权限
    public static final int PERMISSION_REQUESTCODE_RECORD_AUDIO = 70;

    //调用摄像头权限
    public static final int PERMISSION_REQUESTCODE_FRAGMENT_CAMERA = 71;

    //读外部存储权限
    public static final int PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE_FRAGMENT = 72;

    //写存储卡权限
    public static final int PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE_FRAGMENT = 73;

    /**
     * 读联系人
     */
    public static final int PERMISSION_REQUESTCODE_CONTACT_READ = 74;

    /**
     * 读取手机状态
     */
    public static final int PERMISSION_REQUESTCODE_PHONE_STATE = 75;

    /**
     * 显示窗口
     */
    public static final int PERMISSION_REQUESTCODE_SYS_ALERT_WINDOW = 76;

    /**
     * 权限检测结果
     */
    public interface PermissionCheckResult {
        /**
         * hasPermission is called synchronously when the permission is already held;
         * permissionCancel is called only from the cancel buttons of the record-audio dialogs.
         */
        void hasPermission();
        void permissionCancel();
    }

    /**
     * 类描述:自定义权限申请结果类
     */
    private static class PermissionResult {
        /**
         * Starts true and is cleared by the first denied permission; nothing sets it back.
         */
        boolean granted;
        /**
         * Stays true while every denial still allows a rationale; cleared once any permission is
         * denied with no rationale due, which sends requestPermissionsWithAlert to the settings
         * dialog.
         */
        boolean shouldShowRequestPermissionRationale;

        PermissionResult(boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }
    }

    /**
     * 申请权限的回调
     */
    public interface RequestPermissionsCallback {
        /**
         * onAllPermissionsGranted fires only when every emitted Permission was granted;
         * onSomePermissionDenied fires after a denial, either at once or when the user cancels a
         * dialog.
         */
        void onAllPermissionsGranted();

        void onSomePermissionDenied();
    }

    /**
     * 申请权限（不成功时，引导用户前往系统操作）
     */
    public static void requestPermissionsWithAlert(final Activity activity, final RequestPermissionsCallback callback, final String... permissions) {
        // One result object is shared by the per-permission action and the completion action. Its
        // fields are only ever cleared, so after the last emission they hold the AND over all
        // permissions.
        final PermissionResult result = new PermissionResult(true, true);
        // requestEach emits one Permission per requested name and then completes. doOnCompleted
        // runs after every emission has been folded in, so the decision sees the final result.
        new RxPermissions(activity).requestEach(permissions)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Example with CAMERA and READ_PHONE_STATE: both granted gives the
                        // callback. CAMERA denied with a rationale due gives the retry dialog. If
                        // READ_PHONE_STATE is also denied with no rationale due, the flag is
                        // cleared and the settings dialog wins, even though the CAMERA denial
                        // could still be asked again.
                        if (result.granted) {
                            callback.onAllPermissionsGranted();
                        } else if (result.shouldShowRequestPermissionRationale) {
                            //如果权限没有完全被拒绝
                            new JDAlertDialog.Builder(activity)
                                    .setCancelable(false)
                                    .setMessage(activity.getString(R.string.app_denied_permissions_dialog_msg1,
                                            "示例应用",
                                            getDeniedPermissionsListString(activity, permissions)))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Re-runs the whole flow with a fresh
                                            // PermissionResult, so the dialog appears again after
                                            // each denial until the user grants or cancels.
                                            requestPermissionsWithAlert(activity, callback, permissions);//再次申请
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            callback.onSomePermissionDenied();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            //如果权限完全被拒绝（不再询问时），跳到系统设置界面，引导用户开启权限
                            new JDAlertDialog.Builder(activity)
                                    .setCancelable(false)
                                    .setMessage(activity.getString(R.string.app_denied_permissions_dialog_msg2,
                                            "示例应用",
                                            getDeniedPermissionsListString(activity, permissions)))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            activity.startActivity(intent);
                                            // After opening the app's detail settings page the
                                            // activity finishes, and neither callback method runs
                                            // on this path.
                                            activity.finish();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            callback.onSomePermissionDenied();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                })
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // A granted permission leaves the result untouched. Both kinds of denial
                        // clear granted; only a denial with no rationale due also clears the
                        // rationale flag.
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {
                                result.granted = false;
                            } else {
                                result.granted = false;
                                result.shouldShowRequestPermissionRationale = false;
                            }
                        }
                    }
                });
    }

    /**
     * 申请权限（不成功时，不处理）
     */
    public static void requestPermissionsWithoutAlert(final Activity activity, final RequestPermissionsCallback callback, final String... permissions) {
        // Same folding as requestPermissionsWithAlert, but completion only chooses between the two
        // callback methods and shows no dialog.
        final PermissionResult result = new PermissionResult(true, true);
        new RxPermissions(activity).requestEach(permissions)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (result.granted) {
                            callback.onAllPermissionsGranted();
                        } else {
                            callback.onSomePermissionDenied();
                        }
                    }
                })
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {
                                result.granted = false;
                            } else {
                                result.granted = false;
                                result.shouldShowRequestPermissionRationale = false;
                            }
                        }
                    }
                });
    }

    /**
     * Each pair holds the permission name in first and the label shown to the user in second; only
     * the names are passed to RxPermissions.
     */
    public static void requestPermissionsWithoutAlertAndToast(final Activity activity, final RequestPermissionsCallback callback, final Pair<String, String>... pairs) {
        final PermissionResult result = new PermissionResult(true, true);
        String[] permissions = new String[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            permissions[i] = pairs[i].first;
        }

        new RxPermissions(activity).requestEach(permissions)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (result.granted) {
                            callback.onAllPermissionsGranted();
                        } else {
                            // Re-checks the pairs in order and toasts the label of the first one
                            // still missing before reporting the denial.
                            PermissionUtils.checkPermissionsAndToast(activity, pairs);
                            callback.onSomePermissionDenied();
                        }
                    }
                })
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {
                                result.granted = false;
                            } else {
                                result.granted = false;
                                result.shouldShowRequestPermissionRationale = false;
                            }
                        }
                    }
                });
    }

    /**
     * 获取被拒绝的权限列表字符串（格式：[权限1，权限2，...]）
     */
    private static String getDeniedPermissionsListString(Context context, String... permissions) {
        // Lists only permissions not currently granted, each by its display label, and unmapped
        // names share one fallback label. List.toString gives the bracketed, comma-separated form:
        // two denied permissions give "[label1, label2]" and none gives "[]".
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(context, permission))//如果该权限被拒绝
            {
                deniedPermissions.add(getPermissionName(permission));
            }
        }
        return deniedPermissions.toString();
    }

    /**
     * 获取权限名
     */
    private static String getPermissionName(String permission) {
        // Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE have their own labels; every other name
        // falls to the default.
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                return "获取手机信息";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "读写手机内存";
            default:
                return "未知权限";
        }
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // REQUEST_INSTALL_PACKAGES is reported as held without asking the framework; every other
        // name goes through checkSelfPermission.
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission))//安装app
        {
            return true;
        } else {
            int checkResult = ContextCompat.checkSelfPermission(context, permission);
            if (PackageManager.PERMISSION_GRANTED != checkResult) {
                return false;
            }
            return true;
        }
    }

    public static ArrayList<String> checkPermissions(Context context, String... permissions) {
        // Returns null both for a null or empty argument and when nothing is missing, so callers
        // must read null as nothing to request. Otherwise the list keeps argument order and any
        // duplicates.
        if (permissions == null || permissions.length <= 0) return null;
        ArrayList<String> missedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missedPermissions.add(permission);
            }
        }
        if (missedPermissions.isEmpty()) {
            return null;
        } else {
            return missedPermissions;
        }
    }

    /**
     * 申请权限
     *
     * @return true-已经申请过，false-还没申请，直接弹出提示
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        // The rationale flag is false before the first request and after a denial with no further
        // prompts. In those cases the request goes out and false is returned. When the flag is
        // true nothing is sent, and true tells the caller to explain first.
        String permissionArray[] = {permission};

        boolean flag = true;

        //不需要显示申请理由时，直接申请权限
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
            flag = false;
        }

        return flag;
    }

    /**
     * Sends the request without consulting the rationale flag; checkRecordAudioPermission uses it
     * after the user accepts its explanation dialog.
     */
    public static void requestPermissionOnly(Activity activity, String permission, int requestCode) {
        String permissionArray[] = {permission};
        ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
    }

    /**
     * Returns the framework rationale flag: true when the permission was denied and may still be
     * requested. processPermissionResult reads false after a failure as
     * PERMISSION_RESULT_NO_REQUEST.
     */
    public static boolean checkHasNoRemind(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 申请权限 回调标志
     */
    public static int processPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        int result = 0;
        String permission = getPermissionByRequestCode(requestCode);
        // Only the first entry is checked, and only against the permission mapped from
        // requestCode. Example: code 70 maps to RECORD_AUDIO. permissions[0] RECORD_AUDIO with
        // grantResults[0] GRANTED returns 1; a denial returns 2 if the rationale flag is now true,
        // else 3.
        if((permissions != null && permissions.length > 0
                && permissions[0].equals(permission) && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)))
        {
            result = PERMISSION_RESULT_OK;
        }else{
            result =  PERMISSION_RESULT_FAILED;
        }
        // A failure is split by the rationale flag: a denial with no rationale due becomes
        // PERMISSION_RESULT_NO_REQUEST.
        if(PERMISSION_RESULT_FAILED == result)
        {
            if(!checkHasNoRemind(activity,permission))
            {
                result = PERMISSION_RESULT_NO_REQUEST;
            }else{
                result = PERMISSION_RESULT_FAILED;
            }
        }
        return result;
    }

    /**
     * Codes 66 and 71 both give CAMERA, 67 and 72 READ_EXTERNAL_STORAGE, 68 and 73
     * WRITE_EXTERNAL_STORAGE; any other code, including 76, returns null.
     */
    public static String getPermissionByRequestCode(int requestCode) {
        switch (requestCode) {
            case PERMISSION_REQUESTCODE_CALL_PHONE:
                return Manifest.permission.CALL_PHONE;
            case PERMISSION_REQUESTCODE_CAMERA:
                return Manifest.permission.CAMERA;
            case PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case PERMISSION_REQUESTCODE_RECEIVE_SMS:
                return Manifest.permission.RECEIVE_SMS;
            case PERMISSION_REQUESTCODE_RECORD_AUDIO:
                return Manifest.permission.RECORD_AUDIO;
            case PERMISSION_REQUESTCODE_CONTACT_READ:
                return Manifest.permission.READ_CONTACTS;
            case PERMISSION_REQUESTCODE_FRAGMENT_CAMERA:
                return Manifest.permission.CAMERA;
            case PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE_FRAGMENT:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE_FRAGMENT:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case PERMISSION_REQUESTCODE_PHONE_STATE:
                return Manifest.permission.READ_PHONE_STATE;
            default:
                return null;
        }
    }

    /**
     * Reverse map that picks the non-fragment code for shared permissions, e.g. CAMERA gives 66,
     * never 71. Names not listed return 0, which none of the request-code constants uses.
     */
    public static int getRequestCodeByPermission(String permission) {

        switch (permission) {
            case Manifest.permission.CALL_PHONE:
                return PERMISSION_REQUESTCODE_CALL_PHONE;
            case Manifest.permission.CAMERA:
                return PERMISSION_REQUESTCODE_CAMERA;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.RECEIVE_SMS:
                return PERMISSION_REQUESTCODE_RECEIVE_SMS;
            case Manifest.permission.RECORD_AUDIO:
                return PERMISSION_REQUESTCODE_RECORD_AUDIO;
            case Manifest.permission.READ_CONTACTS:
                return PERMISSION_REQUESTCODE_CONTACT_READ;
            case Manifest.permission.READ_PHONE_STATE:
                return PERMISSION_REQUESTCODE_PHONE_STATE;
        }
        return 0;
    }

    /**
     * Requests with code 73, the fragment write-storage code. The listener runs only when the
     * permission is already held. After a request the answer arrives through
     * onRequestPermissionsResult, and when a rationale is due requestPermission sends nothing.
     */
    public static void checkSDCardPermission(Activity activity, PermissionCheckResult listener) {
        if (!checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE_FRAGMENT);
        } else if (listener != null) {
            listener.hasPermission();
        }
    }

    /**
     * Probes by actually recording, so the result reflects whether audio can be captured, not only
     * the granted flag. Capture is 8000 Hz mono 16-bit PCM; the 640-byte buffer holds 320 two-byte
     * samples, 40 ms of sound.
     */
    private static boolean hasRecordPermission() {
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        byte[] mRawData;
        AudioRecord adRecorder = null;
        int minBufferSize = AudioRecord.getMinBufferSize(8000, channelConfig, audioFormat);
        mRawData = new byte[320 * 2];
        try {
            adRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, channelConfig, audioFormat, minBufferSize);
            // Any exception from construction or startRecording counts as no access; a recorder
            // that was created is released before returning.
            adRecorder.startRecording();
        } catch (Exception e) {
            if (adRecorder != null) {
                adRecorder.release();
            }
            return false;
        }
        int recordingState = adRecorder.getRecordingState();
        // A recorder that did not enter the recording state also counts as no access.
        if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            adRecorder.stop();
            adRecorder.release();
            return false;
        }
        // A read returning zero or a negative error code counts as no access. Every exit after a
        // successful start stops and releases the recorder so the microphone is freed.
        if (adRecorder.read(mRawData, 0, mRawData.length) <= 0) {
            adRecorder.stop();
            adRecorder.release();
            return false;
        }
        adRecorder.stop();
        adRecorder.release();
        return true;
    }

    /**
     * 检查录音权限
     *
     * @param listener 结果监听
     * @return true 即将返回结果
     */
    public static boolean checkRecordAudioPermission(final Activity activity, final PermissionCheckResult listener) {
        // Returns true only when the probe succeeds and a listener was given; with a null listener
        // a successful probe still returns false.
        if (hasRecordPermission()) {
            if (listener != null) {
                listener.hasPermission();
                return true;
            }
        } else if (requestPermission(activity, Manifest.permission.RECORD_AUDIO, PermissionUtils.PERMISSION_REQUESTCODE_RECORD_AUDIO)) {
            // requestPermission returned true, so no request was sent because a rationale is due;
            // this dialog's OK sends it through requestPermissionOnly.
            DialogUtil.showDialogWithOkCancel(activity,
                    activity.getString(R.string.ddtl_permission_audio_failer),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissionOnly(activity, Manifest.permission.RECORD_AUDIO, PermissionUtils.PERMISSION_REQUESTCODE_RECORD_AUDIO);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.permissionCancel();
                            }
                        }
                    });
        } else if (checkPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            // The system request has already been sent because no rationale was due. Its prompt
            // answers a missing grant; only a grant that still cannot record needs system
            // settings, where OK sends the user.
            DialogUtil.showDialogWithOkCancel(activity,
                    activity.getString(R.string.ddtl_permission_audio_failer),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //导向系统设置界面
                            goSystemSetting(activity);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.permissionCancel();
                            }
                        }
                    });
        }
        // When the request went out and the permission is not held, no dialog is shown; the answer
        // returns through onRequestPermissionsResult with code 70.
        return false;
    }

    /**
     * 检查相机权限
     */
    public static void checkCameraPermission(Activity activity, PermissionCheckResult listener) {
        // Same pattern as checkSDCardPermission, using the fragment camera code 71.
        if (!checkPermission(activity, Manifest.permission.CAMERA)) {
            requestPermission(activity, Manifest.permission.CAMERA, PERMISSION_REQUESTCODE_FRAGMENT_CAMERA);
        } else if (listener != null) {
            listener.hasPermission();
        }
    }

    /**
     * 检查 读取手机状态 权限
     */
    public static void checkPhoneStatePermission(Activity activity, PermissionCheckResult listener) {
        // Same pattern with code 75; the listener runs only when READ_PHONE_STATE is already held.
        if (!checkPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            requestPermission(activity, Manifest.permission.READ_PHONE_STATE, PERMISSION_REQUESTCODE_PHONE_STATE);
        } else if (listener != null) {
            listener.hasPermission();
        }
    }

    /**
     * 检查 外部存储 读权限
     */
    public static void checkStorageReadPermission(Activity activity, PermissionCheckResult listener) {
        // Same pattern with code 67, the non-fragment read-storage code.
        if (!checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE);
        } else if (listener != null) {
            listener.hasPermission();
        }
    }

    /**
     * 检查 电话权限
     */
    public static void checkPhoneCallPermission(Activity activity, PermissionCheckResult listener) {
        // Same pattern with code 65.
        if (!checkPermission(activity, Manifest.permission.CALL_PHONE)) {
            requestPermission(activity, Manifest.permission.CALL_PHONE, PERMISSION_REQUESTCODE_CALL_PHONE);
        } else if (listener != null) {
            listener.hasPermission();
        }
    }

    /**
     * 读取联系人
     */
    public static void checkPhoneContactPermission(Activity activity, PermissionCheckResult listener) {
        // Same pattern with code 74.
        if (!checkPermission(activity, Manifest.permission.READ_CONTACTS)) {
            requestPermission(activity, Manifest.permission.READ_CONTACTS, PERMISSION_REQUESTCODE_CONTACT_READ);
        } else if (listener != null) {
            listener.hasPermission();
        }
    }

    /**
     * 窗口显示权限
     */
    public static void checkAlertWindowPermission(Activity activity, PermissionCheckResult listener) {
        // From API 23 on, overlay access is a settings toggle rather than a runtime grant. The
        // settings screen is opened for result with code 76, and the outcome arrives in
        // onActivityResult. Below 23 the manifest permission is checked and requested as usual.
        boolean overlaySetting = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (overlaySetting && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, PERMISSION_REQUESTCODE_SYS_ALERT_WINDOW);
        } else if (!overlaySetting && !checkPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            requestPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW, PERMISSION_REQUESTCODE_SYS_ALERT_WINDOW);
        } else if (listener != null) {
            listener.hasPermission();
        }
    }

    /**
     * 导向系统设置界面
     */
    private static void goSystemSetting(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; any exception, such
        // as no matching activity, is swallowed.
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);
        } catch (Exception e) {
        }
    }

    /**
     * r runs only when every pair's permission is held; with a null r this is just the check and
     * its toast.
     */
    public static void checkPermissionsAndDo(Context context, Runnable r, Pair<String, String>... pairs) {
        if (!PermissionUtils.checkPermissionsAndToast(context, pairs)) return;
        if (r != null) {
            r.run();
        }
    }

    public static boolean checkPermissionsAndToast(Context context, Pair<String, String>... pairs) {
        // Null or empty pairs count as all held. Checking stops at the first missing permission,
        // so at most one toast appears.
        if (pairs == null || pairs.length == 0) return true;
        for (Pair<String, String> pair : pairs) {
            if (!checkPermission(context, pair.first)) {
                ToastUtil.show("请打开 " + pair.second + " 权限");
                return false;
            }
        }
        return true;
    }

}
