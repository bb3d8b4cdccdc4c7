package com.jd.dh.app.utils

import android.content.Context
import android.content.Intent

/**
 * Sets the number on the app's launcher icon, through the badge broadcast that launchers
 * supporting icon badges listen for.
 */
object BadgeUtils {

    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    fun addBadger(context: Context, badgeNum: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
        intent.putExtra("badge_count", maxOf(badgeNum, 0))
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }

    fun clear(context: Context) {
        addBadger(context, 0)
    }
}
