/*
 * Holds the doctor's profile as a serializable value object, and convert builds one from a
 * DoctorBaseInfoResponse by copying only part of the fields. Fields that convert does not set keep
 * Java defaults (null or 0), so they must be filled elsewhere or treated as absent. These include
 * the signature, practice-certificate, age and partner fields.
 */
package com.jd.dh.app.api.mine;

import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;

import java.io.Serializable;

/**
 * 医生个人信息
 */

public class DocInfoEntity implements Serializable {

  /**
   * A fixed version id keeps previously serialized instances readable after compatible changes to
   * the fields.
   */
  private static final long serialVersionUID = -5461187625237388952L;

  public String adept; // 擅长
  public String introduction; // 简介

  public long firstDepartmentId; // 一级科室
  public long secondDepartmentId; // 二级科室
  public String firstDepartmentName;
  public String secondDepartmentName;
  public long hospitalId; // 所在医院
  public String electronicImg; //电子签名
  public String practiceImgUrl; // 执业证图片
  public long practiceTimeLong; // 执业证时间
  public int source; // 来源
  public short sex;
  public String hospitalName;
  public String name; // 姓名
  public String phone; // 手机号
  public String img; // 头像图片
  public long id; // 医生id
  public String pin;
  public long titleId; //医生职称
  public String titleName;
  public int age;
  public String shareQrCode;
  public String practiceTimeStr;
  public String handWrittenSignature;
  public int isForcedHandWrittenSignature;
  //流量合作方编码
  public String partnerCode;
  //流量合作方名称
  public String partnerName;
  //流量合作方log
  public String partnerLogo;

  public long platformId;

  /**
   * Returns a new object on each call; a null entity throws NullPointerException on the first
   * field read.
   */
  public static DocInfoEntity convert(DoctorBaseInfoResponse entity) {
    DocInfoEntity info = new DocInfoEntity();
    info.adept = entity.goodAt;
    info.introduction = entity.introduction;
    info.firstDepartmentId = entity.parentDepartmentId;
    info.firstDepartmentName = entity.parentDepartmentName;
    info.secondDepartmentId = entity.departmentId;
    info.secondDepartmentName = entity.departmentName;
    info.hospitalId = entity.hospitalId;
    info.hospitalName = entity.hospitalName;
    info.titleId = entity.technicalLevel;
    info.id = entity.id;
    info.img = entity.headPortrait;
    info.name = entity.doctorName;
    info.phone = entity.doctorPhone;
    // The source sex value is narrowed to short, so only values within short range survive
    // unchanged.
    info.sex = (short) entity.sex;
    info.shareQrCode = entity.shareQrCode;
    return info;
  }
}
