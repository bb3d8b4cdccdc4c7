/*
 * Search result for a patient that can be passed between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. Adding a field
 * therefore means changing both at the same position, or every later field is read wrongly.
 */
package com.jd.dh.app.api.yz.bean.response

import android.os.Parcel
import android.os.Parcelable

class PatientSearchEntity(): Parcelable{
    var patientId: Long? = 0
    var patientName: String? = ""

    var sex: Int? = 0
    var age: String? = ""
    var tag: String? = ""

    var sid: String? = ""
    var doctorPin: String? = ""

    /**
     * 选中状态
     */
    var isSelected: Boolean = false

    constructor(parcel: Parcel) : this() {
        // A null patientId or sex is written as 0 and comes back as 0, so null does not survive a
        // round trip.
        patientId = parcel.readLong()
        patientName = parcel.readString()
        sex = parcel.readInt()
        age = parcel.readString()
        tag = parcel.readString()
        sid = parcel.readString()
        doctorPin = parcel.readString()
        // isSelected is stored as one byte, 1 for true and 0 for false.
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(patientId ?: 0)
        parcel.writeString(patientName)
        parcel.writeInt(sex ?: 0)
        parcel.writeString(age)
        parcel.writeString(tag)
        parcel.writeString(sid)
        parcel.writeString(doctorPin)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a field named CREATOR, so the companion object keeps that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<PatientSearchEntity> {
        override fun createFromParcel(parcel: Parcel): PatientSearchEntity {
            return PatientSearchEntity(parcel)
        }

        override fun newArray(size: Int): Array<PatientSearchEntity?> {
            return arrayOfNulls(size)
        }
    }

}
