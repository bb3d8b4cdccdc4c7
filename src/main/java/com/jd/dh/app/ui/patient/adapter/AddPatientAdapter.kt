/*
 * Binds PatientSearchEntity rows in a list for picking patients: convert fills in name, gender,
 * age and an optional tag. It then shows a selection icon and a delete button according to the two
 * constructor flags. Row taps and delete taps go back through the constructor callbacks as the
 * adapter position at bind time. The caller therefore looks up the item itself and, for selection,
 * must update isSelected and rebind the row to change the icon.
 */
package com.jd.dh.app.ui.patient.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.visible
import com.jd.yz.R

/**
 * showSelected defaults to true and showDelete to false; deleteListener is called only when
 * showDelete is true, and a delete tap does nothing if it is null.
 */
class AddPatientAdapter(recycler: RecyclerView,
                        val clickListener: ((position: Int) -> Unit),
                        val showSelected: Boolean = true,
                        val showDelete: Boolean = false,
                        val deleteListener: ((position: Int) -> Unit)? = null) :
        BaseQuickAdapter<PatientSearchEntity, BaseViewHolder>(recycler, R.layout.adapter_add_patient, ArrayList<PatientSearchEntity>()) {

    override fun convert(helper: BaseViewHolder?, item: PatientSearchEntity?, position: Int, isScrolling: Boolean) {
        helper?.apply {
            convertView.setOnClickListener {
                clickListener.invoke(position)
            }
            setText(R.id.adapter_add_patient_name, item?.patientName)
            // Sex 1 shows male, 2 shows female, and any other value, including a null item, shows
            // the undisclosed label.
            setText(R.id.adapter_add_patient_gender, when (item?.sex) {
                1 -> "男"
                2 -> "女"
                else -> "保密"
            })
            setText(R.id.adapter_add_patient_age, item?.age)
            //患者标签
            val tagView = getView<TextView>(R.id.adapter_add_patient_remark)
            if (TextUtils.isEmpty(item?.tag)) {
                tagView.gone()
            } else {
                tagView.visible()
                tagView.text = item?.tag
            }

            //是否选择
            val selectView = getView<ImageView>(R.id.adapter_add_patient_select)
            if (showSelected) {
                selectView.visible()
                // The selected or unselected icon is set only for a non-null item, following its
                // isSelected flag.
                item?.let {
                    if (it.isSelected) {
                        selectView.setImageResource(R.drawable.check_select_icon)
                    } else {
                        selectView.setImageResource(R.drawable.check_unselect_icon)
                    }
                }
            } else {
                selectView.gone()
            }
            //是否删除
            val deleteView = getView<ImageView>(R.id.adapter_add_patient_delete)
            if (showDelete) {
                deleteView.visible()
                deleteView.setOnClickListener {
                    deleteListener?.invoke(position)
                }
            } else {
                deleteView.gone()
            }
        }
    }
}
