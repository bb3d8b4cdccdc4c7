/*
 * Unit conversion helpers. The Context forms scale by the context's density and round to nearest,
 * returning 0 for a null context; the Int forms go through the application instance; the dp and sp
 * properties use the system display metrics via TypedValue.
 */
package com.jd.dh.base.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.jd.dh.app.DoctorHelperApplication

fun Context?.color(colorResId: Int): Int {
    return when (this) {
        null -> {
            0
        }
        else -> {
            ContextCompat.getColor(this, colorResId)
        }
    }
}

/**
 * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28
 * px.
 */
fun Context?.dp2px(dp: Int): Int {
    return when (this) {
        null -> {
            0
        }
        else -> {
            (dp * this.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}

fun Context?.sp2px(sp: Int): Int {
    return when (this) {
        null -> {
            0
        }
        else -> {
            (sp * this.resources.displayMetrics.scaledDensity + 0.5f).toInt()
        }
    }
}

/**
 * Gives 0 when DoctorHelperApplication.instance is null.
 */
fun Int.dp2px() = DoctorHelperApplication.instance?.dp2px(this) ?: 0

fun Int.sp2px() = DoctorHelperApplication.instance?.sp2px(this) ?: 0

val Int.dp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )


/**
 * Truncates instead of rounding: 10 at density 2.75 gives 27, where dp2px gives 28.
 */
val Int.dpi
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

val Int.sp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )

val Float.dp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )


val Float.dpi
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    ).toInt()

val Float.sp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * Inverse of sp: pixels divided by the system scaled density.
 */
val Float.pxToSp
    get() = this / Resources.getSystem().displayMetrics.scaledDensity


val Int.f get() = toFloat()

val Float.i get() = toInt()
