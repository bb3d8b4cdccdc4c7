/*
 * Runs the screen for opening a prescription as a list. The first page fetch either saves a new
 * prescription and then loads it by its returned id, or loads a reduced prescription by `rxId`. It
 * then normalizes the diagnosis fields and has the view model turn the entity into list rows. The
 * loaded `YzRxEntity` in `rxEntity` is the shared state: EventBus handlers and public methods
 * called from outside change it, often together with the detail row at adapter position 2 or the
 * diagnosis row at position 1. `checkOpenRx` validates that state, and `cancelRxByDiagId` finishes
 * the activity once the server confirms.
 */
package com.jd.dh.app.ui.rx.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jd.andcomm.utils.DpiUtils
import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.yz.bean.request.CancelRxParamRequestBean
import com.jd.dh.app.api.yz.bean.request.SaveRxParamRequestBean
import com.jd.dh.app.api.yz.bean.response.YzDiseaseEntity
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity
import com.jd.dh.app.api.yz.bean.response.YzRxEntity
import com.jd.dh.app.api.yz.entity.DiseaseIcdEntity
import com.jd.dh.app.api.yz.entity.SelectDosageFromEntity
import com.jd.dh.app.api.yz.event.GoToEvent
import com.jd.dh.app.api.yz.event.RefreshOrBoilEvent
import com.jd.dh.app.api.yz.event.RefreshOrDoctorAdviceEvent
import com.jd.dh.app.api.yz.event.RefreshOrRxAmountEvent
import com.jd.dh.app.api.yz.event.RefreshOrRxDetailEvent
import com.jd.dh.app.api.yz.event.SelectPharmacyEvent
import com.jd.dh.app.dialog.BaseSimpleDialog
import com.jd.dh.app.ui.rx.activity.YzOpenRxActivity
import com.jd.dh.app.ui.rx.adapter.YzOpenRxRecyclerAdapter
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrDiseaseDiagnosisEntity
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrRxDetailEntity
import com.jd.dh.app.ui.rx.viewmodel.YzOpenRxViewModel
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity
import com.jd.dh.app.widgets.recyclerview.loadmore.OrLoadMoreView
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.ui.fragment.BaseListFragment
import com.jd.dh.base.utils.NetworkUtils
import com.jd.dh.base.utils.ToastUtil
import com.jd.dh.base.widget.dialog.JDDialogFragment

class YzOpenRxFragment : BaseListFragment<MultiItemEntity>(){

    /**
     * Null when the host is not a `YzOpenRxActivity`, because of the `as?` cast; calls made
     * through it with `?.` then do nothing.
     */
    internal var mActivity: YzOpenRxActivity? = null
    /**
     * -1 means unset. Every use tests `> 0`, so a zero or negative id is sent as null, and
     * `rxType` becomes 0 instead of 1.
     */
    private var diagId = -1L
    private var patientId = -1L
    private var sid: String? = null
    /**
     * Used only by the reduce path; a value of 0 or less makes that path fail at once without a
     * request.
     */
    private var rxId = -1L
    /**
     * Chooses which request `fetchDataByPage` makes: `reduceRx()` when true, `saveRx()` when
     * false.
     */
    private var reduceRx: Boolean = false
    /**
     * Null until a load succeeds. Event handlers guard with `let` or `?.`, but `checkOpenRx` and
     * `refreshDiseaseDiagnosis` dereference it with `!!`, so they must only run after a successful
     * load.
     */
    var rxEntity: YzRxEntity? = null
    /**
     * Starts true and is cleared only in the success callbacks of `saveRx` and `reduceRx`; a
     * failed load leaves it true.
     */
    var initFail = true

    /**
     * Created on first access and scoped to this fragment, so every request below goes through the
     * same view model instance.
     */
    internal val viewModel by lazy { ViewModelProviders.of(this).get(YzOpenRxViewModel::class.java) }

    override fun init() {
        mActivity = activity as? YzOpenRxActivity
        // Reads the arguments before the base `init` runs, so the ids and the `reduceRx` flag are
        // already set when the base class does its setup.
        parseIntent()
        super.init()
        // Set after `super.init()`, which is where the base list is prepared.
        adapter.setLoadMoreView(OrLoadMoreView())

    }

    /**
     * Returning true lets the `onEvent` overloads below receive posted events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    private fun parseIntent() {
        // `arguments!!` throws if the fragment was created without a bundle. Missing keys fall
        // back to -1 or false, and `sid` stays null.
        diagId = arguments!!.getLong("yz_rx_diagid", -1)
        patientId = arguments!!.getLong("yz_or_patientid", -1)
        sid =  arguments?.getString("yz_rx_sid")
        rxId = arguments!!.getLong("yz_rx_id", -1)
        reduceRx = arguments!!.getBoolean("yz_reduce_rx", false)
    }


    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        // Starts with an empty list; rows arrive through `firstFetchComplete` once the
        // prescription has loaded.
        return YzOpenRxRecyclerAdapter(recyclerView, mutableListOf())
    }

    override fun pageNum(): Int {
        return 20
    }

    /**
     * The `page` argument is ignored: the whole prescription loads in one request chain, and
     * `disableRefreshView` is called after success.
     */
    override fun fetchDataByPage(page: Int) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if(reduceRx){
                reduceRx()
            } else {
                saveRx()
            }
        } else {
            // Without a network the request is skipped and the list goes straight to its failed
            // state.
            firstFetchFailed()
        }
    }

    /**
     * Two chained calls. The save returns the new prescription id, and only then are its details
     * queried. Example: diagId -1 and patientId 55 give diagId null, patientId 55 and rxType 0.
     */
    private fun saveRx() {
        val reqParam = SaveRxParamRequestBean()
        reqParam.diagId = if (diagId > 0) diagId else null
        reqParam.patientId = if (patientId > 0) patientId else null
        reqParam.sid = sid
        reqParam.rxCategory = 0
        reqParam.rxType = if(diagId > 0) 1 else 0

        addDisposable(viewModel.saveRx(reqParam)
                .subscribe(object : YzDefaultErrorHandlerSubscriber<Any>() {
                    override fun onNext(responseBean: Any) {
                        // The body is treated as a `Number` and widened with `toLong()`, so an id
                        // decoded as either Int or Long works.
                        val id = (responseBean as Number).toLong()
                        // The inner subscription is registered separately so it is disposed with
                        // the fragment like the outer one.
                        addDisposable(viewModel.queryRxInfoDetail(id)
                                .subscribe(object : YzDefaultErrorHandlerSubscriber<YzRxEntity>() {
                                    override fun onNext(responseBean: YzRxEntity) {
                                        rxEntity = responseBean
                                        rxEntity?.let {
                                            // When the server gives boil options but no chosen
                                            // boil, the first option's type and name become the
                                            // default.
                                            if(it.boilSetting != null && !it.boilSetting.isEmpty() && TextUtils.isEmpty(rxEntity!!.boil)){
                                                rxEntity!!.boil = rxEntity!!.boilSetting[0].boilType
                                                rxEntity!!.boilDesc = rxEntity!!.boilSetting[0].boilName
                                            }

                                            if(!TextUtils.isEmpty(it.diagnosisIcd)){
                                                // `diagnosisIcd` holds a JSON array of
                                                // `DiseaseIcdEntity`. An empty or null parse clears
                                                // the ICD string; a non-empty one clears the
                                                // free-text description, so at most one of the pair
                                                // stays set. Example: "[]" leaves only
                                                // `diagnosisDesc`.
                                                val diagnosisIcdType = JSON.parseObject(it.diagnosisIcd, object : TypeReference<List<DiseaseIcdEntity>>() {})
                                                if(diagnosisIcdType == null || diagnosisIcdType.isEmpty()){
                                                    it.diagnosisIcd = null
                                                } else{
                                                    it.diagnosisDesc = null
                                                }
                                            }
                                            // Same rule as above for the TCM diagnosis pair.
                                            if(!TextUtils.isEmpty(it.tcmDiagnosisIcd)){
                                                val tcmDiagnosisIcd = JSON.parseObject(it.tcmDiagnosisIcd, object : TypeReference<List<DiseaseIcdEntity>>() {})
                                                if(tcmDiagnosisIcd == null || tcmDiagnosisIcd.isEmpty()){
                                                    it.tcmDiagnosisIcd = null
                                                } else{
                                                    it.tcmDiagnosisDesc = null
                                                }
                                            }
                                            // Same rule as above for the syndrome pair, where the
                                            // free-text field is `syndromeType`.
                                            if(!TextUtils.isEmpty(it.syndromeTypeIcd)){
                                                val syndromeType = JSON.parseObject(it.syndromeTypeIcd, object : TypeReference<List<DiseaseIcdEntity>>() {})
                                                if(syndromeType == null || syndromeType.isEmpty()){
                                                    it.syndromeTypeIcd = null
                                                } else{
                                                    it.syndromeType = null
                                                }
                                            }
                                        }
                                        // Rows are built from the already normalized entity, so
                                        // the list sees the same ICD-or-description choice that
                                        // `checkOpenRx` later tests.
                                        val mutableList = viewModel.convertItemEntity(rxEntity)
                                        firstFetchComplete(mutableList)
                                        disableRefreshView()
                                        // The bottom buttons are shown only after a successful
                                        // load.
                                        mActivity?.showBottomBtn(true)
                                        initFail = false
                                    }

                                    override fun onErrorCompleted() {
                                        firstFetchFailed()
                                    }
                                }))
                    }

                    // A failure of either the save or the detail query ends in the same
                    // failed-list state.
                    override fun onErrorCompleted() {
                        firstFetchFailed()
                    }
                }))
    }

    /**
     * Loads the prescription with `viewModel.reduceRx` and applies the same boil default and
     * diagnosis normalization as `saveRx`. Any change to those steps must be made in both places.
     */
    private fun reduceRx(){
        if (rxId > 0) {
            addDisposable(viewModel.reduceRx(rxId)
                    .subscribe(object : YzDefaultErrorHandlerSubscriber<YzRxEntity>() {
                        override fun onNext(responseBean: YzRxEntity) {
                            rxEntity = responseBean
                            rxEntity?.let {
                                if(it.boilSetting != null && !it.boilSetting.isEmpty() && TextUtils.isEmpty(rxEntity!!.boil)){
                                    rxEntity!!.boil = rxEntity!!.boilSetting[0].boilType
                                    rxEntity!!.boilDesc = rxEntity!!.boilSetting[0].boilName
                                }

                                if(!TextUtils.isEmpty(it.diagnosisIcd)){
                                    val diagnosisIcdType = JSON.parseObject(it.diagnosisIcd, object : TypeReference<List<DiseaseIcdEntity>>() {})
                                    if(diagnosisIcdType == null || diagnosisIcdType.isEmpty()){
                                        it.diagnosisIcd = null
                                    } else{
                                        it.diagnosisDesc = null
                                    }
                                }
                                if(!TextUtils.isEmpty(it.tcmDiagnosisIcd)){
                                    val tcmDiagnosisIcd = JSON.parseObject(it.tcmDiagnosisIcd, object : TypeReference<List<DiseaseIcdEntity>>() {})
                                    if(tcmDiagnosisIcd == null || tcmDiagnosisIcd.isEmpty()){
                                        it.tcmDiagnosisIcd = null
                                    } else{
                                        it.tcmDiagnosisDesc = null
                                    }
                                }
                                if(!TextUtils.isEmpty(it.syndromeTypeIcd)){
                                    val syndromeType = JSON.parseObject(it.syndromeTypeIcd, object : TypeReference<List<DiseaseIcdEntity>>() {})
                                    if(syndromeType == null || syndromeType.isEmpty()){
                                        it.syndromeTypeIcd = null
                                    } else{
                                        it.syndromeType = null
                                    }
                                }
                            }
                            val mutableList = viewModel.convertItemEntity(rxEntity)
                            firstFetchComplete(mutableList)
                            disableRefreshView()
                            mActivity?.showBottomBtn(true)
                            initFail = false
                        }

                        override fun onErrorCompleted() {
                            firstFetchFailed()
                        }
                    })
            )
        } else {
            // A missing or non-positive `rxId` fails the first fetch without a request.
            firstFetchFailed()
        }
    }

    /**
     * Acts only when the given id matches the loaded prescription. It re-queries the drug items
     * and writes them, with the current amount, daily dose and per-dose times, into both the
     * detail row and `rxEntity`. This also moves values set by `RefreshOrRxAmountEvent` into the
     * row.
     */
    fun refreshOpenRx(rxId: Long) {
        rxEntity?.let {
            if(rxId == it.rxId){
                addDisposable(viewModel.queryRxItemList(rxEntity!!.rxId, sid)
                        .subscribe(object : YzDefaultErrorHandlerSubscriber<List<YzRxDrugEntity>>(){
                            override fun onNext(responseBean: List<YzRxDrugEntity>) {
                                // Updates the row only if position 2 exists and is the detail row;
                                // otherwise the response is dropped and `rxEntity` is not updated
                                // either.
                                if(adapter.data != null && !adapter.data.isEmpty() && adapter.data.size >= 3 && adapter.data[2] is YzOpenOrRxDetailEntity){
                                    val rxDetailEntity = adapter.data[2] as YzOpenOrRxDetailEntity
                                    rxDetailEntity.rxItemVOS = responseBean
                                    rxDetailEntity.amount = rxEntity!!.amount
                                    rxDetailEntity.dailyDose = rxEntity!!.dailyDose
                                    rxDetailEntity.preDoseUseTimes = rxEntity!!.preDoseUseTimes
                                    rxEntity!!.rxItemVOS = responseBean
                                    // Redraws only the detail row, not the whole list.
                                    adapter.notifyItemChanged(2)
                                }
                            }

                            override fun onErrorCompleted() {
                                firstFetchFailed()
                            }

                        }))
            }

        }
    }

    /**
     * Builds the cancel request with the same id rules as `saveRx`, plus the loaded `rxId`. Only a
     * `true` response dismisses the dialog and finishes the activity; `false` leaves the dialog
     * open. Nothing runs if no prescription has loaded.
     */
    fun cancelRxByDiagId(operateType: Int, dialog: BaseSimpleDialog){
        rxEntity?.let {
            val entity = CancelRxParamRequestBean()
            entity.diagId = if(diagId > 0) diagId else null
            entity.operateType = operateType
            entity.patientId = if(patientId > 0) patientId else null
            entity.rxId = it.rxId
            entity.rxType = if(diagId > 0) 1 else 0
            addDisposable(viewModel.cancelRxByDiagId(entity)
                    .subscribe(object : YzDefaultErrorHandlerSubscriber<Any>() {
                        override fun onNext(responseBean: Any) {
                            // The response is cast directly to `Boolean`.
                            val result = responseBean as Boolean
                            if (result) {
                                dialog.dismiss()
                                activity?.finish()
                            }
                        }

                        // An error leaves the dialog and the screen as they are.
                        override fun onErrorCompleted() {
                        }

                    }))
        }

    }

    /**
     * Ignored until a prescription has loaded. `typeGoto` 1 opens the add-drug screen with herb
     * type, pharmacy and patient. Type 2 opens the template screen, and type 3 opens the western
     * add-drug screen with `diagId`. Any other value does nothing.
     */
    fun onEvent(event: GoToEvent) {
        rxEntity?.let {
            if (event.typeGoto == 1) {
                val params = Navigater.AddDrugToPrescriptionParams()
                params.existList = rxEntity!!.rxItemVOS
                params.herbType = rxEntity!!.chineseHerbalType
                params.pharmacyId = rxEntity!!.drugstoreId
                params.rxId = rxEntity!!.rxId
                params.patientId = rxEntity!!.patientId
                // The request code under which the add-drug screen is started for this flow.
                params.requestCode = 10000
                Navigater.gotoAddDrugToPrescription(activity as Activity?, params)
            }  else if (event.typeGoto == 2) {
                    Navigater.gotoRxTemplateActivityForOpenRx(
                            this@YzOpenRxFragment.activity!!, rxEntity!!.chineseHerbalType,
                            rxEntity!!.drugstoreId, rxEntity!!.patientId, rxEntity!!.rxId)
            } else if(event.typeGoto == 3){
                val params = Navigater.AddDrugToPrescriptionParams()
                params.existList = rxEntity!!.rxItemVOS
                params.rxId = rxEntity!!.rxId
                // Passed as text, so with no diagnosis id this is "-1".
                params.diagId = "$diagId"
                params.pharmacyId = rxEntity!!.drugstoreId
                Navigater.gotoAddDrugToWestern(activity as Activity?, params)
            }
        }

    }

    fun onEvent(event: SelectPharmacyEvent) {
        // The event's entity may be null; the dialog then opens with an empty bundle.
        startYzSelectPharmacyDialog(event.entity)
    }

    /**
     * Applies a new dosage form or pharmacy choice to both the detail row and `rxEntity`, then
     * resets the dose fields from `rxCategory`. Category 2 gives amount 1, daily dose 1 and 1 use
     * per dose; any other category gives 7, 1 and 2. Nothing changes if the row at position 2 is
     * missing.
     */
    fun onEvent(event: RefreshOrRxDetailEvent) {
        rxEntity?.let {
            if(adapter.data != null && !adapter.data.isEmpty() && adapter.data.size >= 3 && adapter.data[2] is YzOpenOrRxDetailEntity) {
                // This local shadows the `rxEntity` field, so `this.rxEntity` below refers to the
                // fragment's entity.
                val rxEntity = adapter.data[2] as YzOpenOrRxDetailEntity
                rxEntity.chineseHerbalTypeDesc = event.entity.dosageFrom
                rxEntity.drugstoreId = event.entity.pharmacyId
                rxEntity.drugStoreName = event.entity.pharmacyName
                rxEntity.boilSetting = event.entity.boilSetting
                rxEntity.boil = event.entity.boil
                rxEntity.boilDesc = event.entity.boilDesc
                rxEntity.rxItemVOS = event.entity.rxItemVOS
                rxEntity.rxCategory = event.entity.rxCategory
                rxEntity.amount = getAmount(event.entity.rxCategory)
                rxEntity.dailyDose = 1
                rxEntity.preDoseUseTimes = getDoseUseTimes(event.entity.rxCategory)
                rxEntity.rxId = event.entity.rxId

                // The entity also receives `chineseHerbalType` and the pharmacy type fields, which
                // the row does not; `onEvent(GoToEvent)` reads `chineseHerbalType` from here.
                this.rxEntity!!.chineseHerbalTypeDesc = event.entity.dosageFrom
                this.rxEntity!!.chineseHerbalType = event.entity.dosageId
                this.rxEntity!!.drugstoreId = event.entity.pharmacyId
                this.rxEntity!!.drugstoreName = event.entity.pharmacyName
                this.rxEntity!!.boilSetting = event.entity.boilSetting
                this.rxEntity!!.boil = event.entity.boil
                this.rxEntity!!.boilDesc = event.entity.boilDesc
                this.rxEntity!!.rxId = event.entity.rxId
                this.rxEntity!!.pharmacyType = event.entity.pharmacyType
                this.rxEntity!!.pharmacyType = event.entity.pharmacyType
                this.rxEntity!!.pharmacyTypeDesc = event.entity.pharmacyTypeDesc
                this.rxEntity!!.rxCategory = event.entity.rxCategory
                this.rxEntity!!.rxItemVOS = event.entity.rxItemVOS
                this.rxEntity!!.amount = getAmount(event.entity.rxCategory)
                this.rxEntity!!.dailyDose = 1
                this.rxEntity!!.preDoseUseTimes = getDoseUseTimes(event.entity.rxCategory)

                adapter.notifyItemChanged(2)
            }
        }
    }

    fun onEvent(event: RefreshOrDoctorAdviceEvent) {
        // Stored only on the entity; no row is redrawn.
        rxEntity?.noticeInfo = event.noticeInfo

    }

    /**
     * Type 1 sets amount, 2 sets daily dose and 3 sets uses per dose; other types are ignored.
     * Only the entity changes, and the detail row picks the values up on the next `refreshOpenRx`.
     */
    fun onEvent(event: RefreshOrRxAmountEvent) {
        if (event.type == 1) {
            rxEntity?.amount = event.value
        } else if (event.type == 2) {
            rxEntity?.dailyDose = event.value
        } else if (event.type == 3) {
            rxEntity?.preDoseUseTimes = event.value
        }

    }

    fun onEvent(event: RefreshOrBoilEvent) {
        // Updates only the entity; the list is not redrawn.
        rxEntity?.boil = event.boil
        rxEntity?.boilDesc = event.boilDesc
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its toast and returning
     * false. Each diagnosis pair passes when either its description or its ICD string is
     * non-empty, which matches the normalization after loading.
     */
    fun checkOpenRx(): Boolean {
        if (TextUtils.isEmpty(rxEntity!!.diagnosisDesc) && TextUtils.isEmpty(rxEntity!!.diagnosisIcd)) {
            ToastUtil.show("请填写西医诊断")
            return false
        }

        if (TextUtils.isEmpty(rxEntity!!.tcmDiagnosisDesc) && TextUtils.isEmpty(rxEntity!!.tcmDiagnosisIcd)) {
            ToastUtil.show("请填写中医诊断")
            return false
        }

        if (TextUtils.isEmpty(rxEntity!!.syndromeType) && TextUtils.isEmpty(rxEntity!!.syndromeTypeIcd)) {
            ToastUtil.show("请填写中医证型")
            return false
        }

        if (rxEntity!!.rxItemVOS == null || rxEntity!!.rxItemVOS.isEmpty()) {
            ToastUtil.show("请添加药品")
            return false
        }

        // A zero in amount, daily dose or uses per dose fails before the upper-limit check.
        if (rxEntity!!.amount == 0 || rxEntity!!.dailyDose == 0 || rxEntity!!.preDoseUseTimes == 0) {
            ToastUtil.show("请添加剂量")
            return false
        }

        // 28 passes and 29 fails.
        if (rxEntity!!.amount > 28) {
            ToastUtil.show("剂量不能超过28剂！")
            return false
        }

        // The network is checked last, so content errors are reported even when offline.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.show("网络不佳，请重试")
            return false
        }

        return true
    }

    /**
     * Both the code and the description non-empty: the pair is stored as a one-element ICD JSON
     * array and the description is set to "". Otherwise the description is stored and the ICD is
     * set to "". `diseaseType` 3 targets the TCM fields, 1 the diagnosis fields and 2 the syndrome
     * fields.
     */
    fun refreshDiseaseDiagnosis(entity: YzDiseaseEntity) {
        // Position 1 must hold the diagnosis row; otherwise nothing changes, not even the entity.
        if(adapter.data != null && !adapter.data.isEmpty() && adapter.data.size >= 2 && adapter.data[1] is YzOpenOrDiseaseDiagnosisEntity){
            // This local names the diagnosis row, not the fragment's `rxEntity`.
            val rxEntity = adapter.data[1] as YzOpenOrDiseaseDiagnosisEntity
            if (!TextUtils.isEmpty(entity.diseaseCode) && !TextUtils.isEmpty(entity.diseaseDesc)) {
                val diseaseList: MutableList<DiseaseIcdEntity> = mutableListOf()
                val diseaseIcdEntity = DiseaseIcdEntity()
                diseaseIcdEntity.icd = entity.diseaseCode
                diseaseIcdEntity.name = entity.diseaseDesc
                diseaseList.add(diseaseIcdEntity)

                if (entity.diseaseType == 3) {
                    rxEntity.tcmDiagnosisDesc = ""
                    rxEntity.tcmDiagnosisIcd = JSONObject.toJSONString(diseaseList)

                    this@YzOpenRxFragment.rxEntity!!.tcmDiagnosisDesc = ""
                    this@YzOpenRxFragment.rxEntity!!.tcmDiagnosisIcd = JSONObject.toJSONString(diseaseList)

                } else if (entity.diseaseType == 1) {
                    rxEntity.diagnosisDesc = ""
                    rxEntity.diagnosisIcd = JSONObject.toJSONString(diseaseList)

                    this@YzOpenRxFragment.rxEntity!!.diagnosisDesc = ""
                    this@YzOpenRxFragment.rxEntity!!.diagnosisIcd = JSONObject.toJSONString(diseaseList)

                } else if (entity.diseaseType == 2) {
                    rxEntity.syndromeType = ""
                    rxEntity.syndromeTypeIcd = JSONObject.toJSONString(diseaseList)

                    this@YzOpenRxFragment.rxEntity!!.syndromeType = ""
                    this@YzOpenRxFragment.rxEntity!!.syndromeTypeIcd = JSONObject.toJSONString(diseaseList)
                }

            } else {
                // Example: an empty code with the description "cough" keeps "cough" as the
                // description and clears the ICD, so `checkOpenRx` still passes for that pair.
                if (entity.diseaseType == 3) {
                    rxEntity.tcmDiagnosisDesc = entity.diseaseDesc
                    rxEntity.tcmDiagnosisIcd = ""

                    this@YzOpenRxFragment.rxEntity!!.tcmDiagnosisDesc = entity.diseaseDesc
                    this@YzOpenRxFragment.rxEntity!!.tcmDiagnosisIcd = ""

                } else if (entity.diseaseType == 1) {
                    rxEntity.diagnosisDesc = entity.diseaseDesc
                    rxEntity.diagnosisIcd = ""

                    this@YzOpenRxFragment.rxEntity!!.diagnosisDesc = entity.diseaseDesc
                    this@YzOpenRxFragment.rxEntity!!.diagnosisIcd = ""

                } else if (entity.diseaseType == 2) {
                    rxEntity.syndromeType = entity.diseaseDesc
                    rxEntity.syndromeTypeIcd = ""

                    this@YzOpenRxFragment.rxEntity!!.syndromeType = entity.diseaseDesc
                    this@YzOpenRxFragment.rxEntity!!.syndromeTypeIcd = ""
                }
            }
            // A whole-list redraw and a scroll to the top follow even when `diseaseType` matched
            // none of the branches.
            adapter.notifyDataSetChanged()
            recyclerView.scrollToPosition(0)

        }

    }


    //显示选择药房弹窗
    private fun startYzSelectPharmacyDialog(selectDosageFromEntity: SelectDosageFromEntity?){
        val bundle = Bundle()
        selectDosageFromEntity?.let {
            // The entity goes in under the key `YzSelectPharmacyFragment` is opened with; a null
            // entity leaves the bundle empty.
            bundle.putSerializable("yz_select_dosage_entity", it)
        }
        // Returns without showing the dialog when there is no activity or it is finishing, since
        // its fragment manager is needed.
        if(activity == null || activity!!.isFinishing){
            return
        }
        val builder = JDDialogFragment.Builder(activity!!.supportFragmentManager)
        builder.setDialogHeightAspect(4)
        // The fixed height of 423 dp is converted to pixels with the application context.
        builder.setCustomValueHeight(DpiUtils.dpToPx(DoctorHelperApplication.context(), 423f))
        builder.setAttachFragment(YzSelectPharmacyFragment::class.java)
        builder.setBundle(bundle)
        builder.setOnDismissListener(null)
        // The tag under which the dialog fragment is added to the activity's fragment manager.
        builder.setTag("select_pharmacy_popu")
        val dialog = builder.create()
        dialog.show()

    }

    /**
     * Default number of doses after a dosage-form change: 1 for category 2, otherwise 7.
     */
    fun getAmount(category: Int): Int {
        var amount = 7
        if (category == 2) {
            amount = 1
        }
        return amount
    }

    /**
     * Default uses per dose after a dosage-form change: 1 for category 2, otherwise 2.
     */
    fun getDoseUseTimes(category: Int): Int {
        var doseUseTime = 2
        if (category == 2) {
            doseUseTime = 1
        }
        return doseUseTime
    }
}
