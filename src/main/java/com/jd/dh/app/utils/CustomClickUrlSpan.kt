/*
 * A clickable text span that runs the link's optional click action on tap. It draws the text in
 * the link's normal color, with no underline and a transparent background.
 */
package com.jd.dh.app.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickUrlSpan(private val linkInfo: LinkInfo) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Without a context the tap is ignored and the action does not run.
        val context = widget.context ?: return
        // 点击了
        linkInfo.clickRunnable?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        //可以设置链接颜色文字颜色、背景、有无下划线、文字大小、加粗等
        ds.color = linkInfo.normalColor
        ds.isUnderlineText = false
        ds.bgColor = Color.TRANSPARENT
    }
}
