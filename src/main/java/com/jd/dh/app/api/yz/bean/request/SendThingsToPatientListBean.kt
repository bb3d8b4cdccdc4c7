/*
 * Request body for sending one tool, an article or video per articleType, to a list of patients.
 * Gson keeps only the @Expose fields when set to exclude unannotated ones.
 */
package com.jd.dh.app.api.yz.bean.request

import com.google.gson.annotations.Expose

class SendThingsToPatientListBean {
    var doctorPin:String = ""
    var doctorId:Long = 0
  @Expose var toolId: Long = 0

    var patientIdList: java.util.ArrayList<Long>? = null
    /**
     * 资料类型(1：文章 2：视频)
     */
  @Expose   var articleType = 0

    /**
     * 任务类型
     */
  @Expose var taskType = 0
}
