/*
 * Pairs the int bindStatus with bindData, the DocInfoEntity of the bound account.
 */
package com.jd.dh.app.Bean;

import com.jd.dh.app.api.mine.DocInfoEntity;

import java.io.Serializable;

/**
 * 医生账号绑定信息；bindStatus 为 1 表示已绑定
 */
public class DoctorBindInfoEntity implements Serializable {

    public int bindStatus;
    public DocInfoEntity bindData;
}
