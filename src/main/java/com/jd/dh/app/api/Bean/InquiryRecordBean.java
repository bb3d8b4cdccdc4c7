package com.jd.dh.app.api.Bean;

/**
 * 患者的一条问诊记录
 */
public class InquiryRecordBean extends InquireBean {
}
