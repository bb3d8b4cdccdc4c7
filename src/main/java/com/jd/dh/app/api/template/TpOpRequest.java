/*
 * Request body that Gson serialises for creating or editing a template; null boxed ids are left
 * out.
 */
package com.jd.dh.app.api.template;

import java.util.List;

public class TpOpRequest {
  public String doctorPin;
  public int chineseHerbalType;
  public Long drugstoreId;
  public String templateName;
  public String templateDesc;
  public Long rxTemplateId;
  public int operateType; // 1新增 2编辑
  public List<TpOpDrug> drugs;
}
