/*
 * Serializable dosage form with an id, a name, a selection flag and the pharmacies offered for it.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 中药剂型及可选药房
 */
public class DosageFromEntity implements Serializable {

    public int dosageFormId;
    public String dosageForm;
    public boolean isSelected;
    public List<YzPharmaryEntity> pharmacyBiolSettingVOList;
}
