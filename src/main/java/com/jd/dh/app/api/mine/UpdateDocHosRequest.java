/*
 * Adds the hospital id and name to the base change request.
 */
package com.jd.dh.app.api.mine;

/**
 * 修改医院
 */
public class UpdateDocHosRequest extends UpdateDocInfoRequest {

    public String hospitalId;
    public String hospitalName;
}
