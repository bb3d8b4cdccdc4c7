/*
 * Adds the chosen title as a long id and a name; DoctorTitleEntity keeps its id as an int.
 */
package com.jd.dh.app.api.mine;

/**
 * 修改职称
 */
public class UpdateDocTitRequest extends UpdateDocInfoRequest {

    public long titleId;
    public String titleName;
}
