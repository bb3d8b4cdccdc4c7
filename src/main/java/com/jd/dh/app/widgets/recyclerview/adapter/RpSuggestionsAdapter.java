/*
 * Titles each row with the entity's medicineName; getDescription returns null, so the description
 * view is always hidden.
 */
package com.jd.dh.app.widgets.recyclerview.adapter;

import com.jd.dh.app.api.prescription.OpenRpSearchEntity;

/**
 * Medicines found by a search: their names.
 */
public class RpSuggestionsAdapter extends BaseSuggestionsAdapter<OpenRpSearchEntity> {

    @Override
    protected CharSequence getTitle(OpenRpSearchEntity item) {
        return item.medicineName;
    }

    @Override
    protected CharSequence getDescription(OpenRpSearchEntity item) {
        return null;
    }
}
