/*
 * Serializable search hit that pairs a numeric medicine id with its name.
 */
package com.jd.dh.app.api.prescription;

import java.io.Serializable;

/**
 * 搜索到的药品
 */
public class OpenRpSearchEntity implements Serializable {

    public long medicineId;
    public String medicineName;
}
