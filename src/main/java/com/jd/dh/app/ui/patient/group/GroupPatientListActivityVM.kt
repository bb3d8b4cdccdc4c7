/*
 * Holds the group screen's network work. It loads a group's patients and saves a group name with
 * its member ids through PatientManagerRepository, and posts the results to two LiveData fields
 * that the activity observes. Each subscription is handed to addDisposable, and formatPatientIds
 * builds the id string used by both saving and the picker.
 */
package com.jd.dh.app.ui.patient.group

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.jd.dh.app.api.yz.bean.request.SavePatientToGroupRequestBean
import com.jd.dh.app.api.yz.bean.response.GroupPatientListEntity
import com.jd.dh.app.api.yz.patient.PatientManagerRepository
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.viewmodel.JDBaseViewModel

class GroupPatientListActivityVM : JDBaseViewModel() {
  private val patientManagerRepository = PatientManagerRepository()

  val patientList = MutableLiveData<ArrayList<GroupPatientListEntity>?>()
  val saveGroupResult = MutableLiveData<Boolean?>()

  fun getGroupPatientList(groupId: Long) {
    // The group id is sent as a string, and a null response is dropped so patientList keeps its
    // last value; onErrorCompleted adds nothing beyond the subscriber's default handling.
    addDisposable(patientManagerRepository.getGroupPatientList(groupId.toString()).subscribe(object : YzDefaultErrorHandlerSubscriber<ArrayList<GroupPatientListEntity>?>() {
      override fun onNext(t: ArrayList<GroupPatientListEntity>?) {
        if (t != null) {
          patientList.postValue(t)
        }
      }

      override fun onErrorCompleted() {

      }
    }))
  }

  fun saveGroupInfo(groupName: String, groupId: Long, ids: String) {
    // The name is checked before the ids, and either one being empty shows a toast and returns
    // without sending a request.
    if (TextUtils.isEmpty(groupName)) {
      showToast("请输入组名")
      return
    }
    if (TextUtils.isEmpty(ids)) {
      showToast("请添加患者")
      return
    }
    val patient = SavePatientToGroupRequestBean()
    // With an id of 0 the bean's groupId keeps its default value.
    if (groupId!= 0L) {
      patient.groupId = groupId
    }
    patient.groupName = groupName
    patient.patientIds = ids
    addDisposable(patientManagerRepository.saveGroupPatientList(patient).subscribe(object : YzDefaultErrorHandlerSubscriber<Boolean?>() {
      override fun onNext(t: Boolean?) {
        // True is posted to saveGroupResult, false shows a failure toast, and null is ignored.
        if (t != null) {
          if (t) {
            saveGroupResult.postValue(t)
          } else {
            showToast("保存失败")
          }
        }
      }

      override fun onErrorCompleted() {

      }

    }))

  }

  fun formatPatientIds(data: List<GroupPatientListEntity>?): String {
    // Ids 12, 7 and 30 give "12,7,30", because a comma is appended after every id except the last;
    // a null or empty list gives "".
    val builder = StringBuilder()
    data?.forEachIndexed { index, groupPatientListEntity ->
      builder.append(groupPatientListEntity.patientId)
      if (index < data.size - 1) {
        builder.append(",")
      }
    }
    return builder.toString()
  }


  fun deletePatient(patientId: Long, position: Int) {

  }

}
