/*
 * Loads one group's patients from PatientManagerRepository and republishes them as
 * PatientSearchEntity objects, so the activity can show them with its search adapter. The
 * subscription is handed to addDisposable, and results reach the activity only through
 * systemGroupList.
 */
package com.jd.dh.app.ui.patient.group

import androidx.lifecycle.MutableLiveData
import com.jd.dh.app.api.yz.bean.response.GroupPatientListEntity
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.api.yz.patient.PatientManagerRepository
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.viewmodel.JDBaseViewModel

class SystemGroupActivityVM: JDBaseViewModel() {

    private val patientManagerRepository = PatientManagerRepository()

    val systemGroupList = MutableLiveData<ArrayList<PatientSearchEntity>>()


    fun getSystemGroupList(groupId: Long) {
        // The repository takes the id as a string, so 42L is sent as "42".
        val disposable = patientManagerRepository.getGroupPatientList(groupId.toString())
                .subscribe(object : YzDefaultErrorHandlerSubscriber<ArrayList<GroupPatientListEntity>?>(){
                    override fun onNext(t: ArrayList<GroupPatientListEntity>?) {
                        // A null response posts nothing, so the list already shown stays as it
                        // was.
                        t?.run {
                            coverToSearchEntity(t)
                        }
                    }
                    // Nothing is posted on error, so the activity keeps whatever list it had.
                    override fun onErrorCompleted() {

                    }
                })
        addDisposable(disposable)
    }

    /**
     * Copies six fields per item, and every other field of the group entity is dropped. An empty
     * input posts an empty list, which clears the adapter. postValue lets this run off the main
     * thread.
     */
    private fun coverToSearchEntity(lists: ArrayList<GroupPatientListEntity>) {
        val searchList = arrayListOf<PatientSearchEntity>()
        lists.forEach {
            val search = PatientSearchEntity()
             search.sex = it.sex
                     search.age = it.age
                     search.tag = it.tag
                     search.patientName = it.patientName
                     search.doctorPin = it.doctorPin
                     search.patientId = it.patientId
            searchList.add(search)
        }
        systemGroupList.postValue(searchList)
    }
}
