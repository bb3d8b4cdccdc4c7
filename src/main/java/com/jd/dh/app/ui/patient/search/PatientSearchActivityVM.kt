/*
 * Runs a patient keyword search through PatientManagerRepository and publishes the outcome in
 * patientList for the activity to observe.
 */
package com.jd.dh.app.ui.patient.search

import androidx.lifecycle.MutableLiveData
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.api.yz.patient.PatientManagerRepository
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.viewmodel.JDBaseViewModel

class PatientSearchActivityVM : JDBaseViewModel() {
    private val patientManagerRepository = PatientManagerRepository()
    val patientList = MutableLiveData<ArrayList<PatientSearchEntity>>()

    fun searchPatient(keyWord: String) {
        addDisposable(patientManagerRepository.searchPatient(keyWord)
                .subscribe(object : YzDefaultErrorHandlerSubscriber<ArrayList<PatientSearchEntity>>() {
                    override fun onNext(t: ArrayList<PatientSearchEntity>?) {
                        // postValue can be called off the main thread. If several values are
                        // posted before the main thread runs, observers see only the last.
                        patientList.postValue(t)
                    }

                    override fun onErrorCompleted() {
                        // Errors post null, which the activity ignores, so earlier results stay on
                        // screen.
                        patientList.postValue(null)
                    }
                }))
    }
}
