/*
 * Binds GroupPatientListEntity rows for the patients of one group, each wrapped in a
 * SwipeMenuLayout with a delete action. On every bind it resets the swipe mode and wires the
 * content area to clickListener and the delete text to deleteListener. It then fills in name,
 * gender, age and tag.
 */
package com.jd.dh.app.ui.patient.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jd.dh.app.api.yz.bean.response.GroupPatientListEntity
import com.jd.dh.app.ui.view.SwipeMenuLayout
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.visible
import com.jd.yz.R

/**
 * Group patient list adapter
 *
 * @param recycler RecyclerView
 * @property clickListener
 */
class GroupPatientListAdapter(recycler: RecyclerView,
                              val deleteListener: ((position: Int, view: SwipeMenuLayout)-> Unit),
                              val clickListener: ((position: Int)->Unit)):
        BaseQuickAdapter<GroupPatientListEntity, BaseViewHolder>(recycler, R.layout.adapter_group_patient_list, ArrayList<GroupPatientListEntity>()){
    override fun convert(helper: BaseViewHolder?, item: GroupPatientListEntity?, position: Int, isScrolling: Boolean) {
        helper?.apply {
            val swipeView = getView<SwipeMenuLayout>(R.id.adapter_group_patient_list_swipe)
            // This is set on every bind because row views are recycled between items.
            swipeView.setIos(false)
            getView<ConstraintLayout>(R.id.adapter_group_patient_list_cl).setOnClickListener {
                clickListener.invoke(position)
            }
            getView<TextView>(R.id.adapter_group_patient_list_delete).setOnClickListener {
                // The row's own SwipeMenuLayout is passed along with the position so the caller
                // can act on that row's menu after handling the delete.
                deleteListener.invoke(position, swipeView)
            }
            setText(R.id.adapter_group_patient_list_name, item?.patientName)
            // Uses the same mapping as the add-patient list: 1 is male, 2 is female, and anything
            // else is undisclosed.
            setText(R.id.adapter_group_patient_list_gender, when(item?.sex){
                1 -> "男"
                2 -> "女"
                else -> "保密"
            })
            setText(R.id.adapter_group_patient_list_age, item?.age)
            val remarkTextView = getView<TextView>(R.id.adapter_group_patient_list_remark)
            // An empty or null tag hides the remark view, so a recycled row does not keep another
            // patient's tag.
            if(TextUtils.isEmpty(item?.tag)){
                remarkTextView.gone()
            }else{
                remarkTextView.visible()
                remarkTextView.text = item?.tag
            }
        }
    }
}
