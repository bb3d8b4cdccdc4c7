package com.jd.dh.app.ui.rx.adapter.entity;

/**
 * One frequency of taking a drug offered for a western drug.
 */
public class YzMedicalUsageFrequencyEntity {
    public String code;
    public String name;
}
