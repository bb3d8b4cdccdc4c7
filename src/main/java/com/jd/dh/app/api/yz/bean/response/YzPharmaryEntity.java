/*
 * Serializable pharmacy option with its id, name, category, decoction settings list and a
 * selection flag.
 */
package com.jd.dh.app.api.yz.bean.response;

import com.jd.dh.app.api.yz.entity.BoilEntity;

import java.io.Serializable;
import java.util.List;

public class YzPharmaryEntity implements Serializable {
    public long pharmacyId;
    public String pharmacyName;
    public int pharmacyCategory;
    public List<BoilEntity> boilSetting;
    /**
     * Primitive, so a freshly created option starts unselected.
     */
    public boolean isSelected;

}
