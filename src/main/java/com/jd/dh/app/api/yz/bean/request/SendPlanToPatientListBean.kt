/*
 * Request body for sending a template plan to a list of patients. Each SendPlanItemParam schedules
 * one template item through a time unit and value. When Gson is built to exclude fields without
 * @Expose, doctorPin, doctorId and patientIdList are left out of the JSON.
 */
package com.jd.dh.app.api.yz.bean.request

import com.google.gson.annotations.Expose

import java.util.ArrayList

class SendPlanToPatientListBean {
    var doctorPin:String = ""
    var doctorId:Long = 0

    @Expose var startTime: String = ""
    @Expose
    var templatePlanId: Long = 0L

    var patientIdList: java.util.ArrayList<Long>? = null
    @Expose
    var sendPlanItemParamDTOList: ArrayList<SendPlanItemParam>? = null
    /**
     * 任务类型
     */
    @Expose
    var taskType = 0


    class  SendPlanItemParam{
        @Expose
        var templateItemId: Long = 0
        @Expose
        var taskTimeUnit: Int = 0

        /**
         * 第几天发送
         */
        @Expose
        var taskTimeValue: Int = 0
    }
}
