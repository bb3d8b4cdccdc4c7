package com.jd.dh.app.api.yz.rx;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.yz.bean.request.BindTcmDrugStoreRequestBean;
import com.jd.dh.app.api.yz.bean.request.CancelRxParamRequestBean;
import com.jd.dh.app.api.yz.bean.request.SaveRxParamRequestBean;
import com.jd.dh.app.api.yz.bean.request.SubmitTcmRxRequestBean;
import com.jd.dh.app.api.yz.bean.response.DosageFromEntity;
import com.jd.dh.app.api.yz.bean.response.QueryRxInfoByPageResponse;
import com.jd.dh.app.api.yz.bean.response.QueryRxMoneyResponseBean;
import com.jd.dh.app.api.yz.bean.response.YzDiseaseEntity;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalShelfEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzSingleMedicalUsageEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 处方接口
 */
public interface YZOpenRxService {

    /**
     * 保存中草药处方-总方
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_SAVERX)
    Observable<BaseGatewayResponse<Long>> saveRx(@Body SaveRxParamRequestBean requestBean);

    /**
     * 查询中草药处方详情
     */
    @GET(YZOpenRxHttpAddress.D_PRESCRIPTION_QUERYRXINFODETAIL)
    Observable<BaseGatewayResponse<YzRxEntity>> queryRxInfoDetail(@Query("rxId") long rxId);

    /**
     * 查询中草药药物列表
     */
    @GET(YZOpenRxHttpAddress.D_PRESCRIPTION_QUERYRXITEMLIST)
    Observable<BaseGatewayResponse<List<YzRxDrugEntity>>> queryRxItemList(@Query("rxId") long rxId, @Query("sid") String pharmacyCode);

    /**
     * 中草药疾病
     */
    @GET(YZOpenRxHttpAddress.D_PRESCRIPTION_DISEASELIST)
    Observable<BaseGatewayResponse<List<YzDiseaseEntity>>> diseaseList(@Query("diseaseDesc") String diseaseDesc, @Query("diseaseType") int diseaseType);

    /**
     * 中草药剂型列表
     */
    @GET(YZOpenRxHttpAddress.D_BASEDATA_DRUG_DOSAGEFORMANDPHARAMACY)
    Observable<BaseGatewayResponse<List<DosageFromEntity>>> dosageFormAndPharmacy();

    /**
     * 处方分页查询
     */
    @GET(YZOpenRxHttpAddress.D_PRESCRIPTION_QUERYRXINFOBYPAGE)
    Observable<BaseGatewayResponse<QueryRxInfoByPageResponse>> queryRxInfoByPage(@Query("diagId") Long diagId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,@Query("queryStatus") int queryStatus);


     /**
     * 绑定中草药处方
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_BINDTCMDRUGSTORE)
    Observable<BaseGatewayResponse<YzRxEntity>> bindTcmDrugStore(@Body BindTcmDrugStoreRequestBean bindTcmDrugStoreRequestBean);


    /**
     * 查询中草药总价（总方）
     */
    @GET(YZOpenRxHttpAddress.D_PRESCRIPTION_QUERYPRESCRIPTIONMONEY)
    Observable<BaseGatewayResponse<QueryRxMoneyResponseBean>> queryRxMoney(@Query("amountDose") int amountDose, @Query("boil") String boil, @Query("rxId") long rxId);

    /**
     * 提交中草药处方（总方）
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_SUBMITTCMRX)
    Observable<BaseGatewayResponse<YzMedicalShelfEntity>> submitTcmRx(@Body SubmitTcmRxRequestBean tcmRxRequestBean);

    /**
     * 撤销处方（总方）
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_CANCELRXBYDIAGID)
    Observable<BaseGatewayResponse<Boolean>> cancelRxByDiagId(@Body CancelRxParamRequestBean cancelRxParamRequestBean);

    /**
     * 撤销处方（总方）
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_CANCELRXBYRXID)
    Observable<BaseGatewayResponse<Boolean>> cancelRxByRxId(@Body RequestBody requestBody);


    /**
     * 删除处方（总方）
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_REDUCERX)
    Observable<BaseGatewayResponse<YzRxEntity>> reduceRx(@Body RequestBody requestBody);

    /**
     * 单品下剂预览
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_SINGLEDRUG)
    Observable<BaseGatewayResponse<YzSingleMedicalUsageEntity>> getSingleMedicalUsage(@Body RequestBody requestBody);


    /**
     * 单品下剂提交
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_SUBMITDRUG)
    Observable<BaseGatewayResponse<Boolean>> medicalUsageSubmit(@Body RequestBody requestBody);


    /**
     * 单品下剂删除
     */
    @POST(YZOpenRxHttpAddress.D_PRESCRIPTION_SINGLEDELETE)
    Observable<BaseGatewayResponse<Boolean>> singleDrugDelete(@Body RequestBody requestBody);

    /**
     * 特殊用法接口
     */
    @GET(YZOpenRxHttpAddress.D_BASEDATA_DRUG_DRUGUSAGE)
    Observable<BaseGatewayResponse<List<YzMedicalPropertyEntity>>> drugSpecialUsage();
}
