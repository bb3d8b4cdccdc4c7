/*
 * Runs the screen where drugs are added to a prescription or a prescription template. Nearly all
 * decisions are made by the Presenter, which is built from the serialized intent params. The
 * Presenter calls back through the View methods here, which show keyboards, dialogs and toasts,
 * and each dialog button hands the user's choice back to a presenter method. Weight and
 * special-usage edits go to both the presenter and the adapter so the model and the grid stay in
 * step. initViews dereferences hostPresenter with !!, so the presenter must already exist by then,
 * and afterInitViews then asks it to load existing content.
 */
package com.jd.dh.app.ui.prescription.template.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jd.dh.app.Convertor
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.template.TpOpDrug
import com.jd.dh.app.api.template.TpSearchDrug
import com.jd.dh.app.dialog.BaseInputDialog
import com.jd.dh.app.dialog.BaseSimpleDialog
import com.jd.dh.app.dialog.BaseTextDialog
import com.jd.dh.app.ui.prescription.template.DrugExistDialog
import com.jd.dh.app.ui.prescription.template.MedicineKeyboard
import com.jd.dh.app.ui.prescription.template.OverWeightDialog
import com.jd.dh.app.ui.prescription.template.SpecialHandleDialog
import com.jd.dh.app.ui.prescription.template.StopSellingDialog
import com.jd.dh.app.ui.prescription.template.Violate1819Dialog
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionContractor.EditType
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionContractor.Presenter
import com.jd.dh.app.ui.prescription.template.ev.CreateRxTpEvent
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxEvent
import com.jd.dh.app.ui.prescription.template.ev.SelectRxEvent
import com.jd.dh.app.ui.prescription.template.ev.SelectRxTpEvent
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity
import com.jd.dh.app.utils.KeyBoardUtils
import com.jd.dh.app.utils.SharePreferenceUtil
import com.jd.dh.app.widgets.keyboard.IKeyboardListener
import com.jd.dh.app.widgets.keyboard.NumberKeyboard
import com.jd.dh.base.mvp.BaseMvpActivity
import com.jd.dh.base.utils.getInt
import com.jd.dh.base.utils.ToastUtil
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.visibleOrGone
import com.jd.yz.R

import de.greenrobot.event.EventBus

/**
 * 新建处方或者模板页面
 */
open class AddDrugToPrescriptionActivity :
    BaseMvpActivity<Presenter, AddDrugToPrescriptionContractor.View>(), AddDrugToPrescriptionContractor.View {
    /**
     * Read once, on first access; the cast throws if the PARAMS extra is missing or holds another
     * type.
     */
    private val intentParams by lazy { intent.getSerializableExtra(PARAMS) as Navigater.AddDrugToPrescriptionParams }
    /**
     * Created in initViews through createAdapter; subclasses can read it with getAdapter or
     * replace it with setAdapter.
     */
    private var adapter: PrescriptionDrugAdapter? = null

    override fun useDark(): Boolean {
        return true
    }

    /**
     * Returning true lets the onEvent handlers below receive SelectRxEvent and SelectRxTpEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Passes every id from the params; which of them are set is left to the Presenter to
     * interpret.
     */
    override fun generatePresenter(): Presenter? {
        val params = intentParams
        return Presenter(
            this, params.pharmacyId, params.herbType,
            params.rxId, params.rxTpId, params.historyRxId, params.patientId
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_rx_template
    }

    override fun initViews(savedInstanceState: Bundle?) {
        bindClickFinish(com.jd.tfy.R.id.ivBack)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        // The plain title is hidden and replaced by two right-side actions and the drug count
        // label.
        tvTitle.setVisibility(android.view.View.GONE)
        ViewHelper.allVisible(
            findViewById(R.id.tvRight0),
            findViewById(R.id.tvRight1),
            findViewById(R.id.drug_amount_tv)
        )

        val tvRightView0 = findViewById<TextView>(R.id.tvRight0)
        tvRightView0?.setText(R.string.finish)

        val tvRightView1 = findViewById<TextView>(R.id.tvRight1)
        tvRightView1?.setText(R.string.save_as_template)

        val tvDrugAmount = findViewById<TextView>(R.id.drug_amount_tv)
        tvDrugAmount?.setText("共0味")

        // "Finish" saves as a prescription; no checks are done here before handing off to the
        // presenter.
        findViewById<TextView>(R.id.tvRight0)?.setOnClickListener(object :
            android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                hostPresenter?.saveRx()

            }
        })
        // "Save as template" starts the template flow; the name is asked for later in
        // showInputTemplateNameDialog.
        findViewById<TextView>(R.id.tvRight1)?.setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(v: android.view.View?) {
                hostPresenter?.saveRxTp()
            }
        })
        // Drugs are laid out two per row.
        findViewById<RecyclerView>(R.id.rvRxTemplate).setLayoutManager(
            GridLayoutManager(
                this,
                2
            )
        )
        // createAdapter is open so subclasses can supply another adapter; attachPresenter gets
        // hostPresenter with !!, which throws if it is still null.
        adapter = createAdapter()
        adapter?.attachPresenter(hostPresenter!!)
        findViewById<RecyclerView>(R.id.rvRxTemplate).setAdapter(adapter)

        //禁用小数点
        findViewById<NumberKeyboard>(R.id.kbNum).disableTextKey(".")
        findViewById<MedicineKeyboard>(R.id.kbMedicine).attachPresenter(hostPresenter!!)

        checkAndShowHint()
    }

    /**
     * 如果需要显示编辑处方的 HINT，则 HINT 的逻辑自始至终在该页面维护
     */
    private fun checkAndShowHint() {
        val willShowHint = SharePreferenceUtil.getSharePreference(this)
            .getBoolean("will_show_edit_drug_hint", true)
        // The hint starts hidden when the stored flag is false, and no click listener is attached
        // in that case.
        findViewById<LinearLayout>(R.id.llEditHint).visibleOrGone(willShowHint)

        if (willShowHint) {
            findViewById<TextView>(R.id.tvHintIKnow).setOnClickListener(object : android.view.View.OnClickListener{
                override fun onClick(v: android.view.View?) {

                    SharePreferenceUtil.getSharePreference(this@AddDrugToPrescriptionActivity).edit()
                        .putBoolean("will_show_edit_drug_hint", false).apply()
                    findViewById<LinearLayout>(R.id.llEditHint).gone()
                }

            })
        }
    }

    open fun createAdapter(): PrescriptionDrugAdapter {
        return PrescriptionDrugAdapter(findViewById(R.id.rvRxTemplate))
    }

    override fun refreshDrugNum(drugList: List<TpOpDrug>) {
        // Capped at 999 for display, so 1200 drugs show as "共999味" and an empty list shows "共0味".
        val amount = if (drugList.isNotEmpty()) drugList.size else 0
        val showAmount = if (amount > 999) 999 else amount
        findViewById<TextView>(R.id.drug_amount_tv).text = "共${showAmount}味"
    }

    override fun beforeBackPressed(): Boolean {
        // Asks about saving only when the presenter reports changes; returning true consumes the
        // back press, otherwise the base handling runs.
        if (hostPresenter != null && hostPresenter!!.isChanged()) {
            BaseTextDialog(this)
                .title(R.string.save_edit_content_or_not)
                .leftButton(R.string.drop, object : BaseSimpleDialog.OnButtonClickListener {
                    override fun onClick(dialog: BaseSimpleDialog?) {
                        // "Drop" closes the screen without saving anything.
                        finish()
                    }
                })
                .rightButton(R.string.save, object : BaseSimpleDialog.OnButtonClickListener {
                    override fun onClick(dialog: BaseSimpleDialog?) {
                        saveEditContent()
                    }
                })
                .showContent(false)
                .show()
            return true
        }
        return super.beforeBackPressed()
    }

    /**
     * Open so subclasses can change what the back-dialog "Save" does; the default saves as a
     * prescription.
     */
    open fun saveEditContent() {
        hostPresenter?.saveRx()
    }

    /**
     * 查看历史处方，使用该处方
     */
    fun onEvent(selectRxEvent: SelectRxEvent) {
        // 选中以后，切换到该病历
        hostPresenter?.useHistoryRx(selectRxEvent.rxTpId)
    }

    /**
     * 查看处方模板，使用该处方模板
     */
    fun onEvent(selectRxTpEvent: SelectRxTpEvent) {
        // 选中以后，切换到该病历
        hostPresenter?.useRxTp(selectRxTpEvent.rxTpId)
    }

    /**
     * Runs after the views and adapter exist, so the loaded content has somewhere to show.
     */
    override fun afterInitViews() {
        super<BaseMvpActivity>.afterInitViews()
        hostPresenter?.getExistInfo()
    }

    /**
     * Shows a toast and returns false; how the presenter uses the result is up to it.
     */
    override fun onNoMedicineForSaveRx(): Boolean {
        ToastUtil.show(R.string.no_drug_now)
        return false
    }

    /**
     * Same toast as the prescription case, also returning false.
     */
    override fun onNoMedicineForSaveTemplate(): Boolean {
        ToastUtil.show(R.string.no_drug_now)
        return false
    }

    override fun onNoRxTpName() {
        ToastUtil.show(R.string.create_prescription_template_hint)
    }

    /**
     * Names the drug whose quantity is missing, e.g. "请填写 黄连 数量".
     */
    override fun onDrugWeightZero(drug: TpOpDrug) {
        ToastUtil.show("请填写 ${drug.drugName} 数量")
    }

    /**
     * Notifies other screens that this prescription changed, then closes; template saves in
     * onTemplateCreated do not close.
     */
    override fun onRxModified(rxId: Long) {
        EventBus.getDefault().post(ModifyRxEvent(rxId))
        finish()
    }

    override fun onTemplateCreated() {
        ToastUtil.show("模板已保存", R.drawable.img_msg_success)
        EventBus.getDefault().post(CreateRxTpEvent())
    }

    /**
     * Binds the custom number keyboard to this field and hides the medicine keyboard and the
     * system keyboard, so only one input surface is visible.
     */
    override fun showNumberKeyboard(drug: TpOpDrug, et: EditText) {
        findViewById<NumberKeyboard>(R.id.kbNum).show(et)
        findViewById<MedicineKeyboard>(R.id.kbMedicine).hide()
        et.requestFocus()

        // The listener is replaced on every call, so OK always applies to the drug whose field was
        // opened last.
        findViewById<NumberKeyboard>(R.id.kbNum).listener = object : IKeyboardListener {
            override fun onOkClicked(text: String) {
                // The presenter and the adapter are both updated with the same integer value.
                hostPresenter?.setDrugWeight(drug, text.getInt())
                adapter?.setDrugWeight(drug, text.getInt())
            }
        }
        KeyBoardUtils.hideKeyboard(this)
    }

    /**
     * Swaps the number keyboard for the medicine keyboard, which now types into et.
     */
    override fun showAlphabetKeyboard(et: EditText) {
        findViewById<NumberKeyboard>(R.id.kbNum).hide()
        findViewById<MedicineKeyboard>(R.id.kbMedicine).attachEditText(et)
        KeyBoardUtils.hideKeyboard(this)
    }

    override fun hideKeyboard() {
        findViewById<NumberKeyboard>(R.id.kbNum).hide()
        findViewById<MedicineKeyboard>(R.id.kbMedicine).hide()
        KeyBoardUtils.hideKeyboard(this)
    }

    protected fun getAdapter(): PrescriptionDrugAdapter? {
        return adapter
    }

    protected fun setAdapter(adapter: PrescriptionDrugAdapter?) {
        this.adapter = adapter
    }

    /**
     * A chosen usage updates both the presenter and the adapter row for this drug; headerText
     * labels the dialog with the drug name.
     */
    override fun showSpecialHandleDialog(
        drug: TpOpDrug,
        initSpecialUsage: YzMedicalPropertyEntity,
        usageList: List<YzMedicalPropertyEntity>
    ) {
        val headerText = drug.drugName
        val listener = object : SpecialHandleDialog.OnSpecialHandleSelectListener {
            override fun onSpecialHandleSelected(usage: YzMedicalPropertyEntity) {
                hostPresenter?.setSpecialUsage(drug, usage)
                adapter?.setSpecialUsage(drug, usage)
            }
        }
        SpecialHandleDialog(
            this, headerText, listener, initSpecialUsage, usageList
        ).show()
    }

    /**
     * Both custom keyboards are hidden first so they do not stay open under the dialog.
     */
    override fun showInputTemplateNameDialog() {
        findViewById<NumberKeyboard>(R.id.kbNum).hide()
        findViewById<MedicineKeyboard>(R.id.kbMedicine).hide()

        // 弹框输入模板名称
        BaseInputDialog(this)
            .input(this.getString(R.string.pls_input_template_name))
            .title(R.string.template_name)
            .leftButton(R.string.cancel)
            .rightButton(R.string.ok, object : BaseSimpleDialog.OnButtonClickListener {
                override fun onClick(dialog: BaseSimpleDialog?) {
                    // The dialog passed back is the same BaseInputDialog, so the cast holds; the
                    // typed name goes to saveAsTemplate unchecked, and an empty name is left to
                    // the presenter.
                    val name = (dialog as BaseInputDialog).getInputContent()
                    hostPresenter?.saveAsTemplate(name)
                }
            })
            .onDismiss { KeyBoardUtils.hideKeyboard(this) }
            .show()
    }

    override fun onMedicineAdded(drugList: List<TpOpDrug>) {
        adapter?.addMedicine(drugList)
    }

    override fun onViolate1819FromTemplate(
        voDrugList: List<TpSearchDrug>,
        allDrugList: List<TpOpDrug>
    ) {
        // The left button, labelled to drop these drugs, passes the full list plus the violating
        // drugs converted to TpOpDrug to addMedicine; the right button only closes the dialog.
        Violate1819Dialog(this, voDrugList)
            .title(R.string.some_medicine_violate_1819)
            .singleLineTitle(false)
            .leftButton(R.string.just_drop_these_medicine,
                object : BaseSimpleDialog.OnButtonClickListener {
                    override fun onClick(dialog: BaseSimpleDialog?) {
                        hostPresenter?.addMedicine(allDrugList, voDrugList.map { Convertor.convert(it) })
                    }
                })
            .rightButton(R.string.quit_use)
            .show()
    }

    override fun onViolate1819(drug: TpSearchDrug) {
        // 这里弹出 toast
        // 文案：黄连与黄芩不宜同用
        val drugName = drug.drugName
        val drug1819VOList = drug.drug1819VOList
        // Joins every contraindicated drug name, e.g. drug A with B and C gives "A 与 B、C 不宜同用".
        ToastUtil.show(drugName + " 与 " + drug1819VOList.joinToString(separator = "、", transform = { it.contraindicationDrug.drugName }) + " 不宜同用")
    }

    override fun onDrugAlreadyExistFromTemplate(
        oriDrugList: List<TpOpDrug>,
        newDrugList: List<TpOpDrug>
    ) {
        // The left button applies the template's versions of the duplicate drugs through
        // addMedicineCover; the right button keeps the current ones.
        DrugExistDialog(this, oriDrugList, newDrugList)
            .title(R.string.these_medicine_already_exist)
            .leftButton(R.string.modify_by_template,
                object : BaseSimpleDialog.OnButtonClickListener {
                    override fun onClick(dialog: BaseSimpleDialog?) {
                        hostPresenter?.addMedicineCover(newDrugList)
                    }
                })
            .singleLineTitle(false)
            .rightButton(R.string.do_not_modify)
            .show()
    }

    override fun onDrugAlreadyExist(drug: TpOpDrug) {
        ToastUtil.show(R.string.medicine_already_exist)
    }

    /**
     * check1819 decides whether the remaining drugs still go through the 1819 check after the
     * stop-selling ones are removed.
     */
    override fun onDrugStopSelling(
        stopSellingDrugList: List<TpOpDrug>,
        allDrugList: List<TpOpDrug>,
        check1819: Boolean
    ) {
        StopSellingDialog(this, stopSellingDrugList)
            .title(R.string.drug_stop_selling_hint)
            .leftButton(R.string.just_drop_these_medicine,
                object : BaseSimpleDialog.OnButtonClickListener {
                    override fun onClick(dialog: BaseSimpleDialog?) {
                        // 过滤停售的药品后，再做1819
                        if (check1819) {
                            // The 1819 check runs on the full list with the stop-selling drugs
                            // passed alongside, so it happens only after the user agrees to drop
                            // them.
                            hostPresenter?.check1819BeforeAddMedicine(
                                allDrugList,
                                stopSellingDrugList
                            )
                        } else {
                            hostPresenter?.addMedicine(allDrugList, stopSellingDrugList)
                        }
                    }
                })
            .rightButton(R.string.quit_use)
            .show()
    }

    override fun showOverCountDialog(
        list: List<TpOpDrug>,
        type: EditType,
        nameForTp: String?
    ) {
        // The confirm label says "prescribe" for a prescription save and "save" for the template
        // types.
        val title =
            if (type == EditType.SaveRx) R.string.confirm_prescription else R.string.confirm_save
        OverWeightDialog(this, list)
            .title(R.string.these_medicine_over_weight)
            .leftButton(R.string.return_and_modify)
            .singleLineTitle(false)
            .rightButton(title, object : BaseSimpleDialog.OnButtonClickListener {
                override fun onClick(dialog: BaseSimpleDialog?) {
                    // Confirming reruns the save with true as the second argument; any other
                    // EditType does nothing.
                    when (type) {
                        EditType.SaveRx -> {
                            hostPresenter?.saveRx(true)
                        }
                        EditType.ModifyRxTp, EditType.CreateRxTp -> {
                            // nameForTp must be non-null for template types, otherwise !! throws
                            // here.
                            hostPresenter?.saveAsTemplate(nameForTp!!, true)
                        }
                        else -> {}
                    }
                }
            })
            .show()
    }

    companion object {
        /**
         * Intent extra key read by intentParams; callers must put a
         * Navigater.AddDrugToPrescriptionParams under it.
         */
        const val PARAMS = "PARAMS"
    }
}
