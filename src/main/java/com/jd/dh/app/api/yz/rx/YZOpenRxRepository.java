/*
 * Exposes the prescription endpoints as Observables of plain payloads. Each call goes to
 * YZOpenRxService, and its Observable<BaseGatewayResponse<T>> passes through the inherited
 * transformHealthGatewayWithoutData, which yields Observable<T>. Methods that take typed request
 * beans hand them straight to the service. The rest build a JSONObject by hand, serialize it to a
 * string and wrap it with the inherited createRequestBody. One service instance is fetched in the
 * constructor and shared by every call, and no call order is required.
 */
package com.jd.dh.app.api.yz.rx;

import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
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
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalUsageDetailEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzSingleMedicalUsageEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 处方接口 repo
 */
public class YZOpenRxRepository extends BaseRepository {
    /**
     * Set once in the constructor and reused by every method below.
     */
    private YZOpenRxService service;

    public YZOpenRxRepository() {
        service = ApiManager.INSTANCE.getYZOpenRxService();
    }

    public Observable<Long> saveRx(SaveRxParamRequestBean requestBean) {
        return transformHealthGatewayWithoutData(service.saveRx(requestBean));
    }

    public Observable<YzRxEntity> queryRxInfoDetail(long rxId) {
        return transformHealthGatewayWithoutData(service.queryRxInfoDetail(rxId));
    }

    /**
     * pharmacyCode is sent as the "sid" query parameter, as YZOpenRxService declares.
     */
    public Observable<List<YzRxDrugEntity>> queryRxItemList(long rxId, String pharmacyCode) {
        return transformHealthGatewayWithoutData(service.queryRxItemList(rxId, pharmacyCode));
    }

    public Observable<List<YzDiseaseEntity>> diseaseList(String diseaseDesc, int diseaseType) {
        return transformHealthGatewayWithoutData(service.diseaseList(diseaseDesc, diseaseType));
    }

    public Observable<List<DosageFromEntity>> dosageFormAndPharmacy() {
        return transformHealthGatewayWithoutData(service.dosageFormAndPharmacy());
    }

    public Observable<QueryRxInfoByPageResponse> queryRxInfoByPage(Long diagId, int pageNum, int pageSize, int queryType) {
        return transformHealthGatewayWithoutData(service.queryRxInfoByPage(diagId,pageNum, pageSize, queryType));
    }

    public Observable<YzRxEntity> bindTcmDrugStore(BindTcmDrugStoreRequestBean bindTcmDrugStoreRequestBean) {
        return transformHealthGatewayWithoutData(service.bindTcmDrugStore(bindTcmDrugStoreRequestBean));
    }

    /**
     * pharmacyCode is sent as the "boil" query parameter, not as a pharmacy field.
     */
    public Observable<QueryRxMoneyResponseBean> queryRxMoney(int amountDose, String pharmacyCode, long rxId) {
        return transformHealthGatewayWithoutData(service.queryRxMoney(amountDose, pharmacyCode, rxId));
    }

    public Observable<YzMedicalShelfEntity> submitTcmRx(SubmitTcmRxRequestBean tcmRxRequestBean) {
        return transformHealthGatewayWithoutData(service.submitTcmRx(tcmRxRequestBean));
    }

    public Observable<Boolean> cancelRxByDiagId(CancelRxParamRequestBean cancelRxParamRequestBean) {
        return transformHealthGatewayWithoutData(service.cancelRxByDiagId(cancelRxParamRequestBean));
    }

    /**
     * rxId is a String here, so the body carries it as a JSON string, e.g. {"rxId":"123"}.
     * reduceRx sends a JSON number instead. If rxId is null, org.json drops the key and the body
     * is {}.
     */
    public Observable<Boolean> cancelRxByRxId(String rxId) {
        JSONObject reqeustObject = new JSONObject();
        // If put throws, the trace is printed and the request still goes out with whatever the
        // object holds.
        try {
            reqeustObject.put("rxId", rxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformHealthGatewayWithoutData(service.cancelRxByRxId(createRequestBody(reqeustObject.toString())));
    }

    /**
     * The body is {"rxId":<number>}, posted to reduceRx. The response is a YzRxEntity, not a flag.
     */
    public Observable<YzRxEntity> reduceRx(long rxId) {
        JSONObject reqeustObject = new JSONObject();
        try {
            reqeustObject.put("rxId",rxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformHealthGatewayWithoutData(service.reduceRx(createRequestBody(reqeustObject.toString())));
    }

    /**
     * Posts {"rxId":..,"drugId":..} to singleDrugInit and returns the per-drug usage entity for
     * that pair.
     */
    public Observable<YzSingleMedicalUsageEntity> getSingleMedicalUsage(long rxId, long drugId) {
        JSONObject reqeustObject = new JSONObject();
        try {
            reqeustObject.put("rxId",rxId);
            reqeustObject.put("drugId",drugId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformHealthGatewayWithoutData(service.getSingleMedicalUsage(createRequestBody(reqeustObject.toString())));
    }

    /**
     * Copies the entity's fields into a JSON body under keys of the same names. Field names and
     * key spelling must match what the server expects.
     */
    public Observable<Boolean> medicalUsageSubmit(YzMedicalUsageDetailEntity yzMedicalUsageDetailEntity) {
        JSONObject reqeustObject = new JSONObject();
        try {
            reqeustObject.put("rxId",yzMedicalUsageDetailEntity.rxId);
            reqeustObject.put("pharmacyId",yzMedicalUsageDetailEntity.pharmacyId);
            reqeustObject.put("drugId",yzMedicalUsageDetailEntity.drugId);
            // A rxDetailId of 0 becomes null, and org.json removes a key put with null, so the key
            // is omitted. For example, 0 sends no rxDetailId, while 42 sends "rxDetailId":42.
            reqeustObject.put("rxDetailId",yzMedicalUsageDetailEntity.rxDetailId == 0 ? null : Long.valueOf(yzMedicalUsageDetailEntity.rxDetailId));
            reqeustObject.put("diagId",yzMedicalUsageDetailEntity.diagId);
            reqeustObject.put("excessFlag",yzMedicalUsageDetailEntity.excessFlag);
            reqeustObject.put("drugAmount",yzMedicalUsageDetailEntity.drugAmount);
            reqeustObject.put("frequency",yzMedicalUsageDetailEntity.frequency);
            reqeustObject.put("frequencyCode",yzMedicalUsageDetailEntity.frequencyCode);
            reqeustObject.put("days",yzMedicalUsageDetailEntity.days);
            reqeustObject.put("drugUsageCode",yzMedicalUsageDetailEntity.drugUsageCode);
            reqeustObject.put("drugUsage",yzMedicalUsageDetailEntity.drugUsage);
            reqeustObject.put("perDosage",yzMedicalUsageDetailEntity.perDosage);
            reqeustObject.put("useUnit",yzMedicalUsageDetailEntity.useUnit);
            reqeustObject.put("remark",yzMedicalUsageDetailEntity.remark);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformHealthGatewayWithoutData(service.medicalUsageSubmit(createRequestBody(reqeustObject.toString())));
    }

    /**
     * Posts rxId with an optional rxDetailId to deleteSingleDrug and emits the Boolean the gateway
     * returns.
     */
    public Observable<Boolean> singleDrugDelete(long rxId, long rxDetailId) {
        JSONObject reqeustObject = new JSONObject();
        try {
            reqeustObject.put("rxId",rxId);
            // As in medicalUsageSubmit, 0 means absent: the key is dropped instead of sent as 0.
            reqeustObject.put("rxDetailId",rxDetailId == 0 ? null : Long.valueOf(rxDetailId));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformHealthGatewayWithoutData(service.singleDrugDelete(createRequestBody(reqeustObject.toString())));
    }

    /**
     * Fetches the special-usage list with a GET and no parameters, through the
     * "/d/basedata/drug/usage" path.
     */
    public Observable<List<YzMedicalPropertyEntity>> drugSpecialUsage() {
     return    transformHealthGatewayWithoutData(service.drugSpecialUsage());
    }
}
