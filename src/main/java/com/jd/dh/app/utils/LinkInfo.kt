package com.jd.dh.app.utils

/**
 * A clickable piece of text in a [SpanHelper]: its colours and what a click does.
 */
class LinkInfo(
    val text: String,
    val normalColor: Int,
    val pressedColor: Int,
    val url: String? = null,
    listener: (() -> Unit)? = null
) {
    val clickRunnable: (() -> Unit)? = listener
}
