package com.jd.dh.app.widgets.recyclerview.adapter;

import com.jd.dh.app.api.prescription.RxDetailEntity;

/**
 * Prescriptions found by a search: the patient and diagnosis, and the drugs.
 */
public class RxSuggestionsAdapter extends BaseSuggestionsAdapter<RxDetailEntity> {

    @Override
    protected CharSequence getTitle(RxDetailEntity item) {
        return item.patientName + "  " + (item.diagnosisName == null ? "" : item.diagnosisName);
    }

    @Override
    protected CharSequence getDescription(RxDetailEntity item) {
        return item.drugNames;
    }
}
