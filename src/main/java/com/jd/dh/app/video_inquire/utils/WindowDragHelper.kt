/*
 * Moves a draggable view by moving the overlay window that holds it. The init block adds rootView
 * to WindowManager as a translucent, non-focusable overlay, starting at the rightmost allowed x
 * with y 0. updatePosition adds drag offsets to the window's layout params, clamps them and
 * applies them with updateViewLayout. onAutoAttach snaps x to the left or right limit, and detach
 * removes the window. Both position methods cast rootView.layoutParams, so they need the addView
 * in init to have run.
 */
package com.jd.dh.app.video_inquire.utils

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager

class WindowDragHelper(
    rootView: View,
    draggableView: View,
    validRect: Rect,
    listener: DragHelper.OnDragListener,
    autoAttachEdge: Boolean = true,
    w: Int,
    h: Int
) :
    DragHelper(rootView, draggableView, validRect, listener, autoAttachEdge, w, h) {

    private lateinit var windowManager: WindowManager

    init {
        windowManager = rootView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.addView(
            rootView,
            WindowManager.LayoutParams().apply {
                this.width = viewWidth
                height = viewHeight
                // TYPE_APPLICATION_OVERLAY exists from API 26 on, so older releases fall back to
                // TYPE_PHONE.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY //Android O以上使用TYPE_APPLICATION_OVERLAY
                else
                    WindowManager.LayoutParams.TYPE_PHONE
                format = PixelFormat.TRANSLUCENT //设置图片格式，效果为背景透明
                this.x = screenWidth() / 2 - viewWidth / 2//设置窗口初始停靠位置
                y = 0
                flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or // 不阻塞onTouch事件
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS // 忽略屏幕限制
            })
    }

    override fun updatePosition(x: Int, y: Int) {
        rootView.layoutParams.let { lp ->
            lp as WindowManager.LayoutParams

            // The offsets are added to the current position. Each axis is then clamped to
            // ±(screen/2 − view/2): for example, sW 1080 and vW 280 give ±400, so a newX of 450
            // becomes 400 and −450 becomes −400.
            val newX = lp.x + x
            val newY = lp.y + y

            val sW = screenWidth()
            val sH = screenHeight()
            val vW = viewWidth
            val vH = viewHeight

            lp.x = if(newX > sW / 2 - vW / 2) {
                sW / 2 - vW / 2
            } else if(newX < -(sW / 2 - vW / 2)) {
                -(sW / 2 - vW / 2)
            } else {
                newX
            }
            lp.y = if(newY > sH / 2 - vH / 2) {
                sH / 2 - vH / 2
            } else if(newY < -(sH / 2 - vH / 2)) {
                -(sH / 2 - vH / 2)
            } else {
                newY
            }

            Log.e("DragHelper", "newX: -> " + lp.x + ", newY: -> " + lp.y)

            windowManager.updateViewLayout(rootView, lp)
        }
    }

    override fun onAutoAttach() {
        rootView.layoutParams.let { lp ->
            lp as WindowManager.LayoutParams
            val sW = screenWidth()
            val newX = lp.x
            // 停靠到窗口所在一侧的屏幕边缘
            lp.x = if (newX > sW / 2 - viewWidth / 2 || newX > 0) {
                sW / 2 - viewWidth / 2
            } else {
                -(sW / 2 - viewWidth / 2)
            }

            windowManager.updateViewLayout(rootView, lp)
        }
    }

    override fun detach() {
        super.detach()
        // A non-null parent means the view is still in the window, so a repeated detach skips
        // removeView.
        if (rootView.parent != null) {
            windowManager.removeView(rootView)
        }
    }
}
