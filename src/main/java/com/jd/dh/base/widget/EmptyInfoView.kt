/*
 * A FrameLayout that inflates a layout holding an image, a hint text and a retry text. Taps on the
 * retry text are forwarded to whichever listener is set at that moment.
 */
package com.jd.dh.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jd.dh.base.utils.updatePadding
import com.jd.yz.R

class EmptyInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * These lazy lookups first run after init has inflated the layout, so they find the child
     * views.
     */
    private val ivTop by lazy { findViewById<View>(R.id.ivFailInfo) as ImageView }

    private val tvHint by lazy { findViewById<View>(R.id.tvFailInfoHint) as TextView }
    private val tvRetry by lazy { findViewById<View>(R.id.tvFailInfoRetry) as TextView }

    /**
     * This is read at tap time, so it can be set or replaced after construction.
     */
    var retryListener: OnClickListener? = null

    init {
        // This must come before the tvRetry access below, which forces the lazy lookup.
        inflate(context, R.layout.view_fail_info, this)
        tvRetry.setOnClickListener {
            retryListener?.onClick(it)
        }
    }

    fun setTopImage(imgRes: Int) {
        ivTop.setImageResource(imgRes)
    }

    fun setText(textRes: Int) {
    }

    fun setText(text: String) {
    }

    fun setTextMarginTop(top: Int) {
    }

    /**
     * This sets this view's own top padding, not a margin, so all content moves down together.
     */
    fun setImageMarginTop(top: Int) {
        updatePadding(top = top)
    }

}
