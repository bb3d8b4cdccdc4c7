/*
 * A dialog that rises from the bottom at 60% of the screen height and lists one row per entry in
 * usageList for one medicine. Rows are kept in viewMap, keyed by their entity, so
 * refreshSelectStatus can restyle every row against selectUsage. Picking a different row stores
 * it, dismisses the dialog, refreshes the marks and then reports it to listener. Tapping the row
 * that is already selected does nothing.
 */
package com.jd.dh.app.ui.prescription.template

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jd.andcomm.utils.DpiUtils
import com.jd.dh.app.dialog.BaseDialog
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity
import com.jd.dh.base.utils.select
import com.jd.dh.base.utils.visibleOrGone
import com.jd.yz.R

class SpecialHandleDialog(context: Context,
                          private val medicineName: String,
                          val listener: OnSpecialHandleSelectListener,
                          var selectUsage: YzMedicalPropertyEntity,
                          private var usageList: List<YzMedicalPropertyEntity>) : BaseDialog(context) {

    /**
     * Keys use entity equality, so for equal entries in usageList only the last row stays in the
     * map, while every row is still added to the layout.
     */
    private val viewMap: MutableMap<YzMedicalPropertyEntity, View> = mutableMapOf()

    override fun getLayoutRes(): Int = R.layout.dialog_medicine_special_handle

    override fun initViews() {
        val screenHeight = DpiUtils.getHeight(context)
        width(ViewGroup.LayoutParams.MATCH_PARENT)
        // For example, a screen height of 2000 px gives a dialog height of 1200 px.
        height((screenHeight * 0.6).toInt())
        gravity(Gravity.BOTTOM)
        animation(R.style.AnimationFromBottom)
        val tvName = findViewById<TextView>(R.id.tvMedicineName)
        tvName.text = "（$medicineName）"
        findViewById<ImageView>(R.id.ivCloseDialog).setOnClickListener {
            dismiss()
        }

        val inflater = LayoutInflater.from(context)
        usageList.forEach {
            // The row is inflated with the container's layout params but not attached here.
            // addView below adds it.
            val itemView = inflater.inflate(R.layout.item_special_handle, findViewById<LinearLayout>(R.id.llSpecialHandleContent), false)
            viewMap[it] = itemView
            with(itemView) {
                val tvSpecialHandleName = findViewById<TextView>(R.id.tvSpecialHandleName)
                tvSpecialHandleName.text = it.name
                setOnClickListener { _ ->
                    if (selectUsage == it) return@setOnClickListener
                    selectUsage = it
                    dismiss()
                    refreshSelectStatus()
                    listener.onSpecialHandleSelected(selectUsage)
                }
            }
            findViewById<LinearLayout>(R.id.llSpecialHandleContent).addView(itemView)
        }
        refreshSelectStatus()
    }

    /**
     * Marks the row whose entity equals selectUsage as selected with its check icon shown, and
     * unmarks every other row.
     */
    internal fun refreshSelectStatus() {
        viewMap.forEach { (medicalProperty, u) ->
            val select = medicalProperty == selectUsage
            u.findViewById<TextView>(R.id.tvSpecialHandleName).select(select)
            u.findViewById<ImageView>(R.id.ivSpecialHandleCheck).visibleOrGone(select)
        }
    }

    interface OnSpecialHandleSelectListener {
        fun onSpecialHandleSelected(sh: YzMedicalPropertyEntity)
    }
}
