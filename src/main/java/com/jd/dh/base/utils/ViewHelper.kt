/*
 * Shorthand view helpers. The ViewHelper object applies visibility, enabled state, and blank or
 * equality checks across several views or strings at once, using the top-level extensions. Those
 * extensions take nullable receivers and forward to the same-named functions in
 * com.jd.dh.app.video_inquire.utils, imported under Of aliases so the names do not resolve to
 * themselves. Function forms wrap the extensions under distinct JVM names.
 */
package com.jd.dh.base.utils

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jd.dh.app.video_inquire.utils.bindClick as bindClickOf
import com.jd.dh.app.video_inquire.utils.bindTogglePwdVisibility as bindTogglePwdVisibilityOf
import com.jd.dh.app.video_inquire.utils.children as childrenOf
import com.jd.dh.app.video_inquire.utils.disableSystemKeyboard as disableSystemKeyboardOf
import com.jd.dh.app.video_inquire.utils.enable as enableOf
import com.jd.dh.app.video_inquire.utils.enableAndAlpha as enableAndAlphaOf
import com.jd.dh.app.video_inquire.utils.finishActivityOnClick as finishActivityOnClickOf
import com.jd.dh.app.video_inquire.utils.gone as goneOf
import com.jd.dh.app.video_inquire.utils.invisible as invisibleOf
import com.jd.dh.app.video_inquire.utils.onGetFocus as onGetFocusOf
import com.jd.dh.app.video_inquire.utils.onTouchUp as onTouchUpOf
import com.jd.dh.app.video_inquire.utils.pureContent as pureContentOf
import com.jd.dh.app.video_inquire.utils.select as selectOf
import com.jd.dh.app.video_inquire.utils.selectLast as selectLastOf
import com.jd.dh.app.video_inquire.utils.updateLayoutParams as updateLayoutParamsOf
import com.jd.dh.app.video_inquire.utils.updatePadding as updatePaddingOf
import com.jd.dh.app.video_inquire.utils.visible as visibleOf
import com.jd.dh.app.video_inquire.utils.visibleOrGone as visibleOrGoneOf
import com.jd.dh.app.video_inquire.utils.visibleOrInvisible as visibleOrInvisibleOf

/**
 * 用于将各种View操作 简写
 */
object ViewHelper {
    /**
     * Each entry, null included, is passed to the visible extension.
     */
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
     * Complementary pair: true shows v1 and hides v2 as gone; false does the reverse.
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

    /**
     * Here the hidden views keep their layout space, unlike in allVisileOrGone.
     */
    fun allVisileOrInvisible(visible: Boolean, vararg views: View?) {
        when {
            visible -> allVisible(*views)
            else -> allInvisible(*views)
        }
    }

    /**
     * The safe call skips null entries.
     */
    fun enable(enable: Boolean, vararg views: View?) {
        views.forEach {
            it?.isEnabled = enable
        }
    }

    /**
     * Empty input gives true. Once goon turns false it stays false, and the && stops pureContent
     * being read from later views; a field with text followed by a blank one gives false.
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

    /**
     * Same scan as allNotBlank, but every field must be blank.
     */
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
     * Null counts as blank here, so (null, " ") gives true.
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
     * Empty input gives false and a single value gives true. Every entry is compared to the first
     * with ==, so (null, null) is true and ("a", null) is false.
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

// The view extensions live in com.jd.dh.app.video_inquire.utils (ViewHelper.kt); these hand on to them.
fun View?.gone() = goneOf()
fun View?.visible() = visibleOf()
fun View?.invisible() = invisibleOf()
fun View?.visibleOrGone(visible: Boolean) = visibleOrGoneOf(visible)
fun View?.visibleOrInvisible(visible: Boolean) = visibleOrInvisibleOf(visible)
fun View?.enable(enable: Boolean = true) = enableOf(enable)
fun View?.enableAndAlpha(enable: Boolean = true, alpha: Float = 0.5f) = enableAndAlphaOf(enable, alpha)
fun <T : View> Array<T>?.enableAndAlpha(enable: Boolean = true, alpha: Float = 0.5f) = enableAndAlphaOf(enable, alpha)
fun View?.select(select: Boolean = true) = selectOf(select)
fun View?.finishActivityOnClick() = finishActivityOnClickOf()
fun TextView?.pureContent(): String = pureContentOf()
/**
 * Non-numeric text or a value outside the Int range gives 0.
 */
fun TextView?.intContent(): Int = pureContent().toIntOrNull() ?: 0
fun ImageView?.bindTogglePwdVisibility(et: EditText) = bindTogglePwdVisibilityOf(et)
fun EditText?.disableSystemKeyboard() = disableSystemKeyboardOf()
fun EditText?.selectLast() = selectLastOf()
fun <T : View> Array<T>?.bindClick(listener: View.OnClickListener) = bindClickOf(listener)
fun EditText?.onGetFocus(action: () -> Unit, loseFocusAction: (() -> Unit)? = null) = onGetFocusOf(action, loseFocusAction)
fun View?.onTouchUp(action: () -> Unit) = onTouchUpOf(action)
/**
 * Each side defaults to the current padding, so naming one side leaves the others unchanged.
 */
fun View.updatePadding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    updatePaddingOf(left, top, right, bottom)
inline fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) = updateLayoutParamsOf(block)

/**
 * Hands the layout params (null before the view is added) to block and sets them back.
 */
@JvmName("updateLayoutParamsOrNull")
fun View.updateLayoutParams(block: (ViewGroup.LayoutParams?) -> Unit) {
    // block may change the params in place; setting them back applies the change, because
    // assigning layoutParams requests a new layout. Nothing is set back when they are null.
    block(layoutParams)
    layoutParams?.let { layoutParams = it }
}
fun ViewGroup?.children(block: (View) -> Unit) = childrenOf(block)

// Callers also use these in function form, e.g. gone(view), pureContent(editText).
@JvmName("goneView")
fun gone(view: View?) = view.gone()
/**
 * JvmName keeps this function form from clashing with the extension of the same name, which
 * compiles to the same static signature.
 */
@JvmName("visibleView")
fun visible(view: View?) = view.visible()
@JvmName("invisibleView")
fun invisible(view: View?) = view.invisible()
@JvmName("pureContentOf")
fun pureContent(textView: TextView?) = textView.pureContent()
/**
 * The Array version needs its own JVM name for the same reason.
 */
@JvmName("bindClickAll")
fun <T : View> bindClick(views: Array<T>?, listener: View.OnClickListener) = views.bindClick(listener)
