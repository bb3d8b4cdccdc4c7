package com.jd.dh.app.api.Bean;

/**
 * One reason to choose when rejecting or ending an inquiry: its code and its text.
 */
public class DiagReason {
    public int endStuCode;
    public String endDesc;
}
