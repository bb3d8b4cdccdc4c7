package com.jd.dh.app.ui.patient;

/**
 * Told when the patient-management second-level page closes with RESULT_OK.
 */
public interface PatientManageOtherPageCallback {
    void onPatientManageOtherPageReturned();
}
