/*
 * Utility view helpers: the ViewHelper object applies bulk operations to several views at once,
 * and top-level extension functions accept nullable receivers and do nothing on null. Visibility
 * changes go through View?.visibility, which writes only when the value differs. JvmName-tagged
 * function forms such as visible and pureContent let ViewHelper pass them as function references.
 * The file also covers copying and swapping layout params, focus, touch and text listeners, dp
 * conversion, time formatting, and delayed hiding tracked in a shared map of weak references.
 */
package com.jd.dh.app.video_inquire.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Px
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * 文件描述：ViewHelper
 */
object ViewHelper {
    /**
     * 显示所有view
     */
    fun allVisible(vararg views: View) {
        // The function reference targets the top-level visible(View?) form, so each view goes
        // through the change-only visibility write.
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
        // The call resolves to the top-level two-argument visibleOrGone, not this three-argument
        // member. v1 gets the flag and v2 gets its negation.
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
        // Text is trimmed first, so whitespace-only content counts as blank. An empty argument
        // list returns true.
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
            // Both null and blank strings count as blank. Only an entry with visible characters
            // returns false.
            if (it?.isNotBlank() == true) return false
        }
        return true
    }

    /**
     * 相等
     */
    fun allEquals(vararg tvs: String): Boolean {
        // An empty input is treated as not equal. Otherwise each entry is compared with the first,
        // so ("a", "a", "b") stops at "b" and returns false.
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
        // Width and height are always copied. Margins are copied only when both views use
        // MarginLayoutParams.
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
        val left = from.x
        val top = from.y
        // x and y include translation, and assigning them changes the target's translation rather
        // than its layout position.
        to.x = left
        to.y = top
        to.layoutParams = lpTo
    }

    /**
     * 交换margin
     */
    fun swapMargin(v1: View, v2: View) {
        val lp1 = v1.layoutParams
        val lp2 = v2.layoutParams
        // If either view lacks margin params, neither view is changed.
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
        // The sizes are swapped unconditionally. The margins are swapped only when both params
        // support them, and both params are then reassigned so layout picks up the changes.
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

        v1.layoutParams = lp1
        v2.layoutParams = lp2
    }
}


fun View?.enableAndAlpha(enable: Boolean = true, alpha: Float = 0.5f) {
    // A null view is ignored. Disabling dims the view to the given alpha, and enabling restores
    // full opacity.
    if (this == null) return
    if (enable) {
        this.enable()
        this.alpha = 1f
    } else {
        this.enable(false)
        this.alpha = alpha
    }
}

fun <T : View> Array<T>?.enableAndAlpha(enable: Boolean = true, alpha: Float = 0.5f) {
    if (isNullOrEmpty()) return
    forEach {
        it.enableAndAlpha(enable, alpha)
    }
}

fun View?.visibility(visibility: Int) {
    if (this == null) return
    // The comparison skips redundant writes when the view already has the requested visibility.
    if (this.visibility != visibility) {
        this.visibility = visibility
    }
}

fun View?.gone() {
    visibility(View.GONE)
}

fun View?.visible() {
    visibility(View.VISIBLE)
}

fun View?.invisible() {
    visibility(View.INVISIBLE)
}

fun View?.visibleOrGone(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}

fun View?.visibleOrInvisible(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        invisible()
    }
}

fun View?.removeFromParent() {
    if (this == null) return
    val parent = parent ?: return
    (parent as ViewGroup).removeView(this)
}

fun ViewGroup?.childrenGone(recursive: Boolean = false, except: View? = null) {
    if (this == null) return
    for (i in 0 until this.childCount) {
        val childView = this.getChildAt(i)
        // With recursive set, a nested ViewGroup is not hidden itself; its children are handled
        // instead, and except is rechecked at every level. Without it, a child ViewGroup is simply
        // gone.
        if (except == null || except != childView) {
            if (childView is ViewGroup && recursive) {
                childView.childrenGone(true, except)
            } else {
                childView.gone()
            }
        }
    }
}

fun ViewGroup?.childrenVisible(recursive: Boolean = false, except: View? = null) {
    if (this == null) return
    for (i in 0 until this.childCount) {
        val childView = this.getChildAt(i)
        // Mirrors childrenGone: recursion shows descendants and leaves the nested groups' own
        // visibility untouched.
        if (except == null || except != childView) {
            if (childView is ViewGroup && recursive) {
                childView.childrenVisible(true, except)
            } else {
                childView.visible()
            }
        }
    }
}

fun TextView?.text(text: String?) {
    if (this == null) return
    this.text = text
}

fun Context?.copy(text: String, toast: Boolean = true, toastText: String = "已复制到剪切板") {
    this?.let {
        // Replaces the clipboard's primary clip with plain text under the label "label". A null
        // context does nothing.
        val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }
}

fun View?.isVisibility(): Boolean {
    return this != null && visibility == View.VISIBLE
}

fun View?.isNotVisibility(): Boolean {
    return this == null || visibility != View.VISIBLE
}

fun Bitmap?.writeToFile(file: File): Boolean {
    if (this == null) return false
    // A missing file is created first. If creation fails, the function returns false before any
    // stream is opened.
    if (!file.exists()) {
        if (!file.createNewFile()) return false
    }
    val fOut: FileOutputStream = FileOutputStream(file)
    // Configs that can hold alpha (ARGB_8888, ARGB_4444) are written as PNG. RGB_565 and every
    // other config, including a null one, are written as JPEG at quality 100.
    val format = when (this.config) {
        Bitmap.Config.ARGB_8888 -> {
            Bitmap.CompressFormat.PNG
        }
        Bitmap.Config.ARGB_4444 -> {
            Bitmap.CompressFormat.PNG
        }
        Bitmap.Config.RGB_565 -> {
            Bitmap.CompressFormat.JPEG
        }
        else -> {
            Bitmap.CompressFormat.JPEG
        }
    }
    // use closes the stream after compressing. The function returns compress's success flag.
    val compressed = fOut.use {
        // 使用 use 确保资源自动关闭
        this.compress(format, 100, it)
    }
    return compressed
}

fun View?.enable(enable: Boolean = true) {
    if (this != null) {
        this.isEnabled = enable
    }
}

fun View?.select(select: Boolean = true) {
    if (this != null) {
        this.isSelected = select
    }
}

fun View?.finishActivity() {
    if (this == null) return
    val context = this.context
    if (context is Activity && !context.isFinishing) {
        context.finish()
    }
}

fun View?.finishActivityOnClick() {
    if (this == null) return
    val context = this.context
    // The listener is attached only if the context is an Activity that is not already finishing at
    // bind time. The click handler checks again before finishing.
    if (context is Activity && !context.isFinishing) {
        setOnClickListener { view -> view.finishActivity() }
    }
}

fun TextView?.pureContent(): String {
    if (this == null) return ""
    return this.text.toString().trim()
}

fun EditText?.showPassword(show: Boolean) {
    if (this == null) return
    // The cursor position is saved before swapping the transformation method and restored
    // afterwards, so the caret stays in place.
    val position: Int = this.selectionStart
    this.transformationMethod = if (show)
        HideReturnsTransformationMethod.getInstance() else
        PasswordTransformationMethod.getInstance()
    this.setSelection(position)
}

fun ImageView?.bindTogglePwdVisibility(et: EditText) {
    if (this == null) return
    setOnClickListener {
        // Each click flips the icon's selected state, and the new state drives the field: selected
        // shows the password, unselected masks it.
        it.select(!it.isSelected)
        et.showPassword(it.isSelected)
    }
}

fun ViewGroup?.childrenBindClick(listener: View.OnClickListener) {
    if (this == null) return
    for (i in 0 until this.childCount) {
        val childView = this.getChildAt(i)
        childView.setOnClickListener(listener)
    }
}

fun EditText?.disableSystemKeyboard() {
    if (this == null) return
    /**
     * 禁用系统键盘
     */
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.setShowSoftInputOnFocus(false)
    } else {
        /**
         * 低于 21 时通过反射调用
         */
        try {
            val cls: Class<EditText> =
                EditText::class.java
            val setSoftInputShownOnFocus: Method = cls.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.java
            )
            setSoftInputShownOnFocus.setAccessible(true)
            setSoftInputShownOnFocus.invoke(this, false)
        } catch (e: NoSuchMethodException) {
        } catch (e: Exception) {
        }
    }

    /**
     * 再通过反射调用 setSoftInputShownOnFocus
     */
    try {
        val cls: Class<EditText> =
            EditText::class.java
        val setSoftInputShownOnFocus: Method = cls.getMethod(
            "setSoftInputShownOnFocus",
            Boolean::class.java
        )
        setSoftInputShownOnFocus.setAccessible(true)
        setSoftInputShownOnFocus.invoke(this, false)
    } catch (e: Exception) {
    }
}

fun EditText?.selectLast() {
    if (this == null) return
    // Moves the caret to the end. Empty text leaves the selection alone.
    if (this.text.toString().isNotEmpty()) {
        this.setSelection(this.text.toString().length)
    }
}

fun <T : View> Array<T>?.bindClick(listener: View.OnClickListener) {
    if (this == null) return
    this.forEach { it?.setOnClickListener(listener) }
}

fun EditText?.onGetFocus(action: () -> Unit, loseFocusAction: (() -> Unit)? = null) {
    if (this == null) return
    // Assigning onFocusChangeListener replaces any earlier one, so onGetFocus and onLossFocus
    // overwrite each other on the same field.
    onFocusChangeListener = object : View.OnFocusChangeListener{
        override fun onFocusChange(editText: View, hasFocus: Boolean) {
            if (hasFocus) {
                action()
            } else {
                loseFocusAction?.invoke()
            }
        }

    }
}

fun EditText?.onLossFocus(loseFocusAction: () -> Unit) {
    if (this == null) return
    onFocusChangeListener = object : View.OnFocusChangeListener{
        override fun onFocusChange(editText: View, hasFocus: Boolean) {
            if (!hasFocus) loseFocusAction()
        }

    }
}

fun View?.onTouchUp(action: () -> Unit) {
    if (this == null) return
    this.setOnTouchListener(object: View.OnTouchListener{
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event != null) {
                when(event.action){
                    MotionEvent.ACTION_UP -> action()
                }
            }
            // Returning false leaves the event unconsumed, so click and other touch handling still
            // run.
            return false
        }

    })
}

fun View.updatePadding(
    @Px left: Int = paddingLeft,
    @Px top: Int = paddingTop,
    @Px right: Int = paddingRight,
    @Px bottom: Int = paddingBottom,
) {
    setPadding(left, top, right, bottom)
}

inline fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(
    block: T.() -> Unit
) {
    // T must match the view's actual layout params class, otherwise the cast throws. The edited
    // params are reassigned so the change takes effect.
    layoutParams = (layoutParams as T).apply { block() }
}

fun View.updateWH(w: Int, h: Int) {
    val layoutParams = layoutParams
    // The params are reassigned only when a dimension actually changes, which avoids a needless
    // layout request.
    if (layoutParams.height != h || layoutParams.width != w) {
        layoutParams.height = h
        layoutParams.width = w
        this.layoutParams = layoutParams
    }
}

fun View.updateMarginAll(margin: Int) {
    updateMargin(margin, margin, margin, margin)
}

fun View.updateMargin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Null arguments keep that side's current margin. Views whose params lack margins are left
    // unchanged.
    when (layoutParams) {
        is ViewGroup.MarginLayoutParams -> {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                left?.let { leftMargin = it }
                top?.let { topMargin = it }
                right?.let { rightMargin = it }
                bottom?.let { bottomMargin = it }
            }
        }
    }
}

fun ViewGroup?.children(block: (View) -> Unit) {
    if (this == null) return
    for (i in 0 until this.childCount) {
        val childView = this.getChildAt(i)
        block(childView)
    }
}

fun View.visibleRect(): Rect {
    val rect = Rect()
    // Fills the rect with the part of the view visible in its own coordinates. The boolean result
    // of getLocalVisibleRect is discarded.
    getLocalVisibleRect(rect)
    return rect
}

// dp 转 px
val Number.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().getDisplayMetrics())

/**
 * Built on dp, which uses the system display metrics. At density 3.0, 94.dp is 282f and 94.dpi is
 * 282. Fractions are truncated toward zero.
 */
val Number.dpi: Int
    get() = dp.toInt()

// Callers also use these in function form, e.g. visible(view), getDpi(94).
@JvmName("dpiOf")
fun getDpi(value: Number) = value.dpi
@JvmName("visibleView")
fun visible(view: View?) = view.visible()
@JvmName("goneView")
fun gone(view: View?) = view.gone()
@JvmName("invisibleView")
fun invisible(view: View?) = view.invisible()
@JvmName("visibleOrGoneView")
fun visibleOrGone(view: View?, visible: Boolean) = view.visibleOrGone(visible)
@JvmName("pureContentOf")
fun pureContent(textView: TextView?) = textView.pureContent()

/**
 * The value is subtracted from the system display width. On a 1080-pixel-wide display,
 * 200.offsetScreenLeft is 880.
 */
val Number.offsetScreenLeft: Int
    get() = screenWidth() - this.toInt()

fun screenWidth() = Resources.getSystem().displayMetrics.widthPixels

fun screenHeight() = Resources.getSystem().displayMetrics.heightPixels

/**
 * Maps each view to its pending hide runnable so goneDelay can cancel an earlier pending hide for
 * the same view.
 */
private val hideRunnableList = mutableMapOf<WeakReference<View>, WeakReference<Runnable>>()

fun Long.formatTime(unit: TimeUnit = TimeUnit.MILLISECONDS): String {
    // Sub-second parts are truncated. For example, 3725000 ms gives 3725 s, which is hour 1,
    // minute 2, second 5, printed as "01:02:05". 125000 ms has no hour and prints "02:05". Hours
    // are not capped at 24.
    val totalSeconds = unit.toMillis(this) / 1000
    val second = totalSeconds % 60
    val minute  = (totalSeconds % 3600)/60
    val hour = (totalSeconds/3600)
    if(hour>0){
        return String.format("%02d:%02d:%02d",  hour, minute, second)
    }

    return String.format("%02d:%02d", minute, second)
}

fun formatTime(time: Int, unit: TimeUnit = TimeUnit.MILLISECONDS) = time.toLong().formatTime(unit)

fun View?.goneDelay(time: Long, unit: TimeUnit = TimeUnit.SECONDS) {
    if (this == null) return
    var wr: WeakReference<View>? = null
    // Finds an earlier entry for this view by referent, cancels its runnable and drops the entry,
    // so only the latest call's hide runs.
    for (entry in hideRunnableList.entries) {
        if (entry.key.get() == this) {
            this.removeCallbacks(entry.value.get())
            wr = entry.key
            break
        }
    }
    if (wr != null) {
        hideRunnableList.remove(wr)
    }
    val newKey = WeakReference(this)
    val runnable = object : Runnable {
        override fun run() {
            // After hiding, the runnable removes its own entry so the map does not keep finished
            // work.
            gone()
            hideRunnableList.remove(newKey)
        }
    }
    hideRunnableList[newKey] = WeakReference(runnable)
    // The default unit is seconds, so goneDelay(3) hides the view after 3000 ms.
    postDelayed(runnable, unit.toMillis(time))
}

fun EditText?.onTextChange(
    before: ((CharSequence?) -> Unit)? = null,
    change: ((CharSequence?) -> Unit)? = null,
    after: (String) -> Unit,
) {
    if (this == null) return
    // Each call adds another watcher. Watchers added by earlier calls stay attached and keep
    // firing.
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            before?.invoke(s)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            change?.invoke(s)
        }

        override fun afterTextChanged(editable: Editable) {
            // after receives the editable's text as a String copy, while the other callbacks get
            // the raw CharSequence.
            after(
                editable.toString(),
            )
        }

    })
}
