/*
 * Relative endpoint paths for consultation calls, used as the annotation values in the
 * consultation Retrofit interface.
 */
package com.jd.dh.app.api.yz.diag;

public class YZDiagHttpAddress {
    /**
     * Posted to by the repository's updatediagStatus, which submits a refund request with its
     * reason and type.
     */
    public static final String D_DIAG_UPDATECHANGEDESC = "/d/diag/updatediagStatus";
    public static final String D_DIAG_LISTCHANGEDESC = "/d/diag/listChangeDesc";
    public static final String D_DIAG_LOGINTOKEN = "/d/diag/loginToken";
    public static final String D_DIAG_GETDIAGDETAIL = "/d/diag/getDiagDetail";
    /**
     * IM variant of the detail path above; both take diagId as a query parameter.
     */
    public static final String D_DIAG_GETDIAGDETAIL4IM = "/d/diag/getDiagDetail4IM";
    public static final String D_DIAG_DOCTORREPLAYREQUEST = "/d/diag/doctorReplayRequest";
    public static final String D_DIAG_DOCTORACTIVEPHONE = "/d/diag/doctorActivePhone";
    /**
     * Target of each phone status poll, keyed by meetingId.
     */
    public static final String D_DIAG_POLLPHONERESULT = "/d/diag/pollPhoneResult";
    public static final String D_DIAG_NEWESTDIAGDETAIL = "/d/diag/newestDiagDetail";
    public static final String D_DIAG_CONFIRM_PHONE_ORDER = "/d/diag/confirmPhoneOrder";
    public static final String D_DIAG_PATIENT_FILE_DETAIL = "/d/diag/getPatientHealthDetail";
    /**
     * Nested one level deeper than the others, under doctorPatientRef, for saving a patient
     * remark.
     */
    public static final String D_DIAG_SAVE_PATIENT_REMARK = "/d/diag/doctorPatientRef/saveGroupPatientRemark";
}
