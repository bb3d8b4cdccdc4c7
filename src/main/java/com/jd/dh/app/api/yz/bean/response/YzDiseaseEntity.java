/*
 * Serializable diagnosis entry: a code, its description and a medical-system type flag.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 返回的诊断
 */


public class YzDiseaseEntity implements Serializable {

  public String diseaseCode;
  public String diseaseDesc;
  public int diseaseType;//0 西医 1 中医
}
