/*
 * Serializable prescription as returned by the server. It holds header identifiers and the doctor,
 * pharmacist and reviewer identities with their signature text. It also has patient details,
 * status and time strings, western and TCM diagnoses, pharmacy and decoction settings, and the
 * drug line items. Because the item and decoction lists hold Serializable or entity types, a whole
 * prescription can be passed as one object.
 */
package com.jd.dh.app.api.yz.bean.response;

import com.jd.dh.app.api.yz.entity.BoilEntity;

import java.io.Serializable;
import java.util.List;

public class YzRxEntity implements Serializable {
  public long rxId;//处方ID
  public String rxContract;//处方合同
  public int rxType;//处方类型
  public int chineseHerbalType;
  public long drugstoreId;
  public long diagId;//会话ID
  public long patientId;//患者ID
  public String pharmacistName;//药师姓名
  public int pharmacistShowStatus;//处方介绍状态， 1：显示，0：不显示
  public String pharmacistAccount;
  public String pharmacistSignature;//药师印章txt
  public String checkerName;//审方人名称
  public String checkerPin;//审方人账号
  public String checkerSignature;//审方人签名 txt
  public int doctorShowStatus;//处方
  public int patientShowStatus;
  /**
   * Birthday and age are both kept as text, so comparisons or date math require parsing.
   */
  public String patientBirthday;
  public String patientAge;
  public String doctorSignature;//医生签名txt
  public String doctorName;
  public String doctorTitle;
  public int doctorTitleId;//1：主任，2：副主任，4：主任中药师，5：主任西药师，
  public String doctorPin;
  public int preDoseUseTimes;
  public String secondDepartmentName;
  public String firstDepartmentName;
  public int patientSex;
  public String patientName;
  public String hospitalTitleName;
  public int rxStatus;//处方状态
  public String rxPic;
  public long doctorId;
  public String checkedTime;
  public String recordsTypeDesc;
  public int processType;
  public String secondDepartmentCode;
  public String firstDepartmentCode;
  public String orderId;
  public int rxUsable;//药方是否可用
  public String drugstoreName;
  public String doctorHeadPic;
  public String originAuditOpinion;
  public String noticeInfo;
  public String pharmacyTypeDesc;
  public String boil;
  public String boilDesc;
  /**
   * Line items of the prescription; the field has no initialiser, so it is null unless the
   * response or a caller sets it, and must be checked before iterating.
   */
  public List<YzRxDrugEntity> rxItemVOS;
  /**
   * Same decoction settings type as the pharmacy entity's boilSetting list.
   */
  public List<BoilEntity> boilSetting;
  public String rxExpiryTime;//处方过期时间
  public int amount;
  public String patientPin;
  public String rxCreateTime;
  public String syndromeTypeIcd;
  public String syndromeType;
  public String tcmDiagnosisDesc;
  public String tcmDiagnosisIcd;
  /**
   * dailyDose, preDoseUseTimes, amount, boil, processType, rxCategory, the diagnosis and syndrome
   * fields and the shared ids use the same names and types as SubmitTcmRxRequestBean. That lets a
   * loaded prescription's values map field for field onto that request.
   */
  public int dailyDose;
  public String rxCreateTimeStr;  //处方创建时间  格式：2020年08月17日 12:05
  public String rxCancelTime;  //处方取消时间  格式：2020年08月17日 12:05
  public String diagnosisDesc;  //接入方-西医诊断描述
  public String diagnosisIcd;//接入方-西医诊断代码
  public int rxCategory;//处方码，1：西医，2：中医
  public int pharmacyType;//药店类型，0：第三方自建独立药店（闭环），1：第三方自建挂靠药店（闭环），2：自营大药房直接开通（闭环）3：自营药房通用处方非闭环,4:卫生院模式
  public String patientPhone;
  public String doctorPhone;
  public String chineseHerbalTypeDesc;
}
