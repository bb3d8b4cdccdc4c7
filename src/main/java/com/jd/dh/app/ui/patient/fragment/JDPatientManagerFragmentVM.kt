/*
 * Fetches one page of ten patients from the repository and turns each record into display-ready
 * strings for the list adapter. Results reach patientList through postValue, so the subscriber
 * need not run on the main thread. A failed request posts null, which the fragment reads as
 * failure. coverEntity builds the labels, and coverTime reduces the last-message time to a clock
 * time, a relative day or a date.
 */
package com.jd.dh.app.ui.patient.fragment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jd.dh.app.api.yz.bean.response.PatientListEntity
import com.jd.dh.app.api.yz.patient.PatientManagerRepository
import com.jd.dh.app.ui.patient.adapter.JDPatientManagerAdapterBean
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.viewmodel.JDBaseViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class JDPatientManagerFragmentVM: JDBaseViewModel() {

  private val patientManagerRepository = PatientManagerRepository()

  /**
   * Holds only the latest page, not the accumulated list; the fragment decides whether to replace
   * or append.
   */
  val patientList = MutableLiveData<ArrayList<JDPatientManagerAdapterBean>?>()
  // 获取患者列表
  fun getPatientList(page: Int) {
    patientManagerRepository.getPatientList(page,10)
      .subscribe(object : YzDefaultErrorHandlerSubscriber<PatientListEntity?>() {
        override fun onNext(t: PatientListEntity?) {
          t?.let {
            patientList.postValue(coverEntity(it))
          }
        }

        override fun onErrorCompleted() {
          patientList.postValue(null)
        }

      })
  }


  /**
   * Returns an empty list, never null, when entity or its list is null. The fragment then treats
   * the result as a short final page.
   */
  private fun coverEntity(entity: PatientListEntity?): ArrayList<JDPatientManagerAdapterBean> {
    val tmpList = ArrayList<JDPatientManagerAdapterBean>()
    entity?.list?.let {
      for(l in it){
        tmpList.add(
          JDPatientManagerAdapterBean().apply {
            patientName = l.patientName
            patientAge = l.age.toString()
            // Zero unread gives an empty string. A count of 5 gives the number with a suffix in
            // brackets, and 120 is capped to "[99+]".
            unRead = if (l.unreadMesTotal == 0) {
              ""
            } else {
              val count = if (l.unreadMesTotal > 99) {
                "99+"
              } else {
                l.unreadMesTotal.toString() + "条"
              }

              "[$count]"
            }
            imContent = l.lastMsg
            // Sex codes 1 and 2 map to two labels; any other value gets the third.
            patientGander = when (l.patientSex){
              1 -> "男"
              2 -> "女"
              else -> "保密"
            }
            imTime = coverTime(l.lastMsgTime)
            patientId = l.patientId
            consultTypeName = l.consultTypeName
          }
        )
      }
    }
    return tmpList
  }

  /**
   * Expects a date, a space, then a clock time. Empty input, or input with no space, yields "".
   */
  private fun coverTime(time:String?) :String{
    if (TextUtils.isEmpty(time)) {
      return ""
    }

    val split = time!!.split(" ")
    if (split.size <= 1) {
      return ""
    }

    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val year = simpleDateFormat.parse(split[0])!!
    var day = split[1]
    val dateNow = simpleDateFormat.parse(simpleDateFormat.format(Date()))!!
    // whole calendar days between the message date and today
    when (Math.round((dateNow.time - year.time) / 86_400_000.0)) {
      0L -> {}
      1L -> day = "昨天"
      2L -> day = "前天"
      else -> day = split[0]
    }
    return day
  }
}
