/*
 * Serializable draft prescription; its list of chosen medicine ids is created only on the first
 * add and may stay null until then.
 */
package com.jd.dh.app.api.prescription;

import com.jd.dh.app.Bean.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 正在编辑的处方草稿
 */
public class RxDraftEntity implements Serializable {

    public long rxId;
    public long diagId;
    public int rxHasDiag;
    public Patient patient;
    public String diagnosis;
    public String remarks;
    public List<Long> selectMedicineIdList;

    public void addMedicine(long drugId) {
        if (selectMedicineIdList == null) {
            selectMedicineIdList = new ArrayList<>();
        }
        // Duplicates are kept, so adding the same drug twice stores it twice.
        selectMedicineIdList.add(drugId);
    }

    public void cleanSelectMediaList() {
        // Clearing keeps the same list object, and a null list stays null.
        if (selectMedicineIdList != null) {
            selectMedicineIdList.clear();
        }
    }
}
