/*
 * Holds the relative endpoint paths of the prescription gateway as compile-time string constants,
 * which YZOpenRxService uses in its Retrofit @GET and @POST annotations. They must stay static
 * final Strings, because annotation values have to be constants. Each path starts with "/", so
 * Retrofit resolves it against the host of the base URL and drops any path the base URL carries.
 */
package com.jd.dh.app.api.yz.rx;

public class YZOpenRxHttpAddress {
    public static final String D_PRESCRIPTION_SAVERX = "/d/prescription/saveRx";
    /**
     * The path ends in "New" although the constant name does not; queryRxInfoDetail calls this
     * path.
     */
    public static final String D_PRESCRIPTION_QUERYRXINFODETAIL = "/d/prescription/queryRxInfoDetailNew";
    public static final String D_PRESCRIPTION_QUERYRXITEMLIST = "/d/prescription/queryRxItemListNew";
    public static final String D_PRESCRIPTION_DISEASELIST = "/d/prescription/diseaseList";
    /**
     * This path is versioned ("/v2"), unlike the other paths.
     */
    public static final String D_BASEDATA_DRUG_DOSAGEFORMANDPHARAMACY = "/d/basedata/drug/dosageFormAndPharmacy/v2";
    public static final String D_PRESCRIPTION_QUERYRXINFOBYPAGE = "/d/prescription/queryRxInfoByPage";
    public static final String D_PRESCRIPTION_BINDTCMDRUGSTORE = "/d/prescription/bindTcmDrugStore";
    public static final String D_PRESCRIPTION_QUERYPRESCRIPTIONMONEY = "/d/prescription/queryPrescriptionMoney";
    /**
     * Backs submitTcmRx; the path is submitRxNew, not a TCM-specific name.
     */
    public static final String D_PRESCRIPTION_SUBMITTCMRX = "/d/prescription/submitRxNew";
    public static final String D_PRESCRIPTION_CANCELRXBYDIAGID = "/d/prescription/cancelRxByDiagId";
    public static final String D_PRESCRIPTION_CANCELRXBYRXID = "/d/prescription/cancelRxByRxId";
    public static final String D_PRESCRIPTION_REDUCERX = "/d/prescription/reduceRx";
    /**
     * Backs getSingleMedicalUsage; the path is singleDrugInit.
     */
    public static final String D_PRESCRIPTION_SINGLEDRUG = "/d/prescription/singleDrugInit";
    public static final String D_PRESCRIPTION_SUBMITDRUG = "/d/prescription/submitSingleDrug";
    public static final String D_PRESCRIPTION_SINGLEDELETE = "/d/prescription/deleteSingleDrug";
    /**
     * Backs drugSpecialUsage, a parameterless GET.
     */
    public static final String D_BASEDATA_DRUG_DRUGUSAGE = "/d/basedata/drug/usage";

}
