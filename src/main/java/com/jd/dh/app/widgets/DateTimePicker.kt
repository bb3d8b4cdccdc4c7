/*
 * Builds a three-wheel day, hour and minute picker out of endless RecyclerView lists, plus a
 * sliding noon/afternoon indicator. The constructor inflates the layout and attaches one adapter
 * per wheel. setInitDateTime then gives all three adapters the same start Date, animates the
 * indicator and, once layout is done, scrolls each wheel's middle row into the center frame.
 * getDate reads the row at each wheel's center, or the start Date when none is known, and merges
 * the day, hour and minute into one Date.
 */
package com.jd.dh.app.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jd.dh.app.utils.onEnd
import com.jd.dh.base.utils.dpi
import com.jd.dh.base.utils.pxToSp
import com.jd.yz.R
import kotlinx.android.synthetic.main.view_date_time_picker.view.*
import java.util.Calendar
import java.util.Date

class DateTimePicker @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Height of the center selection frame, handed to every wheel and halved to get the noon
     * indicator's slide distance.
     */
    private val centerFrameHeight = 44.dpi
    private var isNoon = true
    private var dateAdapter: DateAdapter? = null
    private var hourAdapter: HourAdapter? = null
    private var minuteAdapter: MinuteAdapter? = null

    /**
     * True while the llNoon slide is running; only that animator's onEnd sets it back to false.
     */
    private var isNoonAnimatorActivity = false

    /**
     * A call made while an earlier slide is still running returns at once, so neither isNoon nor
     * the label styling changes; a second switch within animatorDuration (180 by default) is
     * dropped, not queued.
     */
    private fun setNoon(isNoon: Boolean, animatorDuration: Long = 180) {
        if (isNoonAnimatorActivity) {
            return
        }
        isNoonAnimatorActivity = true
        this.isNoon = isNoon
        // The indicator moves down by half of centerFrameHeight for noon and up by the same half
        // for afternoon, i.e. 44.dpi / 2 either way.
        val translationY =
                (if (isNoon) {
                    centerFrameHeight
                } else {
                    -centerFrameHeight
                }) / 2f
        ObjectAnimator.ofFloat(llNoon, "translationY", translationY)
                .setDuration(animatorDuration)
                .onEnd {
                    isNoonAnimatorActivity = false
                }
                .start()

        tvNoon.paint.isFakeBoldText = isNoon
        tvAfterNoon.paint.isFakeBoldText = !isNoon

        // The chosen label grows to 16 at full opacity while the other shrinks to 14 at 0.6 alpha;
        // start sizes come from the current textSize through pxToSp, so each animation starts from
        // the size now shown.
        if (isNoon) {
            AnimatorSet().apply {
                setDuration(animatorDuration).playTogether(
                        ObjectAnimator.ofFloat(tvNoon, "textSize", tvNoon.textSize.pxToSp, 16f),
                        ObjectAnimator.ofFloat(tvAfterNoon, "textSize", tvAfterNoon.textSize.pxToSp, 14f),
                        ObjectAnimator.ofFloat(tvNoon, "alpha", 1f),
                        ObjectAnimator.ofFloat(tvAfterNoon, "alpha", 0.6f))
                start()
            }
        } else {
            AnimatorSet().apply {
                setDuration(animatorDuration).playTogether(
                        ObjectAnimator.ofFloat(tvAfterNoon, "textSize", tvAfterNoon.textSize.pxToSp, 16f),
                        ObjectAnimator.ofFloat(tvNoon, "textSize", tvNoon.textSize.pxToSp, 14f),
                        ObjectAnimator.ofFloat(tvAfterNoon, "alpha", 1f),
                        ObjectAnimator.ofFloat(tvNoon, "alpha", 0.6f))
                start()
            }
        }
    }

    init {
        // Must come before the adapters are built, because rvDate, rvHour and rvMinute are looked
        // up in the inflated layout.
        inflate(context, R.layout.view_date_time_picker, this)
        dateAdapter = DateAdapter(context, rvDate)
        hourAdapter = HourAdapter(context, rvHour)
        minuteAdapter = MinuteAdapter(context, rvMinute)

        initRv(rvDate, dateAdapter!!)
        initRv(rvHour, hourAdapter!!)
        initRv(rvMinute, minuteAdapter!!)
    }

    /**
     * Starts the list at Int.MAX_VALUE / 2, the same value as the adapters' default centerPos, so
     * the rows around the start Date are the first ones shown.
     */
    private fun initRv(rv: ScrollToCenterRecyclerView, adapter: InfiniteAdapter) {
        rv.run {
            centerFrameHeight = this@DateTimePicker.centerFrameHeight
            layoutManager = LinearLayoutManager(this@DateTimePicker.context)
            this.adapter = adapter
            scrollToPosition(Int.MAX_VALUE / 2)
        }
    }

    /**
     * All three adapters share one Date and step from it each in its own unit; noon is chosen when
     * the hour of day is below 12, so 11:59 selects noon and 12:00 selects afternoon.
     */
    fun setInitDateTime(date: Date) {
        dateAdapter?.initDate = date
        hourAdapter?.initDate = date
        minuteAdapter?.initDate = date
        val calendar = Calendar.getInstance()
        calendar.time = date
        setNoon(calendar.get(Calendar.HOUR_OF_DAY) < 12)
        // Posted so rlRoot and flCenterFrame are measured first; with a 300 px root and a 44 px
        // frame, y = 150 - 22 = 128, which lines the middle row up with the top of the frame.
        rlRoot.post {
            // Offset that places the start item inside the center frame
            val y = rlRoot.height / 2 - flCenterFrame.height / 2
            (rvDate.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(Int.MAX_VALUE / 2, y)
            (rvHour.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(Int.MAX_VALUE / 2, y)
            (rvMinute.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(Int.MAX_VALUE / 2, y)
        }
    }

    /**
     * Returns null when an adapter is missing or its initDate is unset; a currentCenterPosition of
     * -1 makes that wheel fall back to its start Date.
     */
    fun getDate(): Date? {
        val date = if (rvDate.currentCenterPosition != -1) {
            dateAdapter?.getItem(rvDate.currentCenterPosition) ?: return null
        } else {
            dateAdapter?.initDate ?: return null
        }
        val hour = if (rvHour.currentCenterPosition != -1) {
            hourAdapter?.getItem(rvHour.currentCenterPosition) ?: return null
        } else {
            hourAdapter?.initDate ?: return null
        }
        val minute = if (rvMinute.currentCenterPosition != -1) {
            minuteAdapter?.getItem(rvMinute.currentCenterPosition) ?: return null
        } else {
            minuteAdapter?.initDate ?: return null
        }
        // Takes only year and day-of-year from the date row, only the hour from the hour row and
        // only the minute from the minute row; clear() leaves seconds and milliseconds at zero.
        // For example, day 40 on the date wheel, 14:xx on the hour wheel and xx:35 on the minute
        // wheel give day 40 at 14:35:00.000.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.time = hour
        val h = calendar.get(Calendar.HOUR_OF_DAY)
        calendar.time = minute
        val m = calendar.get(Calendar.MINUTE)
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.DAY_OF_YEAR, day)
        calendar.set(Calendar.HOUR_OF_DAY, h)
        calendar.set(Calendar.MINUTE, m)
        return calendar.time
    }
}
