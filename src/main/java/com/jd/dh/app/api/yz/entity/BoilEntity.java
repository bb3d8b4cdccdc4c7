package com.jd.dh.app.api.yz.entity;

import java.io.Serializable;

/**
 * Serializable because SelectDosageFromEntity holds a list of these inside its own serialized
 * form.
 */
public class BoilEntity implements Serializable {
    //单位 单位（剂，贴，滴）
    public String boilName;
    //处方中药中药成分  0：无用；1：只能 儿童用量; 2：有用
    public String boilType;
}
