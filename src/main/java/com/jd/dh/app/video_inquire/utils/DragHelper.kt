/*
 * Turns touches on touchView into step-by-step drag offsets that a subclass applies through
 * updatePosition. attach installs a touch listener that passes every event to a lazily built
 * GestureDetector. Its scroll callbacks feed calOffset, which reports the raw screen-coordinate
 * change since the previous event. On ACTION_UP the edge-snap hook runs first when autoAttachEdge
 * is set. After UP or CANCEL the stored last point is cleared, so each gesture starts fresh.
 */
package com.jd.dh.app.video_inquire.utils

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * @description : 拖动事件
 */
abstract class DragHelper(
    // root view
    protected val rootView: View,
    // view receiving touch events
    protected val touchView: View,
    // valid rect
    protected val validRect: Rect,
    // listener
    protected val mListener: OnDragListener,
    // auto attach to edge
    protected val autoAttachEdge: Boolean = true,
    // view width
    protected val viewWidth: Int = 0,
    // view height
    protected val viewHeight: Int = 0) {

    private var mDownTouchX = -1
    private var mDownTouchY = -1
    private var mDragging = false

    /**
     * Null means no earlier point in the current gesture, so the first scroll event only records
     * its position and moves nothing.
     */
    private var lastTouchX: Int? = null
    private var lastTouchY: Int? = null

    /**
     * Raw coordinates keep the delta in screen space, so it is not skewed by the view moving under
     * the finger; e.g. rawX 100 then 112 gives updatePosition(12, dy).
     */
    internal fun calOffset(event: MotionEvent) {
        val curX = event.rawX.toInt()
        val curY = event.rawY.toInt()

        if (lastTouchX != null && lastTouchY != null) {
            updatePosition(curX - lastTouchX!!, curY - lastTouchY!!)
        }
        lastTouchX = curX
        lastTouchY = curY
    }

    private val detector: GestureDetector by lazy {
        GestureDetector(touchView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float,
                                  distanceY: Float): Boolean {
                calOffset(e2)
                return true
            }

            // Returning true on down keeps the detector tracking the gesture so later scroll and
            // tap callbacks arrive.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // The touch listener returns the detector's result, which is true for these events, so
            // the view's own click handling is skipped; the tap is forwarded here instead.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                touchView.performClick()
                return true
            }
        })
    }

    private val mTouchListener = View.OnTouchListener { v, event -> onTouch(v, event) }

    open fun attach() {
        touchView.setOnTouchListener(mTouchListener)
    }

    open fun detach() {
        touchView.setOnTouchListener(null)
    }

    private fun onTouch(v: View, event: MotionEvent): Boolean {
        // The snap hook runs before the detector sees the UP, while the last touch point is still
        // set.
        if (event.action == MotionEvent.ACTION_UP) {
            doAutoAttachIfNecessary()
        }
        val ret = detector.onTouchEvent(event)
        // Clearing here stops the next gesture's first move from being measured against this
        // gesture's last point.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            lastTouchY = null
            lastTouchX = null
        }
        return ret
    }

    private val viewRect = Rect()

    /**
     * moves by the offset since the last touch position
     */
    abstract fun updatePosition(x: Int, y: Int)

    private fun doAutoAttachIfNecessary() {
        if (!autoAttachEdge) {
            return
        }
        onAutoAttach()
    }

    /**
     * Empty by default; subclasses override it to snap the view when the finger lifts.
     */
    protected open fun onAutoAttach() {

    }

    /**
     * drag handler
     */
    interface OnDragListener {

        /**
         * begin drag
         */
        fun onDragStart(view: View, dragHelper: DragHelper): Boolean {
            return false
        }

        /**
         * drag
         */
        fun onDrag(view: View, dragHelper: DragHelper): Boolean {
            return false
        }

        /**
         * end drag
         */
        fun onDragEnd(view: View, dragHelper: DragHelper): Boolean {
            return false
        }
    }
}
