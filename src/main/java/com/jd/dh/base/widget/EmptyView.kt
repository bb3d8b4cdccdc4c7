/*
 * A vertical, horizontally centred column that shows an image above a grey, centred text label.
 * When XML attributes are supplied, init reads the image, text size, colour and text from them,
 * then adds the image and the label in that order. After that it applies an 80dp top padding and a
 * 20dp top margin on the label, so these defaults apply even when attributes are given. The
 * setters below change those defaults and the image only after construction.
 */
package com.jd.dh.base.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jd.dh.base.utils.dp2px
import com.jd.dh.base.utils.sp2px
import com.jd.dh.base.utils.updateLayoutParams
import com.jd.dh.base.utils.updatePadding
import com.jd.yz.R

class EmptyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val ivTop: ImageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
    private val tvText: TextView = TextView(context).also {
        it.textSize = 15f
        it.setTextColor(0xff7d7d7d.toInt())
        it.gravity = Gravity.CENTER
    }

    fun setText(textRes: Int) {
    }

    fun setText(text: String) {
    }

    fun setTopImage(imgRes: Int) {
        ivTop.setImageResource(imgRes)
    }

    /**
     * This changes the container's top padding, not a margin on the image, so the image and the
     * text both move down.
     */
    fun setImageMarginTop(top: Int) {
        updatePadding(top = top)
    }

    fun setTextMarginTop(top: Int) {
        // addView in init gives the label LinearLayout params, which are MarginLayoutParams, so
        // the cast succeeds; with any other params type the margin is silently left unchanged.
        tvText.updateLayoutParams {
            (it as? MarginLayoutParams)?.topMargin = top
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // styleable indices: 0 text size, 1 text color, 2 top drawable, 3 text
        attrs?.let {
            val arrays = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
            arrays.getDrawable(2)?.also {
                ivTop.setImageDrawable(it)
            }

            // The fallback is 15sp converted to pixels, and the size is set with the pixel unit so
            // the value is not scaled a second time.
            val textSize = arrays.getDimensionPixelSize(0, context.sp2px(15))
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            arrays.getColorStateList(1)?.also {
                tvText.setTextColor(it)
            }
            arrays.getString(3)?.also {
                tvText.text = it
            }
            arrays.recycle()
        }
        addView(ivTop)
        addView(tvText)

        updatePadding(top = context.dp2px(80))
        tvText.updateLayoutParams {
            (it as? MarginLayoutParams)?.topMargin = context.dp2px(20)
        }
    }
}
