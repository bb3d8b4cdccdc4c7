/*
 * Holds patient-picking state for sending plans or other content to chosen patients. getAllPatient
 * fills allPatient, whose entries carry the isSelected flag. Search, group filtering and
 * select-all post subsets holding the same objects to patientList, so toggling a shown entry also
 * changes allPatient. Sending parses the h5Data JSON and stamps in the chosen patient ids and the
 * logged-in doctor. Success is reported through sendPlanOrThingsResult.
 */
package com.jd.dh.app.ui.patient.add_patient

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jd.dh.app.api.yz.bean.request.SendPlanToPatientListBean
import com.jd.dh.app.api.yz.bean.request.SendThingsToPatientListBean
import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.api.yz.patient.PatientManagerRepository
import com.jd.dh.app.ui.login.LoginSession
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.viewmodel.JDBaseViewModel
import jd.cdyjy.inquire.util.JsonUtils

class AddPatientActivityVM : JDBaseViewModel() {
    private val patientManagerRepository = PatientManagerRepository()

    /**
     * Currently displayed patients. This may be a filtered subset of allPatient, but it holds the
     * same entry objects.
     */
    val patientList = MutableLiveData<ArrayList<PatientSearchEntity>>()
    /**
     * Appended to by getAllPatient. searchPatient and getPatientsByGroupIds derive from it, so
     * before the fetch arrives they post empty lists.
     */
    private val allPatient = arrayListOf<PatientSearchEntity>()

    val selectedCount = MutableLiveData<Int>()

    val sendPlanOrThingsResult = MutableLiveData<Boolean>()

    val groupInfo = MutableLiveData<ArrayList<PatientGroupEntity.GroupInfo>>()

    fun getAllPatient(ids: String?) {
        addDisposable(patientManagerRepository.searchPatient("")
                .subscribe(object : YzDefaultErrorHandlerSubscriber<ArrayList<PatientSearchEntity>?>() {
                    override fun onNext(t: ArrayList<PatientSearchEntity>?) {
                        t?.let {
                            if (!TextUtils.isEmpty(ids)) {
                                // ids is comma-separated, e.g. "3,7" preselects patients 3 and 7.
                                // The posted count is the number of fetched patients
                                // marked selected.
                                val candidateList = ids!!.split(",")
                                t.forEach {
                                    if (candidateList.contains(it.patientId.toString())) {
                                        it.isSelected = true
                                    }
                                }
                                selectedCount.postValue(t.count { it.isSelected })
                            }
                            allPatient.addAll(it)
                            patientList.postValue(it)
                        }
                    }

                    override fun onErrorCompleted() {
                    }
                }))
    }

    fun searchPatient(keyword: String) {
        val searchList = arrayListOf<PatientSearchEntity>()
        if (TextUtils.isEmpty(keyword)) {
            searchList.addAll(allPatient)
        } else {
            // This is a plain, case-sensitive substring match on the name, so keyword "An" does
            // not match "an". Entries with a null name never match.
            searchList.addAll(allPatient.filter { it.patientName?.contains(keyword) ?: false })
        }
        patientList.postValue(searchList)
    }

    fun updateSelectCount() {
        selectedCount.postValue(allPatient.filter { it.isSelected }.size)
    }

    fun selectAll() {
        val prePatients = patientList.value
        // Only the displayed list is toggled. If every shown entry is selected, all are cleared;
        // otherwise all are selected. For example, 2 of 3 shown selected makes all 3 selected. A
        // null list counts as all selected but has nothing to change.
        val isAllSelected = prePatients?.all { it.isSelected } ?: true
        prePatients?.forEach { it.isSelected = !isAllSelected }
        // The count is taken over allPatient, so selections hidden by the current filter stay in
        // the total.
        val selectedPatient = allPatient.filter { it.isSelected }.size
        selectedCount.postValue(selectedPatient)
        patientList.postValue(prePatients)
    }

    fun getSelectedPatient(): ArrayList<PatientSearchEntity> {
        val list = allPatient.filter { it.isSelected }
        if (list.isEmpty()) {
            // After the toast the empty list is still returned, so callers must check for it
            // themselves.
            showToast("请选择患者")
        }
        return list as ArrayList<PatientSearchEntity>
    }

    fun handleSendToPatients(h5Data: String, patients: ArrayList<PatientSearchEntity>) {
        if (patients.isEmpty()) {
            showToast("请选择患者")
            return
        }
        // The request type depends on whether the raw JSON text contains that field name anywhere.
        // Any other payload is parsed as the send-things request.
        if (h5Data.contains("sendPlanItemParamDTOList")) {
            val sendPlanToPatientListBean: SendPlanToPatientListBean = JsonUtils.getInstance().fromJson(h5Data, SendPlanToPatientListBean::class.java)
            sendPlanToPatients(sendPlanToPatientListBean, patients)
        } else {
            val sendThingsToPatientListBean: SendThingsToPatientListBean = JsonUtils.getInstance().fromJson(h5Data, SendThingsToPatientListBean::class.java)
            sendThingsToPatients(sendThingsToPatientListBean, patients)
        }
    }

    private fun sendPlanToPatients(bean: SendPlanToPatientListBean, patients: ArrayList<PatientSearchEntity>) {
        // Recipient ids and the current doctor's id and pin are written into the parsed bean
        // before the request, overwriting any values the JSON carried.
        bean.patientIdList = patients.map { it.patientId } as ArrayList<Long>
        bean.doctorId = LoginSession.userInfo().doctorId
        bean.doctorPin = LoginSession.getPin()
        addDisposable(patientManagerRepository.sendPlanToPatientList(bean)
                .subscribe(object : YzDefaultErrorHandlerSubscriber<Boolean>() {
                    override fun onNext(t: Boolean?) {
                        t?.let {
                            // Only a true response is posted, so observers see success alone. A
                            // false response ends in a toast, and onErrorCompleted shows the same
                            // toast.
                            if (it) {
                                sendPlanOrThingsResult.postValue(it)
                            }else{
                                showToast("发送随访计划失败")
                            }
                        }
                    }

                    override fun onErrorCompleted() {
                        showToast("发送随访计划失败")
                    }
                }))
    }

    private fun sendThingsToPatients(bean: SendThingsToPatientListBean, patients: ArrayList<PatientSearchEntity>) {
        bean.patientIdList = patients.map { it.patientId } as ArrayList<Long>
        bean.doctorId = LoginSession.userInfo().doctorId
        bean.doctorPin = LoginSession.getPin()
        addDisposable(patientManagerRepository.sendThingsToPatientList(bean)
                .subscribe(object : YzDefaultErrorHandlerSubscriber<Boolean>() {
                    override fun onNext(t: Boolean?) {
                        t?.let {
                            if (it) {
                                sendPlanOrThingsResult.postValue(it)
                            }else{
                                showToast("发送失败")
                            }
                        }
                    }

                    override fun onErrorCompleted() {
                        showToast("发送失败")
                    }
                }))
    }

    fun getGroupInfo_2() {
        // Cached groups are re-posted so observers are notified without another request. A null
        // response never fills the cache, so the next call fetches again.
        if (groupInfo.value != null) {
            groupInfo.postValue(groupInfo.value)
        } else {
            addDisposable(patientManagerRepository.getPatientGroup().subscribe(object : YzDefaultErrorHandlerSubscriber<PatientGroupEntity?>() {
                override fun onNext(t: PatientGroupEntity?) {
                    t?.let {
                        groupInfo.postValue(it.labelInfoDTOList)
                    }
                }

                override fun onErrorCompleted() {
                    showToast("获取分组信息失败")
                }
            }))
        }
    }

    /**
     * The ids are matched against patientId. An empty list posts the allPatient instance itself
     * rather than a copy.
     */
    fun getPatientsByGroupIds(ids: ArrayList<Long>) {
        if (ids.isEmpty()) {
            patientList.postValue(allPatient)
        } else {
            patientList.postValue(ArrayList(allPatient.filter { ids.contains(it.patientId) }))
        }
    }

    fun getFormatNames(patients: ArrayList<PatientSearchEntity>): String {
        val sb = StringBuilder()
        // Names are joined with the 、 separator, with none after the last, so names A, B, C give
        // "A、B、C".
        patients.forEachIndexed { index, patientSearchEntity ->
            sb.append(patientSearchEntity.patientName)
            if (index != patients.size - 1) {
                sb.append("、")
            }
        }
        return sb.toString()
    }

    fun getArrayListIds(patients: ArrayList<PatientSearchEntity>): ArrayList<Int?> {
        val ids = arrayListOf<Int?>()
        patients.forEach {
            // Each id is converted with toInt, and a null id stays null in its slot, so the output
            // has the same size and order as the input.
            ids.add(it.patientId?.toInt())
        }
        return ids
    }

}
