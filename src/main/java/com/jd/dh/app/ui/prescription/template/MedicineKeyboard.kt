/*
 * A view that shows drug search results for whichever EditText is attached. Text typed into that
 * field is filtered, debounced and passed to the presenter's searchMedicineBySpell, and the
 * results fill a horizontal list. Tapping a row hands that drug to the presenter's addMedicine.
 * attachEditText starts the stream and replaces any earlier one. hide ends the stream and resets
 * the results, the field reference and lastContent, so the next attach starts fresh.
 */
package com.jd.dh.app.ui.prescription.template

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding.widget.RxTextView
import com.jd.dh.app.api.template.TpSearchDrug
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionContractor
import com.jd.dh.app.utils.isNotEmp
import com.jd.dh.app.widgets.keyboard.IKeyboardListener
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.pureContent
import com.jd.dh.base.utils.visible
import com.jd.dh.base.utils.visibleOrGone
import com.jd.yz.R

import kotlinx.android.synthetic.main.view_keyboard_medicine.view.*

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MedicineKeyboard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IKeyboardListener {
    override fun onHideClick() {
        hide()
    }

    /**
     * Built in init after the layout is inflated, because it needs rvKeyboard from that layout.
     */
    private val adapter: Adapter

    internal var presenter: AddDrugToPrescriptionContractor.Presenter? = null

    init {
        inflate(context, R.layout.view_keyboard_medicine, this)
        adapter = Adapter(rvKeyboard)
        with(rvKeyboard) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MedicineKeyboard.adapter
        }
    }

    private var textChangeSubscription: Subscription? = null
    /**
     * A weak reference, so this view does not keep the field alive. It is compared in
     * attachEditText to skip attaching the same field twice.
     */
    private var etReference: WeakReference<View>? = null

    fun attachPresenter(presenter: AddDrugToPrescriptionContractor.Presenter?){
        this.presenter = presenter
    }

    /**
     * The trimmed text of the latest search. attachEditText uses it to decide whether the results
     * still on screen belong to the field.
     */
    private var lastContent: String? = null

    fun attachEditText(et: EditText) {
        // Re-attaching the same field returns early, which keeps its live subscription and its
        // current results.
        if (et == etReference?.get()) return
        kb.listener = this
        etReference = WeakReference(et)
        visible()
        kb.show(et)
        val t = et as TextView
        // If the last search was "gc" and the new field also shows "gc", the old results stay. Any
        // other text, or blank text, clears and hides the list.
        if (t.pureContent() != lastContent || t.pureContent().isBlank()) {
            adapter.clearData()
            rvKeyboard.gone()
        }
        // Only one field is watched at a time, so the previous field's stream is dropped before
        // the new one starts.
        textChangeSubscription?.unsubscribe()
        textChangeSubscription = RxTextView.textChanges(t).observeOn(AndroidSchedulers.mainThread())
                .filter {
                    val flg = it.toString().isNotBlank()
                    if (!flg) {
                        adapter.clearData()
                        rvKeyboard.gone()
                    }
                    return@filter flg
                }
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap {
                    lastContent = it.toString().trim()
                    // A failed request is logged and yields no results, so the stream stays live.
                    return@switchMap presenter?.searchMedicineBySpell(lastContent!!)
                            ?.doOnError { e -> e.printStackTrace() }
                            ?.onErrorResumeNext(Observable.empty())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Results replace the list rather than being added to it, and the list scrolls
                    // back to the first item.
                    adapter.clearData()
                    adapter.addData(it)
                    rvKeyboard.scrollToPosition(0)
                    // The list is shown only when isNotEmp holds for the result.
                    rvKeyboard.visibleOrGone(it.isNotEmp())
                }, {
                    // An error that reaches here ends this stream. No further searches run until
                    // attachEditText subscribes again.
                    it.printStackTrace()
                })
    }

    fun hide() {
        gone()
        textChangeSubscription?.unsubscribe()
        adapter.clearData()
        // The reference is cleared and nulled, so the next attachEditText never matches the old
        // field.
        etReference?.clear()
        etReference = null
        lastContent = null
    }

    // 搜索结果的Adapter
    inner class Adapter(rv: RecyclerView) :
            BaseQuickAdapter<TpSearchDrug, BaseViewHolder>(rv, R.layout.item_search_template_medicine, ArrayList()) {

        override fun convert(helper: BaseViewHolder?, item: TpSearchDrug?, position: Int, isScrolling: Boolean) {
            helper?.let { holder ->
                item?.let { drugInfo ->
                    val tvMedicineName = holder.getView<TextView>(R.id.tvSearchMedicineName)
                    val tvMedicinePrice = holder.getView<TextView>(R.id.tvSearchMedicinePrice)
                    tvMedicineName.text = drugInfo.drugName
                    // The price line joins priceStr, the literal "元/" and unit, for example "3.5"
                    // and "g" give "3.5元/g".
                    tvMedicinePrice.text = drugInfo.priceStr + "元/" + drugInfo.unit
                    holder.itemView.setOnClickListener {
                        presenter?.addMedicine(item)
                    }
                }
            }
        }
    }
}
