/*
 * The counts are primitive ints, so any count left unset reads as zero.
 */
package com.jd.dh.app.api.home;

import java.io.Serializable;

/**
 * 首页数据：处方数、患者数、评价数、待接诊数、待回复数
 */
public class HomeDiagNumEntity implements Serializable {

    public int rxNum;
    public int patientNum;
    public int evaluateNum;
    public int waitNum;
    public int unReadNum;
}
