/*
 * Names the diagId to transfer and the first- and second-level department ids as strings.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 快速问诊转诊的请求参数
 */
public class TransferTreatmentReq implements Serializable {

    public long diagId;
    public String firstDepartmentId;
    public String secondDepartmentId;
}
