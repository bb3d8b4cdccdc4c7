/*
 * Drives a RecyclerView of prescription-template drug rows, each a TpDrugWrapper whose status
 * (Init, Normal or Edit) picks which sub-views show and which field takes focus. The list starts
 * with one empty Init row where a drug spelling is typed on a custom alphabet keyboard;
 * addMedicine turns typed-in drugs into rows and appends a fresh Init row at the end. Weight edits
 * go from a per-view text-change subscription into the drug and the presenter, and the presenter
 * calls setDrugWeight and setSpecialUsage back to update rows. Most handlers reset every Edit row
 * to Normal before marking one, so usually only one row is in Edit. Presenter callbacks only
 * happen after attachPresenter.
 */
package com.jd.dh.app.ui.prescription.template.activity

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding.widget.RxTextView
import com.jd.dh.app.api.template.TpOpDrug
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity
import com.jd.dh.app.utils.isEmp
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.bindClick
import com.jd.dh.base.utils.disableSystemKeyboard
import com.jd.dh.base.utils.enable
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.intContent
import com.jd.dh.base.utils.onTouchUp
import com.jd.dh.base.utils.selectLast
import com.jd.dh.base.utils.visible
import com.jd.dh.base.utils.visibleOrInvisible
import com.jd.yz.R

import rx.Subscription

/**
 * The list is seeded with one default wrapper, so the adapter opens showing a single Init input
 * row.
 */
open class PrescriptionDrugAdapter(private val rv: RecyclerView) : BaseQuickAdapter<PrescriptionDrugAdapter.TpDrugWrapper,
        BaseViewHolder>(rv, mutableListOf(TpDrugWrapper())) {

    /**
     * This is read from the init block, which runs before any subclass's own initialisers, so an
     * override must not depend on subclass state.
     */
    open fun getItemLayoutResId() = R.layout.item_rx_template
    private var presenter: AddDrugToPrescriptionContractor.Presenter? = null

    init {
        setHeaderFooterEmpty(false, false)
        mLayoutResId = getItemLayoutResId()
    }

    fun attachPresenter(presenter: AddDrugToPrescriptionContractor.Presenter) {
        this.presenter = presenter
    }

    /**
     * Keyed by the row's item view, so a recycled view keeps at most one live weight subscription.
     */
    private val textChangeSubscriptionMap = mutableMapOf<View, Subscription>()

    /**
     * 当前编辑的药品拼音
     */
    private var drugSpell: String? = null
    /**
     * Holds the subscription on the current Init row's name field; it is replaced on each Init
     * bind so spelling tracks only the latest field.
     */
    private var drugSpellSubscription: Subscription? = null

    /**
     * Resets the row to a hidden base state, rebinds every listener for this item, then reveals
     * parts according to item.status.
     */
    override fun convert(helper: BaseViewHolder?, item: TpDrugWrapper?, position: Int, isScrolling: Boolean) {
        if (helper == null || item == null) return

        val etName = helper.getView<EditText>(R.id.etRxInputName)
        val etWeight = helper.getView<EditText>(R.id.etRxInputMedicineWeight)
        val ivDelete = helper.getView<ImageView>(R.id.ivDeleteRxMedicine)
        val tvName = helper.getView<TextView>(R.id.tvRxTemplateName)
        val llSpecialHandle = helper.getView<View>(R.id.llSpecialHandle)
        val llPendingInput = helper.getView<View>(R.id.llPendingInput)
        val llPendingEdit = helper.getView<View>(R.id.llPendingEdit)
        val tvAddSpecialHandle = helper.getView<TextView>(R.id.tvAddSpecialHandle)
        val tvSpecialHandle = helper.getView<TextView>(R.id.tvSpecialHandle)
        val llChooseHistoryTemplate = helper.getView<View>(R.id.tvChooseHistoryTemplate)
        val tvSpecification = helper.getView<TextView>(R.id.tvSpecification)
        // Without this, the old subscription would write the new text into the drug previously
        // bound to this view.
        textChangeSubscriptionMap[helper.itemView]?.unsubscribe()
        llChooseHistoryTemplate.setOnClickListener {
            presenter?.gotoChooseTemplate()
        }
        // Base state: the status branches below make the needed parts visible again.
        ViewHelper.allInvisible(*arrayOf(llPendingInput, llPendingEdit, llSpecialHandle, tvAddSpecialHandle,
            tvSpecialHandle))
        ivDelete.gone()
        // Touching the name field ends any weight edit and opens the alphabet keyboard, but leaves
        // this row's own status unchanged.
        etName.onTouchUp {
            etName.selectLast()
            etName.requestFocus()
            mData.filter { it.status == Status.Edit }.forEach { it.status = Status.Normal }
            notifyDataSetChanged()
            presenter?.view()?.showAlphabetKeyboard(etName)
        }
        // Makes this row the only Edit row; it assumes item.drug is set, which holds for every row
        // except the Init row.
        etWeight.onTouchUp {
            etWeight.selectLast()
            etWeight.requestFocus()
            mData.filter { it.status == Status.Edit }.forEach { it.status = Status.Normal }
            item.status = Status.Edit
            notifyDataSetChanged()
            presenter?.view()?.showNumberKeyboard(item.drug!!, etWeight)
        }

        item.drug?.let { d ->
            etWeight.setText(if (d.drugAmount > 0) d.drugAmount.toString() else null)
            tvName.text = d.drugName
            tvSpecification.text = d.specificationUnit
        } ?: run {
            etWeight.setText(null)
            tvName.text = null
        }
        etName.disableSystemKeyboard()
        etWeight.disableSystemKeyboard()
        etName.clearFocus()
        etWeight.clearFocus()
        // RxTextView.textChanges emits the current text on subscribe, so each bind pushes the
        // shown weight to the drug and presenter once.
        textChangeSubscriptionMap.put(helper.itemView, RxTextView.textChanges(etWeight).subscribe { _ ->
            item.drug?.let { d ->
                val weight = etWeight.intContent()
                d.drugAmount = weight
                presenter?.setDrugWeight(d, weight)
            }
        })
        // Uses let without a safe call, so this also runs for the Init row, where a null drug
        // counts as 0.
        item.drug?.specialUsage.let {
            // For example, specialUsage 3 shows the special-handling area, while null or 0 hides
            // it.
            val show = (it ?: 0) > 0
            llSpecialHandle.visibleOrInvisible(show)
            ViewHelper.visibleOrGone(show, tvSpecialHandle, tvAddSpecialHandle)
            tvSpecialHandle.text = item.drug?.specialUsageName
        }
        etWeight.clearFocus()
        when (item.status) {
            Status.Init -> {
                llPendingInput.visible()
                // The Init row only takes focus and restores the saved spelling when no row is
                // being edited; otherwise the spelling is dropped.
                if (mData.none { it.status == Status.Edit }) {
                    etName.enable()
                    etName.setText(drugSpell)
                    etName.selectLast()
                    // Posted so focus and keyboard are applied after the current layout pass.
                    rv.post {
                        etName.requestFocus()
                        presenter?.view()?.showAlphabetKeyboard(etName)
                    }
                } else {
                    drugSpell = null
                    etName.setText(drugSpell)
                }
                drugSpellSubscription?.unsubscribe()
                drugSpellSubscription = RxTextView.textChanges(etName).subscribe {
                    drugSpell = it.toString().trim()
                    Log.d("#Dev", "drugSpell: $drugSpell")
                }
            }
            Status.Normal -> {
                llPendingEdit.visible()
            }
            // Edit reveals the delete and special-handling controls and focuses the weight field
            // with the number keyboard.
            Status.Edit -> {
                llPendingEdit.visible()
                llSpecialHandle.visible()
                ivDelete.visible()
                etWeight.enable()
                etWeight.selectLast()
                etWeight.isFocusable = true
                etWeight.isFocusableInTouchMode = true
                etWeight.isCursorVisible = true
                etWeight.requestFocus()
                rv.post {
                    presenter?.view()?.showNumberKeyboard(item.drug!!, etWeight)
                }
            }
        }
        // Opening special handling makes this row the Edit row and passes the drug's current usage
        // to the presenter.
        arrayOf(tvAddSpecialHandle, tvSpecialHandle).bindClick(View.OnClickListener {
            mData.filter { it.status == Status.Edit }.forEach { it.status = Status.Normal }
            item.status = Status.Edit
            notifyDataSetChanged()
            presenter?.requestSpecialUsage(item.drug!!, item.drug!!.specialUsage)
        })
        // Toggles: tapping the Edit row returns it to Normal, while tapping another row makes it
        // the Edit row and clears the saved spelling.
        llPendingEdit.setOnClickListener {
            val isEdit = item.status == Status.Edit
            mData.filter { it.status == Status.Edit }.toList().forEach {
                it.status = Status.Normal
            }
            if (isEdit) {
                etWeight.clearFocus()
            } else {
                drugSpell = null
                item.status = Status.Edit
            }
            notifyDataSetChanged()
        }
        // The presenter is told before the row is removed, and the drug count is refreshed after.
        ivDelete.setOnClickListener {
            presenter?.deleteMedicine(item.drug!!)
            mData.remove(item)
            notifyDataSetChanged()
            presenter?.refreshDrugNum()
        }
    }

    /**
     * Merges drugs into the list. Existing equal drugs get their amount and usage updated, new
     * ones are appended as Normal, and the first zero-amount drug becomes Edit. Empty input leaves
     * the list untouched.
     */
    fun addMedicine(drugList: List<TpOpDrug>) {
        if (drugList.isEmp()) return
        // Removing Init rows here lets the new input row be re-added last.
        mData.removeAll { it.status == Status.Init }
        drugList.forEach { d ->
            mData.firstOrNull { it.drug == d }?.let {
                it.drug!!.drugAmount = d.drugAmount
                it.drug!!.specialUsage = d.specialUsage
            }
        }
        mData.filter { it.status == Status.Edit }.forEach { it.status = Status.Normal }
        // The filter is fully evaluated before addAll runs, so only drugs absent from the list are
        // wrapped.
        mData.addAll(drugList.filter { d -> mData.none { d == it.drug } }.map { TpDrugWrapper(it, Status.Normal) })
        drugList.firstOrNull { it.drugAmount == 0 }?.let { // 模版，新增的，需要填写数量
            mData.first { d ->
                d.drug!!.drugId == it.drugId
            }.run {
                status = Status.Edit
            }
        }
        // Restores the single Init input row at the bottom.
        mData.add(TpDrugWrapper())
        // For example, adding one drug with amount 0 clears the spelling and scrolls to the last
        // row, so the new Init row is visible.
        if (drugList.size == 1 && drugList.first().drugAmount == 0) {
            drugSpell = null
            notifyDataSetChanged()
            rv.post { rv.smoothScrollToPosition(itemCount - 1) }
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Appends another Init row without touching existing rows.
     */
    fun initForInput() {
        addData(TpDrugWrapper())
    }

    private fun refresh() {

    }

    /**
     * A row leaving the screen while in Edit drops back to Normal and hides the keyboard. When the
     * view has no adapter position, getOrNull returns null and nothing happens.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        rv.getChildAdapterPosition(holder.itemView).apply {
            mData.getOrNull(this)?.let {
                when (it.status) {
                    Status.Edit -> {
                        it.status = Status.Normal
                        presenter?.view()?.hideKeyboard()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Matches rows by equality, ends the edit on the matching row and does nothing if no row
     * matches.
     */
    fun setDrugWeight(drug: TpOpDrug, weight: Int) {
        mData.firstOrNull { it.drug == drug }?.let {
            drug.drugAmount = weight
            it.status = Status.Normal
            notifyDataSetChanged()
        }
    }

    /**
     * Unlike setDrugWeight, this matches rows by drugId.
     */
    fun setSpecialUsage(drug: TpOpDrug, su: YzMedicalPropertyEntity) {
        mData.firstOrNull { it.drug?.drugId == drug.drugId }?.let {
            it.drug?.run {
                specialUsage = su.id
                specialUsageName = su.name
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The default wrapper, with no drug and status Init, is the input row.
     */
    class TpDrugWrapper(var drug: TpOpDrug? = null, var status: Status = Status.Init)

    enum class Status {
        Init, Normal, Edit
    }
}
