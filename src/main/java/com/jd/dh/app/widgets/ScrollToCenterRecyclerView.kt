/*
 * A list that dims, shrinks and unbolds its TextView items the farther they sit from its vertical
 * middle, and that snaps the item lying across the middle line into a centered band once a user
 * drag has come to rest. One scroll listener, added in init, rebuilds a band centerFrameHeight
 * pixels tall around the view's center on every callback and compares children's on-screen visible
 * rects against it. A drag flag links the two callbacks so the snap runs once per gesture, and
 * currentCenterPosition holds the adapter position last brought to the center.
 */
package com.jd.dh.app.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jd.dh.base.utils.sp

import kotlin.jvm.JvmOverloads

/**
 * 用户拖动后，使得中心位置上的控件自动居中
 */
class ScrollToCenterRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    //当前处于中间位置的元素position，从0开始
    var currentCenterPosition = -1

    //中心框高度
    var centerFrameHeight = 0

    //是否拖动过
    private var everDrag = false

    //控件rect
    private val rvRect = Rect()

    //控件item的可视区域rect
    private val itemLocationWhenScroll = Rect()
    private val itemLocationWhenIdle = Rect()

    //中心item的可视区域rect
    private val locationWhenScrollOfCenter = Rect()

    //中心框rect
    private val centerFrameRect = Rect()

    /**
     * Scrolls so the attached child for this adapter position has its center on the band's center.
     * If that position is not currently laid out, nothing happens and currentCenterPosition keeps
     * its old value. The band rect is written only by the scroll listener, so it holds zeros until
     * a scroll callback has run.
     */
    fun smoothScrollToCenterPosition(position: Int) {
        for (i in 0 until childCount) {
            if (layoutManager!!.getPosition(getChildAt(i)) == position) {
                val child = getChildAt(i)
                val centerRect = Rect()
                child.getGlobalVisibleRect(centerRect)
                smoothScrollBy(
                        0,
                        centerRect.centerY() - centerFrameRect.centerY()
                )
                currentCenterPosition = position
                break
            }
        }
    }

    init {
        addScrollListener()
    }

    /**
     * 监听滚动事件
     * 滚动停止时，最靠近中间的那个item会自动smooth滚动到中间
     * 滚动的过程中，根据距离中心的远近，文字大小会发生变化
     */
    private fun addScrollListener() {
        addOnScrollListener(object : OnScrollListener() {

            /**
             * 初始化中心区域Rect
             */
            private fun initCenterFrameRect() {
                getGlobalVisibleRect(rvRect)
                centerFrameRect.left = rvRect.left
                centerFrameRect.top = rvRect.centerY() - centerFrameHeight / 2
                centerFrameRect.right = rvRect.right
                centerFrameRect.bottom = rvRect.centerY() + centerFrameHeight / 2
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                initCenterFrameRect()
                // Snaps only on the idle that ends a user drag, including a fling after the drag.
                // The snap's own settle and idle see everDrag already reset, so they do not snap
                // again.
                if (newState == SCROLL_STATE_IDLE && everDrag) {
                    everDrag = false

                    val childCount = recyclerView.childCount
                    //获取覆盖中心线的item，滚至居中
                    for (i in 0 until childCount) {
                        val childAt = recyclerView.getChildAt(i)
                        childAt.getGlobalVisibleRect(itemLocationWhenIdle)
                        if (itemLocationWhenIdle.top <= centerFrameRect.centerY() &&
                                itemLocationWhenIdle.bottom > centerFrameRect.centerY()) {
                            // Aligns the item's top with the band's top, which centers the item
                            // when its height equals centerFrameHeight. For example, an item top
                            // of 480 and a band top of 500 give dy -20, which moves the item down
                            // 20 px.
                            recyclerView.smoothScrollBy(
                                    0, itemLocationWhenIdle.top - centerFrameRect.top
                            )
                            currentCenterPosition = recyclerView.layoutManager!!.getPosition(childAt)
                            break
                        }
                    }
                }
                // Runs after the idle check, so the idle that follows a drag still sees the flag
                // set. Settling states keep it set.
                if (everDrag || newState == SCROLL_STATE_DRAGGING) {
                    everDrag = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                initCenterFrameRect()
                var centerItemPosition = -1
                //以自身高度一半作为计算alpha的参考距离
                val maxMoveY = recyclerView.height / 2
                val childCount = recyclerView.childCount
                //获取中间位置的item
                for (i in 0 until childCount) {
                    recyclerView.getChildAt(i).getGlobalVisibleRect(locationWhenScrollOfCenter)
                    if (locationWhenScrollOfCenter.top <= centerFrameRect.centerY() &&
                            locationWhenScrollOfCenter.bottom > centerFrameRect.centerY()) {
                        // Records the child index, not the adapter position, of the child whose
                        // visible rect spans the band's center line. The value stays -1 when no
                        // child does.
                        centerItemPosition = i
                        break
                    }
                }
                for (i in 0 until childCount) {
                    // Every child must be a TextView; the cast throws otherwise.
                    val child = recyclerView.getChildAt(i) as TextView
                    child.getGlobalVisibleRect(itemLocationWhenScroll)
                    // Alpha falls linearly with distance from the view's center. With a height of
                    // 1000, maxMoveY is 500, so a child centered 250 px away gets 1 - 0.7 * 0.5 =
                    // 0.65.
                    var alpha = 1.0f - 0.7f * (Math.abs(
                            (itemLocationWhenScroll.centerY() -
                                    rvRect.centerY()).toFloat()) / maxMoveY)
                    if (i == centerItemPosition) {
                        alpha = 1.0f
                    }
                    // Alpha also sets the size below: the pixel size is 14.sp plus 2.sp times
                    // alpha, so the center child, forced to 1.0, gets the largest size and the
                    // only bold text.
                    child.alpha = alpha
                    //中心item加粗
                    child.paint.isFakeBoldText = i == centerItemPosition
                    //字体大小
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            14.sp + (2.sp * alpha))
                }

            }
        })
    }

}
