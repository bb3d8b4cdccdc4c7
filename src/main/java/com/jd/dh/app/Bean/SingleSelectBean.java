/*
 * Pairs the text shown in a bottom list with the value a pick yields. getOpenRxSelectBeans makes a
 * new three-row list on each call, so callers may change it.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部单选列表的一项；selectValue 为空的项（取消）只关闭列表
 */
public class SingleSelectBean implements Serializable {

    public String showName;
    public String selectValue;

    public SingleSelectBean(String showName, String selectValue) {
        this.showName = showName;
        this.selectValue = selectValue;
    }

    /**
     * 开方时选择处方类型：1 西药，2 中药
     */
    public static List<SingleSelectBean> getOpenRxSelectBeans() {
        List<SingleSelectBean> beans = new ArrayList<>();
        beans.add(new SingleSelectBean("西药处方", "1"));
        beans.add(new SingleSelectBean("中药处方", "2"));
        // Cancel is added last, so it is the bottom row.
        beans.add(new SingleSelectBean("取消", ""));
        return beans;
    }
}
