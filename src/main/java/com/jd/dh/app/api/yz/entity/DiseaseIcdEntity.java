/*
 * Serializable diagnosis pair: an ICD code string and its name.
 */
package com.jd.dh.app.api.yz.entity;

import java.io.Serializable;

/**
 * 诊断（ICD）
 */
public class DiseaseIcdEntity implements Serializable {

    public String icd;
    public String name;
}
