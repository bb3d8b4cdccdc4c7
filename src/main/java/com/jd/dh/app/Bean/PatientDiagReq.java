/*
 * Carries only the diagId, as a long.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 查询快速问诊详情的请求参数
 */
public class PatientDiagReq implements Serializable {

    public long diagId;
}
