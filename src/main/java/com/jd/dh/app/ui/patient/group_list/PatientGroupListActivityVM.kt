/*
 * Fetches the group list and deletes groups through PatientManagerRepository, exposing the results
 * as two LiveData values. patientGroup carries the whole list. deleteGroupResult carries only the
 * adapter position of a deleted row, so the caller must pass the position it wants removed, and
 * the list is not fetched again after a delete.
 */
package com.jd.dh.app.ui.patient.group_list

import androidx.lifecycle.MutableLiveData
import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.api.yz.patient.PatientManagerRepository
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.viewmodel.JDBaseViewModel

class PatientGroupListActivityVM : JDBaseViewModel() {

    private val patientManagerRepository = PatientManagerRepository()
    val patientGroup = MutableLiveData<ArrayList<PatientGroupEntity.GroupInfo>>()
    //删除分组
    val deleteGroupResult = MutableLiveData<Int>()

    fun getPatientGroup_2() {
        val disposable = patientManagerRepository.getPatientGroup()
                .subscribe(object : YzDefaultErrorHandlerSubscriber<PatientGroupEntity?>() {
                    override fun onNext(t: PatientGroupEntity?) {
                        t?.run {
                            // Posts labelInfoDTOList as received. A null response posts nothing.
                            patientGroup.postValue(t.labelInfoDTOList)
                        }

                    }

                    override fun onErrorCompleted() {

                    }

                })
        addDisposable(disposable)
    }

    fun deleteGroup(groupId: Long, position: Int) {
        // The repository takes the id as a string.
        val disposable = patientManagerRepository.deleteGroupByIds(groupId.toString())
                .subscribe(object : YzDefaultErrorHandlerSubscriber<Boolean?>() {
                    override fun onNext(t: Boolean?) {
                        t?.run {
                            // true posts the position back for removal, false shows a failure
                            // toast, and null does nothing at all.
                            if (t) {
                                deleteGroupResult.postValue(position)
                            } else {
                                showToast("删除失败")
                            }

                        }
                    }

                    override fun onErrorCompleted() {
                        // An error shows the same failure toast as a false result, and the row
                        // stays in the list.
                        showToast("删除失败")
                    }

                })
        addDisposable(disposable)
    }
}
