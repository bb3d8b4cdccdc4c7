/*
 * Screen for creating a new herb prescription template on top of the add-drug screen. It changes
 * the header buttons and sends saves to the host presenter with the typed name. When the presenter
 * reports a created template, it broadcasts a CreateRxTpEvent and closes.
 */
package com.jd.dh.app.ui.prescription.template.activity

import android.os.Bundle
import com.jd.dh.app.Navigater
import com.jd.dh.app.ui.prescription.template.ev.CreateRxTpEvent
import com.jd.dh.base.utils.ToastUtil
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.onGetFocus
import com.jd.dh.base.utils.pureContent
import com.jd.yz.R
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_create_rx_template.*

/**
 * 创建中药处方模板
 */
open class CreatePrescriptionTemplateActivity : AddDrugToPrescriptionActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        tvTitle.setText(R.string.create_chinese_medicine_template)
        tvRight1.gone()
        tvRight0?.setText(R.string.finish)

        // Unlike saveEditContent, this passes the name on without a blank check and leaves any
        // check to saveAsTemplate.
        tvRight0.setOnClickListener {
            hostPresenter?.saveAsTemplate(etInputTemplateName.pureContent())
        }

        etInputTemplateName.onGetFocus({
            kbNum.hide()
            kbMedicine.hide()
        })
    }

    override fun generatePresenter(): CreatePrescriptionTemplateContractor.Presenter? {
        // The intent must carry PARAMS as an AddDrugToPrescriptionParams; a missing or differently
        // typed extra makes this cast throw.
        val intentParams: Navigater.AddDrugToPrescriptionParams = intent.getSerializableExtra("PARAMS") as Navigater.AddDrugToPrescriptionParams
        return CreatePrescriptionTemplateContractor.Presenter(this, intentParams.pharmacyId, intentParams.herbType)
    }

    override fun createAdapter(): PrescriptionDrugAdapter {
        return HerbTemplateAdapter(rvRxTemplate)
    }

    // In EditPrescriptionTemplateContractor.Presenter.saveAsTemplate, returning true lets a save
    // go on when no drugs are selected.
    override fun onNoMedicineForSaveTemplate(): Boolean = true

    override fun useDark() = true

    override fun getLayoutId(): Int {
        return R.layout.activity_create_rx_template
    }

    override fun saveEditContent() {
        val templateName = etInputTemplateName.pureContent()
        // A blank name only shows a toast, and nothing reaches the presenter.
        if (templateName.isNotBlank()) {
            hostPresenter?.saveAsTemplate(templateName)
        } else {
            ToastUtil.show(R.string.pls_input_template_name)
        }
    }

    override open fun onTemplateCreated() {
        // Listeners of CreateRxTpEvent hear that a template was added before this screen finishes.
        EventBus.getDefault().post(CreateRxTpEvent())
        finish()
    }
}
