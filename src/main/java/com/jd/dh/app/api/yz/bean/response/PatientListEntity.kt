/*
 * Response listing a doctor's patient conversations; total is a separate number and need not equal
 * the size of list.
 */
package com.jd.dh.app.api.yz.bean.response

import java.util.ArrayList

class PatientListEntity {
    var total:Int =0

    var list :ArrayList<PatientMessage>? =null

    /**
     * One patient's consultation summary, with the last message, the unread count and the consult
     * type.
     */
    class PatientMessage{
        var mid:Int =0
        var doctorPin: String = ""
        /**
         * -1 here and in patientId marks an id not yet set, kept apart from zero.
         */
        var doctorId: Int = -1

        var patientId: Int = -1
        var patientName:String =""
        //患者性别 1 男 2 女
        var patientSex:Int = 0
        //患者年龄
        var age:Int = 0
        //疾病名称
        var  diseaseName:String =""

        var  sid:String =""
        //最后一条消息
        var  lastMsg:String =""
        //最后一条消息的时间
        var  lastMsgTime:String =""
        //患者年龄2 0天 1个月 1岁
         var  patientAgeString:String = ""
        //0 图文咨询 1视频咨询 2 语音咨询
         var  consultType:Int = 0

         var  unreadMesTotal:Int = 0

        var consultTypeName: String? =""


    }
}
