package com.jd.dh.app.utils

/**
 * An image in a [SpanHelper]: the drawable and its margins in px.
 */
class ImageInfo(
    val imgResId: Int,
    val leftMargin: Float = 0f,
    val rightMargin: Float = 0f,
    val clickRunnable: (() -> Unit)? = null
)
