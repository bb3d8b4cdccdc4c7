/*
 * Serializable holder for one diagnosis entry: a description, an ICD code and a search type.
 */
package com.jd.dh.app.api.yz.entity;

import java.io.Serializable;

public class SearchDiagnosisEntity implements Serializable {
    public String diagnosisDesc;
    public String diagnosisIcd;
    //咨询信息索引 1:主要问题 2:补充问题 3:病史
    public int searchType;
}
