/*
 * Holds one filter option as two strings, a type and a display name, each behind a plain getter
 * and setter; both stay null until set.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 问诊类型筛选项
 */
public class DiagTypeEntity implements Serializable {

    private String optionType;
    private String optionName;

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
