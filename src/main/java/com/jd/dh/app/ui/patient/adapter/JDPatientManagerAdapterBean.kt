/*
 * Plain mutable holder for one patient management row, with every text field defaulting to an
 * empty string and patientId to -1.
 */
package com.jd.dh.app.ui.patient.adapter

class JDPatientManagerAdapterBean {

    /**
     * 患者姓名
     */
    var patientName: String? = ""

    /**
     * 患者年龄
     */
    var patientAge: String? = ""

    /**
     * 患者性别
     */
    var patientGander: String? = ""

    /**
     * 患者消息内容
     */
    var imContent: String? = ""

    /**
     * 患者消息时间
     */
    var imTime: String? = ""

    /**
     * 未读消息数
     */
    var unRead: String? = ""

    /**
     * 患者ID
     */
    var patientId: Int? = -1


    var consultTypeName: String? = ""
}
