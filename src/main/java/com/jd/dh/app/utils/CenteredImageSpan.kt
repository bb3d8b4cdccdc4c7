/*
 * Turns an ImageInfo into an image span. The drawable is loaded with its intrinsic bounds before
 * ImageSpan's constructor runs, getSize widens the span by both margins, and draw centres the
 * image on the middle of the text.
 */
package com.jd.dh.app.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat

/**
 * Draws [ImageInfo]'s image centred on the text line, with its left and right margins.
 */
class CenteredImageSpan(context: Context?, private val info: ImageInfo) :
    ImageSpan(drawableOf(context, info.imgResId)) {

    companion object {
        /**
         * In the companion so it can run before the superclass constructor; a null context or a
         * missing drawable throws.
         */
        private fun drawableOf(context: Context?, resId: Int): Drawable {
            val drawable = ContextCompat.getDrawable(context!!, resId)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            return drawable
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val size = super.getSize(paint, text, start, end, fm)
        return size + info.leftMargin.toInt() + info.rightMargin.toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable
        val fm = paint.fontMetricsInt
        // Example: baseline 100, ascent -40 and descent 10 give a text middle of 85, so an image
        // 20 px high starts at 75.
        val transY = y + (fm.descent + fm.ascent) / 2 - drawable.bounds.bottom / 2
        canvas.save()
        canvas.translate(x + info.leftMargin, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
