/*
 * Contract for editing a saved template. The view gains a callback for loaded template detail. The
 * presenter loads that detail by id and, on save, validates the input before sending the modified
 * template. Both network calls show a loading dialog, register their subscription with
 * addDisposable, and dismiss the dialog on success or error.
 */
package com.jd.dh.app.ui.prescription.template.activity

import com.jd.dh.app.Convertor
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber

class EditPrescriptionTemplateContractor {
    interface View : AddDrugToPrescriptionContractor.View {

        fun onRxTpDetailGet(detail: QueryRxTemplatesResponseEntity.ListBean?)

    }

    class Presenter(view: View,
                    private val pharmacyId: Long,
                    private val herbType: Int,
                    private val rxTpId: Long = -1) : CreatePrescriptionTemplateContractor.Presenter(view, pharmacyId, herbType) {

        override fun gotoChooseTemplate() {
            view()?.context()?.let {
                Navigater.gotoRxTemplateActivityWithoutHistory(it, herbType, pharmacyId)
            }
        }

        /**
         * Checks run in order, and the first failing one stops the save: a blank name, an empty
         * list the view refuses, a zero weight, and then an overweight result unless force is set.
         * For example, force=true skips only the overweight check.
         */
        override fun saveAsTemplate(tpName: String, force: Boolean) {
            view()?.apply {
                if (tpName.isBlank()) {
                    onNoRxTpName()
                    return
                }

                if (selectedDrugList.isEmpty()) {
                    if (!onNoMedicineForSaveTemplate()) {
                        return
                    }
                }

                if (checkWeightZero()) {
                    return
                }

                if (!force && checkOverWeight(AddDrugToPrescriptionContractor.EditType.ModifyRxTp, tpName)) {
                    return
                }

                view()?.showLoadingDialog(false)
                addDisposable(tpRepository
                        ?.modifyPrescriptionTemplate(herbType, selectedDrugList, tpName, pharmacyId, rxTpId)
                        ?.subscribe(object : YzDefaultErrorHandlerSubscriber<Boolean>() {
                            override fun onNext(responseBean: Boolean) {
                                // The view hears of success before the dialog is dismissed.
                                view()?.onTemplateModified(rxTpId)
                                view()?.dismissLoadingDialog()
                            }

                            override fun onErrorCompleted() {
                                view()?.dismissLoadingDialog()
                            }

                        }))
            }
        }

        override fun view(): View? {
            // Assumes the attached view implements this View; any other view makes the cast throw.
            return super.view() as View?
        }

        override fun getExistInfo() {
            getRxTpDetail()
        }

        fun getRxTpDetail() {
            view()?.showLoadingDialog(false)
            addDisposable(tpRepository
                    ?.getRxTpDetail(rxTpId)
                    ?.subscribe(object : YzDefaultErrorHandlerSubscriber<QueryRxTemplatesResponseEntity.ListBean?>() {
                        override fun onNext(detail: QueryRxTemplatesResponseEntity.ListBean?) {
                            view()?.dismissLoadingDialog()
                            // A null detail or drug list becomes an empty list, so
                            // addMedicineCover always receives a list.
                            addMedicineCover(detail?.templateDrugVOS?.map { Convertor.convert(it) } ?: listOf())
                            // Runs after addMedicineCover, so it records selectedDrugList as that
                            // call leaves it, taking copy() of each item.
                            oriDrugList.apply {
                                addAll(selectedDrugList.map { it.copy() })
                            }
                            view()?.onRxTpDetailGet(detail)
                        }

                        override fun onErrorCompleted() {
                            view()?.dismissLoadingDialog()
                        }

                    }))
        }
    }
}
