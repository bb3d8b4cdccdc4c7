/*
 * Backs a screen that edits the herb list of a prescription or prescription template, as an MVP
 * contract. The Presenter holds the working list in selectedDrugList and a baseline in
 * oriDrugList, and it reports every result through View callbacks. getExistInfo fills the list
 * from a template, a history prescription or a saved prescription. Drugs that arrive later go
 * through a stop-selling check, then the repository's 1819 check, then checkRedundant, which adds
 * new drugs and reports amount or usage conflicts. Each save checks for zero weights first, then
 * for over-limit amounts, before it calls the repository.
 */
package com.jd.dh.app.ui.prescription.template.activity

import android.widget.EditText

import com.jd.dh.app.Convertor
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.template.RxTemplateRepository
import com.jd.dh.app.api.template.TpDrug1819VO
import com.jd.dh.app.api.template.TpOpDrug
import com.jd.dh.app.api.template.TpSearchDrug
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity
import com.jd.dh.app.api.yz.bean.response.YzRxEntity
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity
import com.jd.dh.app.utils.isNotEmp
import com.jd.dh.app.utils.isNullOrEmpty
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.mvp.BaseActivityMvpView
import com.jd.dh.base.mvp.BaseActivityPresenter
import com.jd.dh.base.utils.getInt

import rx.Observable

class AddDrugToPrescriptionContractor {
    /**
     * The Presenter calls these after each check or request. Members with a body do nothing by
     * default, except the two onNoMedicine callbacks, which return false so that saving stops.
     */
    interface View : BaseActivityMvpView {

        /**
         * 新增药品列表置为处方药品成功
         */
        fun onMedicineAdded(drugList: List<TpOpDrug>)

        /**
         * 从模板选择的药品已存在处方里，且克重或特殊用法不同
         */
        fun onDrugAlreadyExistFromTemplate(oriDrugList: List<TpOpDrug>, newDrugList: List<TpOpDrug>)

        /**
         *
         * 从模板选择新药品列表，不存在处方里,但是违反了1819原则，要提醒用户。
         */
        fun onViolate1819FromTemplate(voDrugList: List<TpSearchDrug>, allDrugList: List<TpOpDrug>)

        /**
         * 新增的药品列表已存在
         * 手动新增的药品已存在已选药品列表里
         */
        fun onDrugAlreadyExist(drug: TpOpDrug)


        /**
         * Receives the drugs whose sellStatus is 0 together with the whole fetched list. check1819
         * is true when it comes from getDrugListAndCheck, where the 1819 check would have
         * followed, and false when it comes from checkStopSelling.
         */
        fun onDrugStopSelling(stopSellingDrugList: List<TpOpDrug>, allDrugList: List<TpOpDrug>, check1819: Boolean) {

        }

        /**
         *
         * 手动添加的药品，不存在处方里,但是违反了1819原则，要提醒用户
         */
        fun onViolate1819(drug: TpSearchDrug)

        /**
         * 药品克重为0，无法被保存
         */
        fun onDrugWeightZero(drug: TpOpDrug)

        /**
         * 保存新模板成功
         */
        fun onTemplateCreated() {

        }

        /**
         * 修改模板成功
         */
        fun onTemplateModified(rxTpId: Long) {

        }

        /**
         * 修改处方成功
         */
        fun onRxModified(rxId: Long)

        /**
         * 药品数量发生变化调用
         */
        fun refreshDrugNum(drugList: List<TpOpDrug>) {

        }

        /**
         * 没有处方药品时调用，返回false则不再继续保存
         */
        fun onNoMedicineForSaveTemplate(): Boolean {
            // Because this returns false, saveRxTp and saveAsTemplate stop on an empty list unless
            // an implementation overrides it.
            return false
        }

        /**
         * 没有处方药品时调用
         */
        fun onNoMedicineForSaveRx(): Boolean {
            return false
        }

        fun onNoRxTpName() {

        }

        fun showAlphabetKeyboard(et: EditText)
        fun showNumberKeyboard(drug: TpOpDrug, et: EditText)

        fun hideKeyboard()

        fun showInputTemplateNameDialog()

        fun showSpecialHandleDialog(drug: TpOpDrug, initSpecialUsage: YzMedicalPropertyEntity, list: List<YzMedicalPropertyEntity>)

        /**
         * type and nameForTp are the values checkOverWeight received, so the view can tell which
         * save was interrupted and with which template name.
         */
        fun showOverCountDialog(list: List<TpOpDrug>, type: EditType, nameForTp: String? = null)


    }


    /**
     * Tells showOverCountDialog which save flow checkOverWeight stopped: saveRx passes SaveRx and
     * saveAsTemplate passes CreateRxTp.
     */
    enum class EditType {
        SaveRx, CreateRxTp, ModifyRxTp
    }


    /**
     * The id parameters default to -1, and getExistInfo treats only positive values as present.
     * pharmacyId is sent with every search, template, history and save request.
     */
    open class Presenter(view: View,
                         private val pharmacyId: Long,
                         private val herbType: Int,
                         private val rxId: Long = -1,
                         private val rxTpId: Long = -1L,
                         private val historyRxId: Long = -1,
                         private val patientId: Long = -1) : BaseActivityPresenter<View>(view) {
        /**
         * Baseline filled by inflateOriList after the initial load; isChanged compares the working
         * list against it.
         */
        protected var oriDrugList: MutableList<TpOpDrug> = mutableListOf()

        /**
         * Working list that receives every add, delete, weight edit and usage edit, and that the
         * save methods send.
         */
        protected var selectedDrugList: MutableList<TpOpDrug> = mutableListOf()


        @JvmField
        var tpRepository: RxTemplateRepository? = RxTemplateRepository()
        @JvmField
        var rxRepository: YZOpenRxRepository? = YZOpenRxRepository()
        /**
         * Cached special-usage options; while it is empty, requestSpecialUsage fetches them from
         * rxRepository.
         */
        var mUsageList: List<YzMedicalPropertyEntity>? = emptyList()


        /**
         * Sends the ids of drugs already selected, or null when nothing is selected, along with
         * the spelling and pharmacy.
         */
        fun searchMedicineBySpell(spell: String): Observable<List<TpSearchDrug>> {
            return tpRepository!!.searchMedicine(spell, pharmacyId, if (selectedDrugList.isEmpty()) null else selectedDrugList.map { it.drugId.toInt() })
        }

        /**
         * Matches the drug by equality, while setSpecialUsage matches by drugId; each does nothing
         * if no selected drug matches.
         */
        fun setDrugWeight(drug: TpOpDrug, weight: Int) {
            selectedDrugList.firstOrNull { drug == it }?.drugAmount = weight
        }

        fun setSpecialUsage(drug: TpOpDrug, sh: YzMedicalPropertyEntity) {
            selectedDrugList.firstOrNull { it.drugId == drug.drugId }?.let {
                it.specialUsage = sh.id
                it.specialUsageName = sh.name
            }
        }

        /**
         * Works in two passes. The first pass appends incoming drugs that selectedDrugList does
         * not already contain and notifies the view. The second pass finds selected drugs whose
         * drugId matches an incoming drug with a different drugAmount or specialUsage. It pairs
         * each one by index with the first incoming drug of that id. For example, if drug 5 is
         * selected at 10 and arrives at 15, ls holds the 10 entry and newList the 15 entry.
         */
        private fun checkRedundant(allDrugList: List<TpOpDrug>) {
            //只添加selectedDrugList中不存在的药品
            allDrugList.filter { !selectedDrugList.contains(it) }.takeIf { it.isNotEmp() }?.let {
                selectedDrugList.addAll(it)
                view()?.onMedicineAdded(it)
                view()?.refreshDrugNum(selectedDrugList)
            }

            //已存在但克重或特殊用法不同的药品
            selectedDrugList.filter {
                allDrugList.any { dr ->
                    dr.drugId == it.drugId && (it.drugAmount != dr.drugAmount || it.specialUsage != dr.specialUsage)
                }
            }.let { ls ->
                val newList = ls.map { max ->
                    allDrugList.first { me ->
                        me.drugId == max.drugId
                    }
                }
                if (ls.isNotEmp()) view()?.onDrugAlreadyExistFromTemplate(ls, newList)
            }
        }

        /**
         * Removes the excepted drugs by equality, then goes straight to checkRedundant, with no
         * sell-status or 1819 check; if nothing remains, nothing happens.
         */
        fun addMedicine(allDrugList: List<TpOpDrug>, exceptDrugList: List<TpOpDrug> = listOf()) {
            val newDrugList = allDrugList.toMutableList()
            newDrugList.removeAll(exceptDrugList)
            if (newDrugList.isNotEmp()) {
                checkRedundant(newDrugList)
            }
        }

        /**
         * Shows the loading dialog; doCheck1819 dismisses it on every branch, including an empty
         * list.
         */
        fun check1819BeforeAddMedicine(allDrugList: List<TpOpDrug>, exceptDrugList: List<TpOpDrug> = listOf()) {
            val newDrugList = allDrugList.toMutableList()
            newDrugList.removeAll(exceptDrugList)
            view()?.showLoadingDialog(false)
            doCheck1819(newDrugList)


        }

        /**
         * Removing equal entries before appending makes the incoming drugs replace existing ones
         * and moves them to the end of the list.
         */
        fun addMedicineCover(allDrugList: List<TpOpDrug>) {
            selectedDrugList.removeAll(allDrugList)
            selectedDrugList.addAll(allDrugList)
            view()?.onMedicineAdded(allDrugList)
            view()?.refreshDrugNum(selectedDrugList)
        }

        /**
         * The historyRxId parameter shadows the constructor property; the presenter's rxId is sent
         * with it.
         */
        fun useHistoryRx(historyRxId: Long) {
            //校验1819
            getDrugList(tpRepository?.useHistoryRx(rxId, historyRxId, pharmacyId))
        }

        /**
         * Used when nothing is selected yet and for the initial load. The response is converted to
         * TpOpDrug and passed to checkStopSelling; init true also records the result into
         * oriDrugList.
         */
        private fun getDrugListOnly(observable: Observable<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>>?, init: Boolean = false) {
            observable?.subscribe(object : YzDefaultErrorHandlerSubscriber<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>>() {
                override fun onErrorCompleted() {
                    view()?.dismissLoadingDialog()
                }

                override fun onNext(responseBean: List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>) {
                    view()?.let {
                        it.dismissLoadingDialog()
                        responseBean.map(Convertor::convert).let {
                            checkStopSelling(it, init)
                        }
                    }
                }
            })
        }

        /**
         * Used when drugs are already selected. Any fetched drug with sellStatus 0 stops the flow
         * and goes to onDrugStopSelling; otherwise doCheck1819 takes over and closes the loading
         * dialog itself.
         */
        private fun getDrugListAndCheck(observable: Observable<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>>?) {
            observable?.subscribe(object : YzDefaultErrorHandlerSubscriber<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>>() {
                override fun onErrorCompleted() {
                    view()?.dismissLoadingDialog()
                }

                override fun onNext(responseBean: List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>?) {
                    responseBean?.let {
                        it.map(Convertor::convert).let { drugList ->
                            val stopSellingList = drugList.filter { it.sellStatus == 0 }
                            if (stopSellingList.isEmpty()) {
                                doCheck1819(drugList)
                            } else {
                                view()?.dismissLoadingDialog()
                                view()?.onDrugStopSelling(stopSellingList, drugList, true)
                            }
                        }
                    }

                }
            })
        }

        /**
         * Adds the whole fetched list only when no drug has sellStatus 0; otherwise it passes
         * those drugs and the full list to the view with check1819 false. Nothing here checks for
         * duplicates.
         */
        private fun checkStopSelling(drugList: List<TpOpDrug>, init: Boolean) {

            val selling = drugList.filter {
                it.sellStatus == 0
            }
            if (selling.isEmpty()) {
                selectedDrugList.addAll(drugList)
                if (init) {
                    inflateOriList()
                }
                view()?.onMedicineAdded(drugList)
                view()?.refreshDrugNum(selectedDrugList)
            } else {
                view()?.onDrugStopSelling(selling, drugList, false)
            }

        }

        /**
         * An empty list only closes the dialog. If every incoming drug is already selected, no
         * request is sent and checkRedundant only reports amount or usage conflicts. Otherwise the
         * selected ids and the incoming ids go to the 1819 request.
         */
        private fun doCheck1819(tpList: List<TpOpDrug>) {
            if (tpList.isEmpty()) {
                view()?.dismissLoadingDialog()
                return
            }

            if (selectedDrugList.containsAll(tpList)) {
                view()?.dismissLoadingDialog()
                checkRedundant(tpList)
                return
            }

            val oriList = selectedDrugList.map { it.drugId }
            val addList = tpList.map { it.drugId }
            tpRepository?.check1819(oriList, addList)
                    ?.subscribe(object : YzDefaultErrorHandlerSubscriber<List<TpDrug1819VO>>() {
                        override fun onErrorCompleted() {
                            view()?.dismissLoadingDialog()

                        }

                        override fun onNext(_1819List: List<TpDrug1819VO>) {
                            view()?.let { view1 ->
                                view1.dismissLoadingDialog()
                                // Keeps only results that name both drugs. If no result remains,
                                // the drugs are added through checkRedundant; otherwise the view
                                // gets the offending drugs and the full incoming list to decide.
                                _1819List.filter {
                                    it.contraindicationDrug != null && it.originDrug != null
                                }.map {
                                    val drug = it.originDrug
                                    // Each offending drug carries only its own result, so a drug
                                    // with two conflicts appears twice, once for each record.
                                    drug.drug1819VOList = listOf(it)
                                    drug
                                }.let {
                                    val ls = it
                                    if (ls.isNotEmp()) view1.onViolate1819FromTemplate(ls, tpList) else checkRedundant(tpList)
                                }

                            }


                        }
                    })

        }

        /**
         * Chooses the path by whether anything is selected: an empty list skips the 1819 request
         * entirely.
         */
        private fun getDrugList(observable: Observable<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>>?) {
            view()?.let {
                it.showLoadingDialog(false)
                if (selectedDrugList.isEmpty()) {
                    getDrugListOnly(observable)
                } else {
                    getDrugListAndCheck(observable)
                }

            }
        }


        fun useRxTp(rxTpId: Long) {
            //校验1819
            getDrugList(tpRepository?.useRxTemplate(rxTpId, pharmacyId))

        }

        /**
         * Loads a saved prescription's items, appends them and records the baseline, so isChanged
         * starts out false.
         */
        private fun getRxInfo() {
            view()?.showLoadingDialog(false)
            rxRepository?.queryRxInfoDetail(rxId)?.subscribe(object : YzDefaultErrorHandlerSubscriber<YzRxEntity>() {
                override fun onErrorCompleted() {
                    view()?.dismissLoadingDialog()
                }

                override fun onNext(rxEntity: YzRxEntity?) {
                    view()?.dismissLoadingDialog()
                    rxEntity?.rxItemVOS?.map { Convertor.convert(it) }?.let {
                        selectedDrugList.addAll(it)
                        inflateOriList()
                        view()?.onMedicineAdded(it)
                        view()?.refreshDrugNum(selectedDrugList)
                    }

                }
            })
        }

        /**
         * Appends without clearing, so it must run once, after the initial fill; a second call
         * would double the baseline.
         */
        protected fun inflateOriList() {
            oriDrugList.addAll(selectedDrugList.map {
                it.copy()
            })
        }

        /**
         * Only one source loads, in this priority: template id, then history id, then prescription
         * id. If none is positive, nothing is loaded.
         */
        open fun getExistInfo() {
            if (rxTpId > 0) {
                getDrugListOnly(tpRepository?.useRxTemplate(rxTpId, pharmacyId), true)
            } else if (historyRxId > 0) {
                getDrugListOnly(tpRepository?.useHistoryRx(rxId, historyRxId, pharmacyId), true)
            } else if (rxId > 0) {
                getRxInfo()
            }
        }

        /**
         * 校验选中的药品克重是否为0
         */
        protected fun checkWeightZero(): Boolean {
            // Reports only the first drug with an amount of 0 or less; a true result makes the
            // callers abort the save.
            val dr = selectedDrugList.firstOrNull { (it.drugAmount <= 0) }
            if (dr != null) view()?.onDrugWeightZero(dr)
            return dr != null
        }

        /**
         *校验选中的药品是否超过常用开药量
         */
        fun checkOverWeight(type: EditType, nameForTp: String? = null): Boolean {

            // A limit of 0 or less is never checked. For example, a limit of 30 with an amount of
            // 40 is listed, while a limit of 0 with an amount of 40 is not.
            val list = selectedDrugList.filter {
                it.maxUsingNum.getInt(0) > 0 && it.drugAmount > it.maxUsingNum.getInt(0)
            }
            if (list.isNotEmp()) {
                view()?.showOverCountDialog(list, type, nameForTp)
                return true

            }
            return false

        }

        fun refreshDrugNum() {
            view()?.refreshDrugNum(selectedDrugList)
        }

        /**
         * force skips only the over-limit check, not the zero-weight check. Only rxId greater than
         * 0 sends anything; otherwise the method returns after the checks without a callback.
         */
        fun saveRx(force: Boolean = false) {
            view()?.let {
                if (checkWeightZero()) return
                // With force true, the short-circuit keeps checkOverWeight from running, so no
                // dialog appears.
                val needCheck = !force && checkOverWeight(EditType.SaveRx)
                if (needCheck) return
                when {
                    rxId > 0 -> {
                        it.showLoadingDialog(false)
                        // Items are converted back to the request type before sending, and the
                        // subscription is handed to addDisposable.
                        addDisposable(tpRepository?.modifyRx(rxId, selectedDrugList.map(Convertor::convert), pharmacyId)?.subscribe(object : YzDefaultErrorHandlerSubscriber<Boolean>() {
                            override fun onErrorCompleted() {
                                view()?.dismissLoadingDialog()
                            }

                            override fun onNext(responseBean: Boolean) {
                                view()?.onRxModified(rxId)
                                view()?.dismissLoadingDialog()

                            }
                        }))
                    }
                }

            }

        }


        /**
         * usageCode must match an entry's id, because first throws when none matches. The fetched
         * list is passed to the dialog only when it is non-empty.
         */
        fun requestSpecialUsage(drug: TpOpDrug, usageCode: Int) {
            if (mUsageList!!.isEmpty()) {
                rxRepository?.drugSpecialUsage()?.subscribe(object : YzDefaultErrorHandlerSubscriber<List<YzMedicalPropertyEntity>>() {
                    override fun onErrorCompleted() {
                    }

                    override fun onNext(list: List<YzMedicalPropertyEntity>) {
                        if (list.isNotEmpty()) {
                            val entity = list.first() { it.id == usageCode }
                            view()?.showSpecialHandleDialog(drug, entity, list)
                        }

                    }
                })
            } else {
                val entity = mUsageList!!.first() { it.id == usageCode }
                view()?.showSpecialHandleDialog(drug, entity, mUsageList!!)
            }
        }

        /**
         * A drug whose id is already selected is only reported. Otherwise each 1819 record whose
         * contraindicationDrug is not currently selected is removed in place from the search
         * result. For example, with records against drugs 7 and 9 and only 9 selected, the record
         * for 9 remains and onViolate1819 fires. With neither selected, the drug is added.
         */
        fun addMedicine(drug: TpSearchDrug) {
            view()?.let {
                val drug1 = Convertor.convert(drug)
                if (selectedDrugList.any { it -> it.drugId == drug.id }) {
                    it.onDrugAlreadyExist(drug1)
                } else {
                    if (!drug.drug1819VOList.isNullOrEmpty()) {
                        drug.drug1819VOList.removeAll { vo ->
                            selectedDrugList.none { it.drugId == vo.contraindicationDrug?.id }
                        }

                        if (drug.drug1819VOList.isEmpty()) {
                            selectedDrugList.add(drug1)
                            it.onMedicineAdded(listOf(drug1))
                            it.refreshDrugNum(selectedDrugList)
                        } else {
                            it.onViolate1819(drug)
                        }
                    } else {

                        selectedDrugList.add(drug1)
                        it.onMedicineAdded(listOf(drug1))
                        it.refreshDrugNum(selectedDrugList)
                    }
                }
            }
        }

        /**
         * Only opens the name dialog; saveAsTemplate performs the save with the entered name.
         */
        fun saveRxTp() {
            view()?.let {
                when {
                    selectedDrugList.isEmpty() -> {
                        if (it.onNoMedicineForSaveTemplate()) it.showInputTemplateNameDialog()
                    }
                    else -> {
                        it.showInputTemplateNameDialog()
                    }
                }
            }
        }

        /**
         * Checks run in order: blank name, empty list, zero weight, then over-limit unless force
         * is set. Any failed check returns before the loading dialog appears.
         */
        open fun saveAsTemplate(tpName: String, force: Boolean = false) {
            view()?.let {
                when {
                    tpName.isBlank() -> {
                        it.onNoRxTpName()
                        return
                    }
                    selectedDrugList.isEmpty() && !it.onNoMedicineForSaveTemplate() -> return
                    checkWeightZero() -> return
                    !force && checkOverWeight(EditType.CreateRxTp, tpName) -> return
                    else -> it.showLoadingDialog(false)
                }
                // Unlike modifyRx, the template request receives selectedDrugList unconverted,
                // together with herbType.
                addDisposable(tpRepository?.createPrescriptionTemplate(herbType, selectedDrugList, tpName, pharmacyId)?.
                        subscribe(object : YzDefaultErrorHandlerSubscriber<Boolean>() {
                            override fun onErrorCompleted() {
                                view()?.dismissLoadingDialog()
                            }

                            override fun onNext(responseBean: Boolean) {
                                view()?.let {
                                    it.onTemplateCreated()
                                    it.dismissLoadingDialog()

                                }

                            }
                        }))
            }
        }

        /**
         * Removes every equal entry and does not notify the view; refreshDrugNum() is the separate
         * call that reports the new list.
         */
        fun deleteMedicine(drug: TpOpDrug) {
            selectedDrugList.removeAll { it == drug }
        }

        open fun gotoChooseTemplate() {
            view()?.let { view1 ->
                view1.context()?.let {
                    // Needs a context from the view; if there is none, nothing happens.
                    Navigater.gotoRxTemplateActivity(it, herbType, pharmacyId, patientId, rxId)

                }

            }


        }

        fun isChanged(): Boolean {
            // A different size counts as changed. For equal sizes, a baseline drug missing from
            // the working list, or present with a different amount or special usage, counts as
            // changed. For example, a baseline of [A at 10] and a working list of [A at 12] gives
            // true.
            return if (selectedDrugList.size != oriDrugList.size) {
                true
            } else {
                when {
                    oriDrugList.isEmpty() -> false
                    oriDrugList.any { ori -> !selectedDrugList.contains(ori) } -> true
                    oriDrugList.any { ori -> selectedDrugList.any { ne -> ne == ori && (ne.drugAmount != ori.drugAmount || ne.specialUsage != ori.specialUsage) } } -> true
                    else -> false
                }
            }
        }
    }
}
