/*
 * Presenter for creating a template that changes only where choosing a template leads: the
 * template list, opened with this presenter's herb type and pharmacy.
 */
package com.jd.dh.app.ui.prescription.template.activity

import com.jd.dh.app.Navigater

class CreatePrescriptionTemplateContractor {
    open class Presenter(view: AddDrugToPrescriptionContractor.View,
                         private val pharmacyId: Long,
                         private val herbType: Int) : AddDrugToPrescriptionContractor.Presenter(view, pharmacyId, herbType) {

        override fun gotoChooseTemplate() {
            // Does nothing when the view or its context is gone.
            view()?.context()?.let {
                Navigater.gotoRxTemplateActivityWithoutHistory(it, herbType, pharmacyId)
            }
        }
    }
}
