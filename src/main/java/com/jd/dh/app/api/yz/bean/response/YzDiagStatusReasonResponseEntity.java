/*
 * Serializable reason option: a numeric id plus description text.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 拒绝/结束问诊的原因
 */
public class YzDiagStatusReasonResponseEntity implements Serializable {

    public int id;
    public String desc;
}
