/*
 * Request body that puts patients, listed in one string, into a group.
 */
package com.jd.dh.app.api.yz.bean.request

class SavePatientToGroupRequestBean {
    var groupId:Long =0L
    var groupName:String =""
    /*患者id*/
    var patientIds:String =""
}
