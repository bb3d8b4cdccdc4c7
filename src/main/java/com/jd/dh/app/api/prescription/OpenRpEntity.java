/*
 * Serializable drug detail: name, specification, package and use units, and three lists of strings
 * to choose from.
 */
package com.jd.dh.app.api.prescription;

import java.io.Serializable;
import java.util.List;

/**
 * 药品详情
 */
public class OpenRpEntity implements Serializable {

    public String drugName;
    public String specification;
    public String packageUnit;
    public String useUnit;
    /**
     * 给药途径、用法、频次的可选项
     */
    public List<String> pathList;
    public List<String> usageList;
    public List<String> frequencyList;
}
