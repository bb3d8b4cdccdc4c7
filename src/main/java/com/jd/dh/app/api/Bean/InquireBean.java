/*
 * Carries one consultation order: the patient, the order's type and states, descriptions and
 * pictures, prescription flags, timing values, read and unread counters, and the chat session id.
 * Most fields are private behind getters and setters, while those from businessId on are mostly
 * public and used directly. A few accessors further down are second names over fields that already
 * have accessors, so both names of a pair always see one value. The class is Serializable, so it
 * can travel in an Intent or Bundle.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问诊单
 */
public class InquireBean implements Serializable {

    private long diagId;
    private long patientId;
    private String patientPin;
    private String patientName;
    private int patientSex;
    /**
     * Age as text, kept apart from the int age field further down; setting one leaves the other
     * unchanged.
     */
    private String ageString;
    private int diagType;
    private String diagName;
    /**
     * diagStatus and diagnoseStatus are two separate ints with their own accessors; neither is
     * derived from the other.
     */
    private int diagStatus;
    private int diagnoseStatus;
    private String diagDesc;
    private String diseaseDesc;
    /**
     * diseasePics is a single String, unlike the list fields offlineDiagPicList and
     * tongueAndFacePicsList below.
     */
    private String diseasePics;
    private int businessType;
    private String treatmentMessage;
    private int cancelCode;
    private String cancelReason;
    private String diagnoseEndReason;
    private String statusReason;
    private long orderId;
    private long orderTime;
    private long appointmentTime;
    /**
     * timeout also backs getTimeOut, a second getter that differs only in casing.
     */
    private long timeout;
    private long leftTime;
    private String overTime;
    private boolean timeoutOver;
    private boolean lessThan24Hour;
    /**
     * isRead is an int, not a boolean, and its getter is getIsRead.
     */
    private int isRead;
    private int unreadNum;
    private String unreadFirstContent;
    private long unreadFirstTime;
    private String lastMessage;
    private String profix;
    private String sid;
    private long regCode;
    private int rxAuth;
    private int rxStu;
    /**
     * Its boolean getter is isHasRxBool, formed from the field name.
     */
    private boolean hasRxBool;
    private boolean open;
    private boolean againRefresh;
    /**
     * From here on the fields are public and have no accessors, except age and freeReplyCount at
     * the end, which are private and have setters only.
     */
    public String businessId;
    public String diagTypeName;
    public String diseaseName;
    public String drugAllergy;
    public String familyIllHistory;
    public String marriedHistory;
    public String takeDrug;
    public boolean offlineDiag;
    public String offlineDiagHospital;
    public String offlineDiagResult;
    /**
     * The list fields are typed ArrayList rather than List and stay null until set.
     */
    public ArrayList<String> offlineDiagPicList;
    public ArrayList<String> tongueAndFacePicsList;
    public String patientPhone;
    public String patientHeight;
    public String patientWeight;
    public boolean isCurrentInquiry;
    public boolean shouldShowHeader;
    /**
     * Private with a setter only; no getter reads it in this class.
     */
    private int age;
    private int freeReplyCount;

    public long getDiagId() {
        return diagId;
    }

    public void setDiagId(long diagId) {
        this.diagId = diagId;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getPatientPin() {
        return patientPin;
    }

    public void setPatientPin(String patientPin) {
        this.patientPin = patientPin;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getAgeString() {
        return ageString;
    }

    public void setAgeString(String ageString) {
        this.ageString = ageString;
    }

    public int getDiagType() {
        return diagType;
    }

    public void setDiagType(int diagType) {
        this.diagType = diagType;
    }

    public String getDiagName() {
        return diagName;
    }

    public void setDiagName(String diagName) {
        this.diagName = diagName;
    }

    public int getDiagStatus() {
        return diagStatus;
    }

    public void setDiagStatus(int diagStatus) {
        this.diagStatus = diagStatus;
    }

    public int getDiagnoseStatus() {
        return diagnoseStatus;
    }

    public void setDiagnoseStatus(int diagnoseStatus) {
        this.diagnoseStatus = diagnoseStatus;
    }

    public String getDiagDesc() {
        return diagDesc;
    }

    public void setDiagDesc(String diagDesc) {
        this.diagDesc = diagDesc;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public String getDiseasePics() {
        return diseasePics;
    }

    public void setDiseasePics(String diseasePics) {
        this.diseasePics = diseasePics;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getTreatmentMessage() {
        return treatmentMessage;
    }

    public void setTreatmentMessage(String treatmentMessage) {
        this.treatmentMessage = treatmentMessage;
    }

    public int getCancelCode() {
        return cancelCode;
    }

    public void setCancelCode(int cancelCode) {
        this.cancelCode = cancelCode;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getDiagnoseEndReason() {
        return diagnoseEndReason;
    }

    public void setDiagnoseEndReason(String diagnoseEndReason) {
        this.diagnoseEndReason = diagnoseEndReason;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public boolean isTimeoutOver() {
        return timeoutOver;
    }

    public void setTimeoutOver(boolean timeoutOver) {
        this.timeoutOver = timeoutOver;
    }

    public boolean isLessThan24Hour() {
        return lessThan24Hour;
    }

    public void setLessThan24Hour(boolean lessThan24Hour) {
        this.lessThan24Hour = lessThan24Hour;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getUnreadFirstContent() {
        return unreadFirstContent;
    }

    public void setUnreadFirstContent(String unreadFirstContent) {
        this.unreadFirstContent = unreadFirstContent;
    }

    public long getUnreadFirstTime() {
        return unreadFirstTime;
    }

    public void setUnreadFirstTime(long unreadFirstTime) {
        this.unreadFirstTime = unreadFirstTime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getProfix() {
        return profix;
    }

    public void setProfix(String profix) {
        this.profix = profix;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getRegCode() {
        return regCode;
    }

    public void setRegCode(long regCode) {
        this.regCode = regCode;
    }

    public int getRxAuth() {
        return rxAuth;
    }

    public void setRxAuth(int rxAuth) {
        this.rxAuth = rxAuth;
    }

    public int getRxStu() {
        return rxStu;
    }

    public void setRxStu(int rxStu) {
        this.rxStu = rxStu;
    }

    public boolean isHasRxBool() {
        return hasRxBool;
    }

    public void setHasRxBool(boolean hasRxBool) {
        this.hasRxBool = hasRxBool;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isAgainRefresh() {
        return againRefresh;
    }

    public void setAgainRefresh(boolean againRefresh) {
        this.againRefresh = againRefresh;
    }

    /**
     * Reads the same patientName field as getPatientName.
     */
    public String getName() {
        return patientName;
    }

    /**
     * Writes patientName, so getPatientName sees the value too.
     */
    public void setName(String name) {
        this.patientName = name;
    }

    /**
     * Writes patientSex, the same storage as setPatientSex.
     */
    public void setGender(int gender) {
        this.patientSex = gender;
    }

    /**
     * Sets the int age only; ageString is not touched.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * freeReplyCount can be set but has no getter in this class.
     */
    public void setFreeReplyCount(int freeReplyCount) {
        this.freeReplyCount = freeReplyCount;
    }

    /**
     * Returns the same value as getPatientSex.
     */
    public int getGender() {
        return patientSex;
    }

    /**
     * Returns the same value as getAgeString.
     */
    public String getAgeStr() {
        return ageString;
    }

    /**
     * Returns the same value as getTimeout; only the casing differs.
     */
    public long getTimeOut() {
        return timeout;
    }

    /**
     * Has the same effect as setAppointmentTime; the extra name changes nothing.
     */
    public void setAppointmentTimeLong(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    /**
     * Boxed overload: a null Long stores 0 instead of throwing on unboxing, so setPatientId((Long)
     * null) leaves patientId at 0. A call with a long value picks the primitive overload above.
     */
    public void setPatientId(Long patientId) {
        this.patientId = patientId == null ? 0 : patientId;
    }
}
