package com.jd.dh.base.utils

import android.view.View
import android.widget.TextView

/**
 * 用于将各种View操作 简写
 */
object ViewHelper {
    fun allVisible(vararg views: View?) {
        views.forEach { it.visible() }
    }

    fun allInvisible(vararg views: View?) {
        views.forEach { it.invisible() }
    }

    fun allGone(vararg views: View?) {
        views.forEach { it.gone() }
    }

    fun visibleAndGone(v1: View?, v2: View?) {
        v1.visible()
        v2.gone()
    }

    /**
     * Exactly one of the two views ends up visible. The other is GONE.
     */
    fun visibleOrGone(visible: Boolean, v1: View?, v2: View?) {
        v1.visibleOrGone(visible)
        v2.visibleOrGone(!visible)
    }

    fun allVisileOrGone(visible: Boolean, vararg views: View?) {
        when {
            visible -> allVisible(*views)
            else -> allGone(*views)
        }
    }

    fun allVisileOrInvisible(visible: Boolean, vararg views: View?) {
        when {
            visible -> allVisible(*views)
            else -> allInvisible(*views)
        }
    }

    /**
     * Null views are skipped.
     */
    fun enable(enable: Boolean, vararg views: View?) {
        views.forEach {
            it?.isEnabled = enable
        }
    }

    /**
     * Once a field fails, the result stays false. No arguments gives true.
     */
    fun allNotBlank(vararg tvs: TextView?): Boolean {
        var goon = true
        tvs.forEach {
            when {
                goon && it.pureContent().isNotBlank() -> {
                }
                else -> {
                    goon = false
                }
            }
        }
        return goon
    }

    fun allBlank(vararg tvs: TextView?): Boolean {
        var goon = true
        tvs.forEach {
            when {
                goon && it.pureContent().isBlank() -> {
                }
                else -> {
                    goon = false
                }
            }
        }
        return goon
    }

    /**
     * Null counts as blank.
     */
    fun allBlank(vararg tvs: String?): Boolean {
        var goon = true
        tvs.forEach {
            when {
                goon && it.isNullOrBlank() -> {
                }
                else -> {
                    goon = false
                }
            }
        }
        return goon
    }

    /**
     * No arguments gives false. One argument gives true. Nulls compare equal to each other.
     */
    fun allEquals(vararg tvs: String?): Boolean {
        if (tvs.isEmpty()) {
            return false
        }
        var goon = true
        val str = tvs.first()
        tvs.forEach {
            when {
                goon && str == it -> {
                }
                else -> {
                    goon = false
                }
            }
        }
        return goon
    }

}
