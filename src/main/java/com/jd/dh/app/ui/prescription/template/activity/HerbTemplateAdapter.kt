/*
 * Prescription drug adapter that differs only in using the herb template row layout.
 */
package com.jd.dh.app.ui.prescription.template.activity

import androidx.recyclerview.widget.RecyclerView
import com.jd.yz.R

class HerbTemplateAdapter(rv: RecyclerView) : PrescriptionDrugAdapter(rv) {

    override fun getItemLayoutResId(): Int {
        return R.layout.item_herb_template
    }

}
