package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 医生科室是否支持随访（计划、量表、问诊表）
 */
public class FollowupWhiteListResponse implements Serializable {
}
