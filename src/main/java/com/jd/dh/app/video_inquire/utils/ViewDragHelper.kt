/*
 * A DragHelper variant that moves the dragged root view by shifting its left and top margins. It
 * refuses any step that would put the view outside a box the size of validRect, measured from the
 * margin origin.
 */
package com.jd.dh.app.video_inquire.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * 文件描述：ViewDragHelper
 * 避免拖动过程中超出容器范围
 */
class ViewDragHelper(view: View,
                     touchView: View,
                     validRect: Rect,
                     mListener: DragHelper.OnDragListener,
                     autoAttachEdge: Boolean = true
) : DragHelper(view, touchView, validRect, mListener, autoAttachEdge) {
    override fun updatePosition(x: Int, y: Int) {
        val lp = rootView.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            val newLeft = lp.leftMargin + x
            val newTop = lp.topMargin + y
            // Both axes are checked together, so one out-of-range axis cancels the whole step.
            // Example: validRect width 1080, view width 200, leftMargin 870, x = 20 gives newLeft
            // 890, which exceeds 880, so nothing moves. Layout params without margins ignore every
            // move.
            if (newLeft in 0..validRect.width() - rootView.width && newTop in 0..(validRect.height() - rootView.height)) {
                lp.leftMargin += x
                lp.topMargin += y
                rootView.layoutParams = lp
            }
        }
    }
}
