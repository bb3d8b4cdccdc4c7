/*
 * Serializable page of inquiry results returned by InquireService.getInquireListByBody, filled
 * through setters and read through getters. It carries the InquireBean entries for one page next
 * to the total page count and three status counters, so one response can feed both the list and
 * its tab badges. The getters hand back stored values as they are.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊列表的一页及各状态的问诊数
 */
public class InquirePageEntity implements Serializable {

    /**
     * Holds whatever list was set, possibly null; getList returns this same reference, so changes
     * to the returned list show up here.
     */
    private List<InquireBean> list;
    /**
     * Number of pages available, not the number of items in list.
     */
    private int totalPage;
    /**
     * The three counters are primitive ints, so an unset counter reads as 0 rather than null.
     */
    private int todoDiagNum;
    private int doingDiagNum;
    private int finishedDiagNum;

    public List<InquireBean> getList() {
        return list;
    }

    public void setList(List<InquireBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTodoDiagNum() {
        return todoDiagNum;
    }

    public void setTodoDiagNum(int todoDiagNum) {
        this.todoDiagNum = todoDiagNum;
    }

    public int getDoingDiagNum() {
        return doingDiagNum;
    }

    public void setDoingDiagNum(int doingDiagNum) {
        this.doingDiagNum = doingDiagNum;
    }

    public int getFinishedDiagNum() {
        return finishedDiagNum;
    }

    public void setFinishedDiagNum(int finishedDiagNum) {
        this.finishedDiagNum = finishedDiagNum;
    }
}
