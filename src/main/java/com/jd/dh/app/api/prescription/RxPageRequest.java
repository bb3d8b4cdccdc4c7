/*
 * Page index and size are sent as strings, and the search filters sit in the nested Param object.
 */
package com.jd.dh.app.api.prescription;

import java.io.Serializable;

/**
 * 按医生与患者姓名搜索处方的请求
 */
public class RxPageRequest implements Serializable {

    public String pageIndex;
    public String pageSize;
    public Param param;

    public static class Param implements Serializable {
        public String doctorPin;
        public String patientName;
    }
}
