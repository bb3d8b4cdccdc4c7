package com.jd.dh.app.api.prescription;

import java.io.Serializable;

/**
 * 处方中的一个药品；rxOpinion 为 true 表示超量需填写说明
 */
public class RpEntity implements Serializable {

    public long rxId;
    public long drugId;
    public boolean rxOpinion;
}
