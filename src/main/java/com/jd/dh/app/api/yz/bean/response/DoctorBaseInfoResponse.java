package com.jd.dh.app.api.yz.bean.response;

/**
 * Fields are matched to JSON keys by name. A renamed field keeps its default and stays unfilled.
 */
public class DoctorBaseInfoResponse {

    public long id;
    /**
     * All dates and times here stay as the text received. This class parses none of them.
     */
    public String createTime;
    public String doctorName;
    public String doctorPhone;
    /**
     * 医生账号
     */
    public String pin;
    /**
     * 0 女 ｜ 1-男
     */
    public int sex;
    /**
     * 医院名称
     */
    public String hospitalName;
    /**
     * 科室名
     */
    public String departmentName;
    /**
     * 上级科室名
     */
    public String parentDepartmentName;
    /**
     * 二级科室ID
     */
    public long departmentId;
    /**
     * 一级科室ID
     */
    public long parentDepartmentId;
    /**
     * 擅长
     */
    public String goodAt;
    /**
     * 个人简介
     */
    public String introduction;
    /**
     * 工号
     */
    public String workNumber;
    /**
     * 执业证号
     */
    public String practiceCertificateCode;
    /**
     * 是否开放网络服务
     */
    public int openInternetServices;
    /**
     * 医生头像
     */
    public String headPortrait;
    /**
     * 分享二维码
     */
    public String shareQrCode;
    /**
     * 医院ID
     */
    public long hospitalId;
    /**
     * 医生荣誉 1 ：医疗健康领域资深专家; 2：医疗健康领域优质专家; 3：年度优秀医疗健康专家;4：年度优秀医生
     */
    public int doctorHonor;
    /**
     * 医生分成比例
     */
    public String doctorProportion;
    /**
     * updateTime, like createTime, is kept as an unparsed string.
     */
    public String updateTime;
    /**
     * 是否开方 1-是，0-否
     */
    public int openPrescription;
    /**
     * 电子印章
     */
    public String electronicStamp;
    /**
     * 有效标识, 0:无效; 1:有效; 2:删除
     */
    public int yn;
    /**
     * 编制关系; 0、未录入 1、自有 2、外聘
     */
    public String organizationStructure;
    /**
     * 取得执业证书日期
     */
    public String registerPracticeCertificateDate;
    /**
     * 执业机构名称
     */
    public String practiceMedicalInstitution;
    /**
     * 执业范围，文字描述
     */
    public String practiceScope;
    /**
     * 执业类别，文字描述
     */
    public String practiceCategory;

    /**
     * 获得技术职务任职资格日期
     */
    public String achieveTechnicalLevelDate;
    /**
     * 取得任职资格日期
     */
    public String achieveQualificationDate;
    /**
     * 机构名称
     */
    public String teamworkInstitution;
    /**
     * 多点执业资格证号
     */
    public String qualificationCode;
    /**
     * 多点执业资格开始时间
     */
    public String multiPointPracticeCertificateStartTime;
    /**
     * 多点执业资格结束时间
     */
    public String multiPointPracticeCertificateEndTime;
    /**
     * 当前在售状态： 0:待审核 1：在领 2：审核未通过
     */
    public int onSellStatus;
    /**
     * 专科医生
     */
    public String associationName;
    /**
     * 拼音
     */
    public String doctorPinYin;

    //专业技术职务级别（1-主任，2-副主任）
    public int technicalLevel;

    // 全职兼职
    public int isFullTime;

    /**
     * source and idCard have no code set in this class, so treat them as plain text.
     */
    public String source;

    public String idCard;

}
