/*
 * One list row: diagnosis id and type, patient name, sex and age text, order time, disease
 * description, a readed flag and the special labels.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快速问诊（抢单）列表项
 */
public class QuickInquiryBean implements Serializable {

    public long diagId;
    public int diagType;
    public String patientName;
    public int patientSex;
    public String patientAgeString;
    public String orderTime;
    public String diseaseDesc;
    public boolean readed;
    public List<DiagLabelEntity> specialLabels;
}
