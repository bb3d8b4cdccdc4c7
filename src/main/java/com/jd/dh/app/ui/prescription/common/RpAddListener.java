package com.jd.dh.app.ui.prescription.common;

/**
 * Told when a drug picked through PrescriptionManager.addRp was added to the prescription.
 */
public interface RpAddListener {
    void onSucceed();
}
