/*
 * Carries one prescription, test sheet or diagnosis message. MultiItemEntity lets a multi-type
 * list show it, and Parcelable lets Android components pass it to each other. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, or values shift into the wrong
 * fields.
 */
package com.jd.dh.app.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 处方单、检验单、诊断单公用数据结构
 * 在逻辑层编码成PatientMsg要求的格式
 */
public class PdPatientMsgItemEntity implements MultiItemEntity, Parcelable {
    public String senderPin;    //发送者Pin
    public int receiverNumber;  //接收者数量
    /**
     * v_patient_order,myPrescription
     * v_patient_order,yourPrescription
     * v_test_paper,myTestPaperAlready
     * v_test_paper,myTestPaperNo
     * v_patient_diagnose,yourDiagnose
     * v_patient_diagnose,myDiagnose
     */
    public String msgType;
    public String data;         //携带的数据，构造出符合msgType要求的特定格式
    public boolean sendStatus;  //发送状态

    public ArrayList<PdPatientMsgReceiverEntity> receiver;  //只有PrescriptionOutBoxEntity有效

    @Override
    public int getItemType() {
        // Every instance reports view type 1, whatever its msgType, so the list adapter renders
        // them all with one layout.
        return 1;
    }

    /**
     * Reads in exactly the order writeToParcel writes: senderPin, receiverNumber, msgType, data,
     * sendStatus, receiver.
     */
    protected PdPatientMsgItemEntity(Parcel in) {
        senderPin = in.readString();
        receiverNumber = in.readInt();
        msgType = in.readString();
        data = in.readString();
        // The boolean travels as a byte, 1 or 0, and any nonzero byte reads back as true.
        sendStatus = in.readByte() != 0;
        // The receiver entities are rebuilt through their own CREATOR, matching writeTypedList on
        // the write side.
        receiver = in.createTypedArrayList(PdPatientMsgReceiverEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderPin);
        dest.writeInt(receiverNumber);
        dest.writeString(msgType);
        dest.writeString(data);
        dest.writeByte((byte) (sendStatus ? 1 : 0));
        dest.writeTypedList(receiver);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to unparcel the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PdPatientMsgItemEntity> CREATOR = new Creator<PdPatientMsgItemEntity>() {
        @Override
        public PdPatientMsgItemEntity createFromParcel(Parcel in) {
            return new PdPatientMsgItemEntity(in);
        }

        @Override
        public PdPatientMsgItemEntity[] newArray(int size) {
            return new PdPatientMsgItemEntity[size];
        }
    };

}
