package com.jd.dh.app.ui.prescription.common;

/**
 * Told when a drug opened through PrescriptionManager.editRp was updated.
 */
public interface RpEditListener {
    void onSucceed();
}
