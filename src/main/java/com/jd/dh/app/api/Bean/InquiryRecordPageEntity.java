/*
 * Body type of InquireService.getPatientDiagListByBody; the page is exposed through a public field
 * with no accessors.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 患者问诊记录的一页
 */
public class InquiryRecordPageEntity implements Serializable {

    public List<InquiryRecordBean> data;
}
