/*
 * Adds both department levels, each as an id and a display name, to the base change request.
 */
package com.jd.dh.app.api.mine;

/**
 * 修改科室
 */
public class UpdateDocDepRequest extends UpdateDocInfoRequest {

    public String firstDepartmentId;
    public String firstDepartmentName;
    public String secondDepartmentId;
    public String secondDepartmentName;
}
