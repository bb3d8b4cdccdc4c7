/*
 * Plain data holder for one drug's usage settings on a prescription: name, dose, usage method and
 * frequency (each as a code plus text), amount, days, units, a remark and the linked prescription,
 * detail, diagnosis and pharmacy ids.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

public class YzMedicalUsageDetailEntity {
    public String drugName;
    public long drugId;
    public String specification;
    public String perDosage;
    public String drugUsageCode;
    public String drugUsage;
    public String frequencyCode;
    public String frequency;
    public String packageUnit;
    public int drugAmount;
    public String useUnit;
    //超量标记 如超量数据会保留，进行灰色标记
    public boolean excessFlag;
    public int days;
    public String remark;
    public long rxId;
    public long rxDetailId;
    public long diagId;
    public long pharmacyId;
    public int maxUsingNum;
}
