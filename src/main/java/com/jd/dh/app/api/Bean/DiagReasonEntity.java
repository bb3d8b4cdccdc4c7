/*
 * Holds just the reason list; it is null when not set.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊原因列表
 */
public class DiagReasonEntity implements Serializable {

    public List<DiagReason> endDiagReasonList;
}
