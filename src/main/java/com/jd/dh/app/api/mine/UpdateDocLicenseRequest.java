/*
 * Adds only the practice time string to the base change request.
 */
package com.jd.dh.app.api.mine;

/**
 * 修改执业证
 */
public class UpdateDocLicenseRequest extends UpdateDocInfoRequest {

    public String practiceTime;
}
