/*
 * One patient in a group; every field is nullable, so readers must handle missing values.
 */
package com.jd.dh.app.api.yz.bean.response

class GroupPatientListEntity {
    var patientId:Long? =0
    var patientName:String? =""

    var sex:Int? =0
    var age:String? =""
    var tag:String? =""

    var doctorPin:String? = ""

}
