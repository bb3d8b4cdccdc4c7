/*
 * Binds PatientGroupEntity.GroupInfo rows as swipeable group entries whose label combines the
 * group name and its patient count. Each bind configures the SwipeMenuLayout and routes item taps
 * to clickListener. Delete taps go to deleteListener together with the row's swipe layout.
 */
package com.jd.dh.app.ui.patient.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.ui.view.SwipeMenuLayout
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.yz.R

/**
 * 患者分组adapter
 *
 * @param recycler RecyclerView
 * @property clickListener
 */
class PatientGroupAdapter(recycler: RecyclerView,
                          val deleteListener: ((position: Int, view: SwipeMenuLayout)-> Unit),
                          val clickListener: ((position: Int)->Unit)):
        BaseQuickAdapter<PatientGroupEntity.GroupInfo, BaseViewHolder>(recycler, R.layout.adapter_patient_group, ArrayList<PatientGroupEntity.GroupInfo>()) {
    override fun convert(helper: BaseViewHolder?, item: PatientGroupEntity.GroupInfo?, position: Int, isScrolling: Boolean) {
        helper?.apply {
            val swipeMenuLayout = getView<SwipeMenuLayout>(R.id.adapter_patient_group_swipe)
            // These are re-applied on each bind because the holder's swipe layout is reused across
            // groups.
            swipeMenuLayout.setLeftSwipe(true)
            swipeMenuLayout.setIos(false)
            swipeMenuLayout.setSwipeEnable(true)
            getView<LinearLayout>(R.id.adapter_patient_group_item).setOnClickListener {
                clickListener.invoke(position)
            }
            getView<TextView>(R.id.adapter_patient_group_delete).setOnClickListener {
                deleteListener.invoke(position, swipeMenuLayout)
            }
            // Name and count are joined as name(count); for example, labelName "Family" with count
            // 3 shows "Family(3)".
            setText(R.id.adapter_patient_group, "${item?.labelName}(${item?.count})")

        }
    }
}
