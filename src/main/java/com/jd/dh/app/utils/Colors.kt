/*
 * Holds a few preparsed ARGB color ints and two lookups. One parses a hex string such as "#FF8A16"
 * and throws IllegalArgumentException if it cannot be parsed. The other resolves a color resource
 * through the application context, so it needs no Activity.
 */
package com.jd.dh.app.utils

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.jd.dh.app.DoctorHelperApplication
import kotlin.jvm.JvmStatic

object Colors {
    val _333 = Color.parseColor("#333333")
    val _999 = Color.parseColor("#999999")
    val orange = Color.parseColor("#FF8A16")
    val f0 = Color.parseColor("#F0F0F0")

    @JvmStatic
    fun color(c: String): Int {
        return Color.parseColor(c)
    }

    @JvmStatic
    fun color(res: Int): Int {
        return ContextCompat.getColor(DoctorHelperApplication.instance, res)
    }
}
