/*
 * Response listing a doctor's patient groups as GroupInfo labels, each with a count and patient
 * ids.
 */
package com.jd.dh.app.api.yz.bean.response

class PatientGroupEntity {
    var zjLabelNum:Int = 0
    var labelInfoDTOList: java.util.ArrayList<GroupInfo>? = null

    class GroupInfo {
        var labelType = 0
        var labelId = 0L
        var labelName =""
        var count = 0
        /**
         * count is stored on its own and is not derived from this list's size.
         */
        var patientIdList: java.util.ArrayList<Long>? = null

        /**
         * 选中状态
         */
        var isSelected: Boolean = false

        var doctorPin =""


    }
}
