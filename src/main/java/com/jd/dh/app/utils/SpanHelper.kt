/*
 * Builds one piece of styled text by appending pieces to a shared buffer. Each styled piece also
 * records its start and end offsets, a style kind and that style's settings. end() turns the
 * records into Android spans. Each appender returns the same helper, so calls chain, and end()
 * must come last.
 */
package com.jd.dh.app.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/**
 * 同一份text内设置不同的span
 */
class SpanHelper(content: String? = null) {
    companion object {
        /**
         * An image needs real characters to sit on, so this placeholder text is appended and the
         * image span covers all of it.
         */
        const val IMAGE_HOLDER = "image"
    }

    enum class Type {
        Color, Size, Image, Link
    }

    /**
     * from is inclusive and to is exclusive, both offsets into sb. The type of obj must match the
     * cast in end(): Int for Color, Float for Size, ImageInfo for Image and LinkInfo for Link.
     */
    private class SpanInfo(var from: Int, var to: Int, var type: Type, var obj: Any)

    private val sb = StringBuilder(content ?: "")
    private val spanList: MutableList<SpanInfo> = mutableListOf()

    fun color(from: Int, to: Int, color: Int): SpanHelper {
        ForegroundColorSpan(color)
        return this
    }

    fun size(from: Int, to: Int, size: Float): SpanHelper {
        RelativeSizeSpan(size)
        return this
    }

    fun color(text: String, color: Int): SpanHelper {
        // Example: if the buffer holds "ab", then color("cd", c) records offsets 2 to 4.
        val from = sb.length
        sb.append(text)
        SpanInfo(from, sb.length, Type.Color, color).run { spanList.add(this) }
        return this
    }

    fun size(text: String, size: Int): SpanHelper {
        val from = sb.length
        sb.append(text)
        // The size is stored as a Float because end() casts it to Float, and a boxed Int would
        // fail that cast.
        SpanInfo(from, sb.length, Type.Size, size.toFloat()).run { spanList.add(this) }
        return this
    }

    fun image(
        imgResId: Int,
        leftMargin: Float = 0f,
        rightMargin: Float = 0f,
        clickRunnable: (() -> Unit)? = null
    ): SpanHelper {
        val from = sb.length
        sb.append(IMAGE_HOLDER)
        SpanInfo(
            from,
            sb.length,
            Type.Image,
            ImageInfo(imgResId, leftMargin, rightMargin, clickRunnable)
        ).run { spanList.add(this) }
        return this
    }


    /**
     * 添加曾有点击效果的文本
     *
     * @param text
     * @param normalColor 字体颜色
     * @param url         点击的链接
     */
    fun link(text: String, normalColor: Int, url: String): SpanHelper {
        val from = sb.length
        sb.append(text)
        SpanInfo(
            from,
            sb.length,
            Type.Link,
            LinkInfo(text, normalColor, normalColor, url = url)
        ).run { spanList.add(this) }
        return this
    }

    fun link(text: String, normalColor: Int, listener: () -> Unit): SpanHelper {
        val from = sb.length
        sb.append(text)
        SpanInfo(
            from,
            sb.length,
            Type.Link,
            LinkInfo(text, normalColor, normalColor, listener = listener)
        ).run { spanList.add(this) }
        return this
    }

    /**
     * The context is passed only to image spans.
     */
    fun end(context: Context? = null): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(sb)
        spanList.forEach {
            val span: CharacterStyle = when (it.type) {
                Type.Color -> {
                    ForegroundColorSpan(it.obj as Int)
                }
                Type.Size -> {
                    RelativeSizeSpan(it.obj as Float)
                }
                Type.Image -> {
                    CenteredImageSpan(context, it.obj as ImageInfo)
                }
                Type.Link -> {
                    CustomClickUrlSpan(it.obj as LinkInfo)
                }
            }
            // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of a range does not
            // take on its style.
            spannableStringBuilder.setSpan(span, it.from, it.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The records are cleared but sb is kept, so a second call returns the same text without
        // styles.
        spanList.clear()
        return spannableStringBuilder
    }
}
