/*
 * Bottom dialog that offers a fixed delay of 15, 30 or 60 minutes, or a reset to a freely picked
 * time. initViews inflates one row per DelayTime entry into llSpecialHandleContent and tags each
 * row with its entry. Tapping a row updates selectDelayTime, and refreshSelectStatus restyles
 * every tagged row from that value. OK dismisses the dialog. A delay is then reported through
 * onSelectDelay, while Reset opens ChangePhoneDiagTimeDialog after 200 ms on the main thread. That
 * dialog receives the same listener and type and reports through onSelectDate.
 */
package com.jd.dh.app.ui.inquiry.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jd.dh.app.api.Bean.InquireBean
import com.jd.dh.app.dialog.BaseDialog
import com.jd.dh.base.utils.children
import com.jd.dh.base.utils.select
import com.jd.dh.base.utils.visibleOrGone
import com.jd.yz.R

import java.util.Date
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class QuickChangePhoneDiagTimeDialog(context: Context, private val inquireBean: InquireBean) : BaseDialog(context) {
    var onTimeSelectListener: OnTimeSelectListener? = null
    var type: Int? = null

    enum class DelayTime(val title: String, val delayMinute: Int) {
        _15Min(title = "推迟15分钟", delayMinute = 15),
        _30Min(title = "推迟30分钟", delayMinute = 30),
        _60Min(title = "推迟1小时", delayMinute = 60),
        /**
         * Reset's delayMinute of 0 is never sent as a delay, because changeTime branches on Reset
         * first.
         */
        Reset(title = "重新设定时间", delayMinute = 0)
    }

    /**
     * The 15-minute row is shown as selected when the dialog opens.
     */
    private var selectDelayTime: DelayTime = DelayTime._15Min

    override fun initViews() {
        width(ViewGroup.LayoutParams.MATCH_PARENT)
        gravity(Gravity.BOTTOM)
        animation(R.style.AnimationFromBottom)
        findViewById<ImageView>(R.id.ivCloseDialog).setOnClickListener {
            dismiss()
        }
        val inflater = LayoutInflater.from(context)
        DelayTime.values().forEach {
            val view = inflater.inflate(R.layout.item_change_phone_diag_time, findViewById<LinearLayout>(R.id.llSpecialHandleContent), false)
            // The tag links a row to its entry, and refreshSelectStatus ignores untagged children.
            view.tag = it

            view.setOnClickListener { v ->
                if (v.tag == selectDelayTime) return@setOnClickListener
                selectDelayTime = v.tag as DelayTime
                refreshSelectStatus()
            }
            findViewById<LinearLayout>(R.id.llSpecialHandleContent).addView(view)
            // Refreshing inside the loop styles each row as soon as it is added, so every row has
            // its title set.
            refreshSelectStatus()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvOk).setOnClickListener { changeTime() }

    }

    private fun showSelectDimeDialog() {
        Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    ChangePhoneDiagTimeDialog(context, inquireBean).apply {
                        this.onTimeSelectListener = this@QuickChangePhoneDiagTimeDialog.onTimeSelectListener
                        // type must be set before Reset is confirmed, because !! throws a
                        // NullPointerException when it is null.
                        this.type = this@QuickChangePhoneDiagTimeDialog.type!!
                    }.show()
                }
    }

    /**
     * The dialog is dismissed in both branches, before the follow-up dialog or the callback runs.
     */
    private fun changeTime() {
        dismiss()
        if (selectDelayTime == DelayTime.Reset) {
            showSelectDimeDialog()
        } else {
            onTimeSelectListener?.onSelectDelay(inquireBean, dt = selectDelayTime)
        }
    }

    private fun refreshSelectStatus() {
        findViewById<LinearLayout>(R.id.llSpecialHandleContent).children {
            if (it.tag == null) return@children
            val dt: DelayTime = it.tag as DelayTime
            val isSelect = (it.tag == selectDelayTime)
            with(it.findViewById<TextView>(R.id.tvTitle)) {
                // The title text is rewritten from the enum on every refresh, not only at
                // inflation.
                text = dt.title
            }
            it.findViewById<ImageView>(R.id.ivCheck).visibleOrGone(isSelect)
            it.findViewById<TextView>(R.id.tvTitle).select(isSelect)

        }
    }

    /**
     * onSelectDelay reports only the 15-, 30- or 60-minute entries, while onSelectDate reports the
     * time picked after Reset.
     */
    interface OnTimeSelectListener {
        fun onSelectDate(inquireBean: InquireBean, date: Date)
        fun onSelectDelay(inquireBean: InquireBean, dt: DelayTime)
    }

    /**
     * Empty because this dialog has no type-dependent subtitle.
     */
    override fun changeThinText() {
    }

    override fun getLayoutRes(): Int = R.layout.dialog_change_phone_diag_time_quick

}
