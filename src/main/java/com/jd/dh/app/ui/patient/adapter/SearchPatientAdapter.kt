/*
 * Binds patient search results into rows showing name, gender, age and an optional tag. Row taps
 * go to the owner as a position index. The backing list starts empty and is filled through the
 * base adapter.
 */
package com.jd.dh.app.ui.patient.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.visible
import com.jd.yz.R

class SearchPatientAdapter(recycler: RecyclerView, val clickListener: (Int) -> Unit)
    : BaseQuickAdapter<PatientSearchEntity, BaseViewHolder>(
        recycler,
        R.layout.adapter_search_patient,
        arrayListOf()
) {
    override fun convert(
            helper: BaseViewHolder?,
            item: PatientSearchEntity?,
            position: Int,
            isScrolling: Boolean
    ) {
        helper?.let {
            it.convertView.setOnClickListener { clickListener.invoke(position) }
            // The setText calls chain on the holder. Sex 1 and 2 map to two fixed labels, and any
            // other value, null included, falls to the third label.
            helper.setText(R.id.search_patient_adapter_name, item?.patientName)
                    .setText(R.id.search_patient_adapter_gender,
                            when (item?.sex) {
                                1 -> {
                                    "男"
                                }
                                2 -> {
                                    "女"
                                }
                                else -> {
                                    "保密"
                                }
                            })
                    .setText(R.id.search_patient_adapter_age, item?.age)

            val tvRemark = it.getView<TextView>(R.id.search_patient_adapter_remark)
            // An empty or null tag hides the remark view. Both branches set visibility, so a
            // recycled row never keeps the previous row's remark state.
            if (TextUtils.isEmpty(item?.tag)) {
                tvRemark.gone()
            } else {
                tvRemark.visible()
                tvRemark.text = item?.tag
            }
        }
    }
}
