/*
 * Bottom-sheet dialog with a date-time picker for choosing a new appointment time for an
 * InquireBean. initViews starts the picker either at the bean's existing appointment time or, when
 * there is none, at a rounded time in the future. It then sets the subtitle according to type.
 * Confirming dismisses the dialog and hands the picked date, with the bean, to
 * onTimeSelectListener. type is only read inside changeThinText, so it must be assigned before
 * that runs.
 */
package com.jd.dh.app.ui.inquiry.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jd.dh.app.api.Bean.InquireBean
import com.jd.dh.app.dialog.BaseDialog
import com.jd.dh.app.utils.Logger
import com.jd.dh.app.widgets.DateTimePicker
import com.jd.dh.base.utils.format
import com.jd.yz.R

import java.util.Calendar
import java.util.Date

class ChangePhoneDiagTimeDialog(context: Context, private val inquireBean: InquireBean) : BaseDialog(context) {
    var onTimeSelectListener: QuickChangePhoneDiagTimeDialog.OnTimeSelectListener? = null
    var type: Int = 0

    override fun initViews() {
        width(ViewGroup.LayoutParams.MATCH_PARENT)
        gravity(Gravity.BOTTOM)
        animation(R.style.AnimationFromBottom)
        findViewById<ImageView>(R.id.ivCloseDialog).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            changeTime()
        }

        // No appointment yet: round up to the next 5 minutes, then add one hour
        val date = if (inquireBean.appointmentTime <= 0) {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val minute = calendar.get(Calendar.MINUTE)
            // Worked example: 10:07 gives mod 2, so 3 minutes are added to reach 10:10, then the
            // hour gives 11:10. At 10:55, mod is 0, giving 11:55. At 10:58, Calendar rolls over to
            // 11:00, then 12:00. Seconds are not cleared.
            val mod = minute % 5
            if (mod != 0) {
                calendar.add(Calendar.MINUTE, 5 - mod)
            }
            calendar.add(Calendar.HOUR_OF_DAY, 1)
            calendar.time
        } else {
            // appointmentTime is used as epoch milliseconds.
            Date(inquireBean.appointmentTime)
        }

        findViewById<DateTimePicker>(R.id.dateTimePicker).setInitDateTime(date)
        changeThinText()
    }

    private fun changeTime() {
        dismiss()
        // A null date from the picker skips both the callback and the log.
        findViewById<DateTimePicker>(R.id.dateTimePicker).getDate()?.let {
            onTimeSelectListener?.onSelectDate(inquireBean, date = it)
            Logger.d("${it.format("yyyy-MM-dd HH:mm:ss")}")
        }
    }

    override fun changeThinText() {
        // Any type other than 1 or 2 keeps the subtitle text from the layout.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tvChangeTimeTitleSub).setText(R.string.set_call_time_hint)
            }
            2 -> {
                findViewById<TextView>(R.id.tvChangeTimeTitleSub).setText(R.string.set_video_time_hint)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_change_phone_diag_time
    }

}
