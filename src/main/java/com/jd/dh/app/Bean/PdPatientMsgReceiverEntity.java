package com.jd.dh.app.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A receiver of a mass message: the patient's id, name, sex (1 male), age and remark tag.
 */
public class PdPatientMsgReceiverEntity implements Parcelable {
    public int receiverId;
    public String receiverName;
    public int sex;
    public String ageStr;
    public String tag;

    protected PdPatientMsgReceiverEntity(Parcel in) {
        receiverId = in.readInt();
        receiverName = in.readString();
        sex = in.readInt();
        ageStr = in.readString();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(receiverId);
        dest.writeString(receiverName);
        dest.writeInt(sex);
        dest.writeString(ageStr);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PdPatientMsgReceiverEntity> CREATOR = new Creator<PdPatientMsgReceiverEntity>() {
        @Override
        public PdPatientMsgReceiverEntity createFromParcel(Parcel in) {
            return new PdPatientMsgReceiverEntity(in);
        }

        @Override
        public PdPatientMsgReceiverEntity[] newArray(int size) {
            return new PdPatientMsgReceiverEntity[size];
        }
    };
}
