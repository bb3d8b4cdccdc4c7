/*
 * Checks whether the app may draw overlays and reports the answer through a callback. Below API 23
 * it always reports false. When request is true and permission is missing, it opens the system
 * settings page for this package and gives no answer yet. The activity must then pass its
 * onActivityResult request code to checkOverlayRequestResult, which checks again and calls the
 * handler.
 */
package com.jd.dh.app.video_inquire.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.jd.andcomm.utils.BaseInfoHelper

import kotlin.jvm.JvmStatic

object PermissionChecker {

    /**
     * 检测悬浮窗权限，request 为 true 时未授权则跳转设置页请求
     */
    @JvmStatic
    fun checkOrRequestOverlayPermission(
        activity: Activity,
        grantHandler: (granted: Boolean) -> Unit,
        request: Boolean = false
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(activity)) {
                grantHandler.invoke(true)
            } else {
                // With request set, the handler is not called now; the answer arrives later
                // through checkOverlayRequestResult.
                if (request) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:" + BaseInfoHelper.getPackageName())
                    activity.startActivityForResult(
                        intent,
                        RC_OVERLAY_PERMISSION
                    )
                } else {
                    grantHandler.invoke(false)
                }
            }
        } else {
            grantHandler.invoke(false)
        }
    }

    private const val RC_OVERLAY_PERMISSION = 10000

    /**
     * Returns true only for this helper's request code, so callers can tell the result was
     * handled; it reads the current permission state rather than any result data.
     */
    fun checkOverlayRequestResult(activity: Activity, requestCode: Int, grantHandler: (granted: Boolean) -> Unit): Boolean {
        if (requestCode == RC_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(activity)) {
                    grantHandler.invoke(true)
                } else {
                    grantHandler.invoke(false)
                }
            } else {
                grantHandler.invoke(false)
            }
            return true
        }

        return false
    }

}
