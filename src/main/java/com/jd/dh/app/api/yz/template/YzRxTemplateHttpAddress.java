package com.jd.dh.app.api.yz.template;

/**
 * 处方协议
 */
public class YzRxTemplateHttpAddress {

    /**
     * 处方模板列表查询
     */
    public static final String D_PRESCRIPTION_QUERYRXTEMPLATESBYPAGE = "/d/prescription/queryRxTemplatesByPageForSpecialDrugStoreNew";
    /**
     * 处方变更接口
     */
    public static final String D_PRESCRIPTION_OPERATERXTEMPLATE = "/d/prescription/operateRxTemplate";

    /**
     * 医生开过的历史处方信息查询
     */
    public static final String D_PRESCRIPTION_QUERYRXINFOHISTORYBYPAGE = "/d/prescription/queryRxInfoHistoryByPageForSpecialDrugStoreNew";
}
