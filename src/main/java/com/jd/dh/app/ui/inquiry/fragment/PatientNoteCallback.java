package com.jd.dh.app.ui.inquiry.fragment;

/**
 * Receives the patient note edited on the remark screen.
 */
public interface PatientNoteCallback {
    void onPatientNoteReturned(String patientNote);
}
