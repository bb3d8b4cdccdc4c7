/*
 * Base of the change requests; subclasses add their changed fields beside the attachment image.
 */
package com.jd.dh.app.api.mine;

import java.io.Serializable;

/**
 * 需要审核的医生信息修改；pin 由 DocRepository 填入
 */
public class UpdateDocInfoRequest implements Serializable {

    public String pin;
    public String attachmentImg;
}
