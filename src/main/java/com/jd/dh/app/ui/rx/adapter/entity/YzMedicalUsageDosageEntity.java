package com.jd.dh.app.ui.rx.adapter.entity;

/**
 * One way of taking a drug (route of administration) offered for a western drug.
 */
public class YzMedicalUsageDosageEntity {
    public String code;
    public String name;
}
