package com.jd.dh.app.video_inquire.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 文件描述：ViewHelper
 */
object ViewHelper {
    /**
     * 显示所有view
     */
    fun allVisible(vararg views: View) {
        views.forEach(::visible)
    }

    /**
     * 隐藏所有view
     */
    fun allInvisible(vararg views: View) {
        views.forEach(::invisible)
    }

    /**
     * 隐藏所有view
     */
    fun allGone(vararg views: View) {
        views.forEach(::gone)
    }

    /**
     * 显示v1, 隐藏v2
     */
    fun visibleAndGone(v1: View?, v2: View?) {
        visible(v1)
        gone(v2)
    }

    /**
     * visible为true时显示v1, 隐藏v2, 否则相反
     */
    fun visibleOrGone(visible: Boolean, v1: View?, v2: View?) {
        // v1 follows visible and v2 always gets the opposite state.
        visibleOrGone(v1, visible)
        visibleOrGone(v2, !visible)
    }

    /**
     * 所有view可见或者隐藏
     */
    fun allVisibleOrGone(visible: Boolean, vararg views: View) {
        if (visible) {
            allVisible(*views)
        } else {
            allGone(*views)
        }
    }

    /**
     * 所有view可见或者不可见
     */
    fun allVisileOrInvisible(visible: Boolean, vararg views: View) {
        if (visible) {
            allVisible(*views)
        } else {
            allInvisible(*views)
        }
    }

    /**
     * view可用或者不可用
     */
    fun enable(enable: Boolean, vararg views: View?) {
        views.forEach {
            it?.isEnabled = enable
        }
    }

    /**
     * 所有都不为空
     */
    fun allNotBlank(vararg tvs: TextView): Boolean {
        // An empty argument list returns true.
        tvs.forEach {
            if (pureContent(it).isBlank()) return false
        }
        return true
    }

    /**
     * 都为空
     */
    fun allBlank(vararg tvs: TextView): Boolean {
        tvs.forEach {
            if (pureContent(it).isNotBlank()) return false
        }
        return true
    }

    /**
     * 都为空
     */
    fun allBlank(vararg tvs: String?): Boolean {
        tvs.forEach {
            // A null string counts as blank.
            if (it?.isNotBlank() == true) return false
        }
        return true
    }

    /**
     * 相等
     */
    fun allEquals(vararg tvs: String): Boolean {
        // No strings returns false, unlike allBlank, which returns true when empty.
        if (tvs.isEmpty()) return false
        var result = true
        val first = tvs.first()
        for (text in tvs) {
            if (text != first) {
                result = false
                break
            }
        }
        return result
    }

    /**
     * 复制布局参数和位置信息
     */
    fun copyLpAndPositon(from: View, to: View) {
        val lpFrom = from.layoutParams
        val lpTo = to.layoutParams
        // Size is copied even when margins cannot be, and from's parameters are left unchanged.
        lpTo.width = lpFrom.width
        lpTo.height = lpFrom.height
        if (lpFrom is ViewGroup.MarginLayoutParams && lpTo is ViewGroup.MarginLayoutParams) {
            val leftMargin = lpFrom.leftMargin
            val topMargin = lpFrom.topMargin
            val rightMargin = lpFrom.rightMargin
            val bottomMargin = lpFrom.bottomMargin
            lpTo.leftMargin = leftMargin
            lpTo.topMargin = topMargin
            lpTo.rightMargin = rightMargin
            lpTo.bottomMargin = bottomMargin
        }
        // x includes translation, so setting it on to adjusts to's translation as well as its
        // position.
        val left = from.x
        val top = from.y
        to.x = left
        to.y = top
        // Reassigning the parameters makes the size and margin changes take effect.
        to.layoutParams = lpTo
    }

    /**
     * 交换margin
     */
    fun swapMargin(v1: View, v2: View) {
        val lp1 = v1.layoutParams
        val lp2 = v2.layoutParams
        // If either view lacks margin parameters, neither view changes.
        if (lp1 is ViewGroup.MarginLayoutParams && lp2 is ViewGroup.MarginLayoutParams) {
            val leftMargin1 = lp1.leftMargin
            val topMargin1 = lp1.topMargin
            val rightMargin1 = lp1.rightMargin
            val bottomMargin1 = lp1.bottomMargin
            lp1.leftMargin = lp2.leftMargin
            lp1.topMargin = lp2.topMargin
            lp1.rightMargin = lp2.rightMargin
            lp1.bottomMargin = lp2.bottomMargin
            lp2.leftMargin = leftMargin1
            lp2.topMargin = topMargin1
            lp2.rightMargin = rightMargin1
            lp2.bottomMargin = bottomMargin1

            v1.layoutParams = lp1
            v2.layoutParams = lp2
        }
    }

    /**
     * 交换布局信息和位置
     */
    fun swapLpAndPosition(v1: View, v2: View) {
        val lp1 = v1.layoutParams
        val lp2 = v2.layoutParams
        // Width and height are always swapped, but margins only when both views have margin
        // parameters.
        val width = lp1.width
        val height = lp1.height
        lp1.width = lp2.width
        lp1.height = lp2.height
        lp2.width = width
        lp2.height = height

        if (lp1 is ViewGroup.MarginLayoutParams && lp2 is ViewGroup.MarginLayoutParams) {
            val leftMargin1 = lp1.leftMargin
            val topMargin1 = lp1.topMargin
            val rightMargin1 = lp1.rightMargin
            val bottomMargin1 = lp1.bottomMargin
            lp1.leftMargin = lp2.leftMargin
            lp1.topMargin = lp2.topMargin
            lp1.rightMargin = lp2.rightMargin
            lp1.bottomMargin = lp2.bottomMargin
            lp2.leftMargin = leftMargin1
            lp2.topMargin = topMargin1
            lp2.rightMargin = rightMargin1
            lp2.bottomMargin = bottomMargin1
        }

        // Reassigning the parameters applies the swapped values to both views.
        v1.layoutParams = lp1
        v2.layoutParams = lp2
    }
}
