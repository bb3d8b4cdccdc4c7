/*
 * Pairs an int end status code with its text.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 结束/拒绝问诊的原因
 */
public class DiagReason implements Serializable {

    public int endStuCode;
    public String endDesc;
}
