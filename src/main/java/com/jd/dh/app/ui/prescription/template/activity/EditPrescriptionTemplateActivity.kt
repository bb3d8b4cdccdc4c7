/*
 * Edit screen for an existing template that reuses the create screen but builds a presenter bound
 * to the template id from the intent. The presenter loads the template and hands it back through
 * onRxTpDetailGet, which fills in the name and sets the adapter up for input when there are no
 * drugs. A successful save comes back through onTemplateModified, which broadcasts the id and
 * closes.
 */
package com.jd.dh.app.ui.prescription.template.activity

import android.os.Bundle
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxTpEvent
import com.jd.dh.app.utils.isEmp
import com.jd.dh.base.utils.enable
import com.jd.dh.base.utils.selectLast
import com.jd.dh.base.utils.visibleOrGone
import com.jd.yz.R
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_edit_rx_template.*

class EditPrescriptionTemplateActivity : CreatePrescriptionTemplateActivity(),
        EditPrescriptionTemplateContractor.View {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Tapping the edit icon is the only path here that enables the name field before focusing
        // it and moving the cursor to the end.
        ivEditTemplateName.setOnClickListener {
            etInputTemplateName.enable(true)
            etInputTemplateName.requestFocus()
            etInputTemplateName.selectLast()

            kbNum.hide()
            kbMedicine.hide()
        }

        // Keeps the name field editable only while it is focused and shows the edit icon only
        // while it is not, so losing focus locks the name again.
        etInputTemplateName.setOnFocusChangeListener { _, hasFocus ->
            etInputTemplateName.enable(hasFocus)
            ivEditTemplateName.visibleOrGone(!hasFocus)
            if (hasFocus) {
                kbNum.hide()
                kbMedicine.hide()
            }
        }

        // Empties the adapter before the template detail is requested.
        getAdapter()?.clearData()

        val intentParams: Navigater.AddDrugToPrescriptionParams = intent.getSerializableExtra("PARAMS") as Navigater.AddDrugToPrescriptionParams
        // The title shows the template's own name in place of the create-screen title set by
        // super.
        tvTitle.text = intentParams.rxTpName
    }

    override fun generatePresenter(): EditPrescriptionTemplateContractor.Presenter? {
        // Same PARAMS precondition as the create screen; rxTpId picks the template to load and
        // later modify.
        val intentParams: Navigater.AddDrugToPrescriptionParams = intent.getSerializableExtra("PARAMS") as Navigater.AddDrugToPrescriptionParams
        return EditPrescriptionTemplateContractor.Presenter(this, intentParams.pharmacyId, intentParams.herbType, intentParams.rxTpId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_rx_template
    }

    override fun onTemplateModified(rxTpId: Long) {
        // Listeners of ModifyRxTpEvent receive the edited template's id.
        EventBus.getDefault().post(ModifyRxTpEvent(rxTpId))
        finish()
    }

    override fun onRxTpDetailGet(detail: QueryRxTemplatesResponseEntity.ListBean?) {
        etInputTemplateName.setText(detail?.templateName)
        // When the template holds no drugs according to isEmp, initForInput is called so the list
        // is still ready for entry.
        if (detail?.templateDrugVOS.isEmp()) {
            getAdapter()?.initForInput()
        }
    }

    override fun useDark() = true
}
