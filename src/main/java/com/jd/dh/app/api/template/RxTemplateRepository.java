/*
 * Wraps the prescription-template HTTP service as RxJava Observables for callers. Methods either
 * pass query arguments straight through or fill a request object, which is turned into JSON with
 * Gson and wrapped with createRequestBody. Every service call then goes through
 * transformHealthGatewayWithoutData before it is returned. Create and modify differ only in
 * operateType and in whether a template id is sent, and useRxTemplate and getRxInfo share one
 * endpoint, differing only in operateType.
 */
package com.jd.dh.app.api.template;

import com.google.gson.Gson;
import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class RxTemplateRepository extends BaseRepository {

  private RxTemplateService rxService;

  public RxTemplateRepository() {
    // The service is fetched once per repository from the ApiManager singleton and reused by every
    // method.
    this.rxService = ApiManager.INSTANCE.getRxTemplateService();
  }

  public Observable<List<TpSearchDrug>> searchMedicine(String keyword, long pharmacyId, List<Integer> drugIds) {
    // Passing null for drugName leaves that query parameter out, since Retrofit skips null @Query
    // values.
    return searchMedicine(keyword, pharmacyId, drugIds, null);
  }

  public Observable<List<TpSearchDrug>> searchMedicine(String keyword, long pharmacyId, List<Integer> drugIds, String drugName) {
    return transformHealthGatewayWithoutData(rxService.searchMedicine(drugIds, keyword, pharmacyId, drugName));
  }

  public Observable<Boolean> createPrescriptionTemplate(int chineseHerbalType, List<TpOpDrug> drugs, String templateName, long pharmacyId) {
    TpOpRequest request = new TpOpRequest();
    request.chineseHerbalType = chineseHerbalType;
    request.templateName = templateName;
    request.operateType = 1;
    request.drugs = drugs;
    request.drugstoreId = pharmacyId;
    RequestBody body = createRequestBody(new Gson().toJson(request));
    // rxTemplateId stays null here, and Gson omits null fields by default, so the create request
    // carries no template id.
    return transformHealthGatewayWithoutData(rxService.operateRxTemplate(body));
  }

  public Observable<Boolean> modifyPrescriptionTemplate(int chineseHerbalType, List<TpOpDrug> drugs, String templateName, long pharmacyId, long rpTemplateId) {
    TpOpRequest request = new TpOpRequest();
    request.chineseHerbalType = chineseHerbalType;
    request.templateName = templateName;
    // operateType 2 together with rxTemplateId marks the request as an edit of that existing
    // template rather than a new one.
    request.operateType = 2;
    request.drugs = drugs;
    request.drugstoreId = pharmacyId;
    request.rxTemplateId = rpTemplateId;
    RequestBody body = createRequestBody(new Gson().toJson(request));
    return transformHealthGatewayWithoutData(rxService.operateRxTemplate(body));
  }

  public Observable<List<TpDrug1819VO>> check1819(List<Long> oldDrugIds, List<Long> newDrugIds) {
    // Both id lists travel as query parameters, and Retrofit repeats the parameter name once for
    // each element.
    return transformHealthGatewayWithoutData(rxService.check1819(oldDrugIds, newDrugIds));
  }

  public Observable<Boolean> modifyRx(long rxId, List<RxOpDrug> rxItems, long pharmacyId) {
    RxOpRequest request = new RxOpRequest();
    request.rxId = rxId;
    request.rxItems = rxItems;
    request.pharmacyId = pharmacyId;
    RequestBody body = createRequestBody(new Gson().toJson(request));
    return transformHealthGatewayWithoutData(rxService.modifyRx(body));
  }

  public Observable<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>> useHistoryRx(long rxId, long historyRxId, long drugStoreId) {
    UseHistoryRxReqest reqest = new UseHistoryRxReqest();
    reqest.rxId = rxId;
    reqest.historyRxId = historyRxId;
    reqest.drugStoreId = drugStoreId;
    RequestBody body = createRequestBody(new Gson().toJson(reqest));
    return transformHealthGatewayWithoutData(rxService.useHistoryRx(body));
  }

  public Observable<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>> useRxTemplate(long rxTemplateId, long drugStoreId) {
    UseHistoryRxReqest reqest = new UseHistoryRxReqest();
    reqest.rxTemplateId = rxTemplateId;
    reqest.drugStoreId = drugStoreId;
    RequestBody body = createRequestBody(new Gson().toJson(reqest));
    return transformHealthGatewayWithoutData(rxService.useRxTemplate(body));
  }

  public Observable<List<QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean>> getRxInfo(long rxTemplateId, long drugStoreId) {
    UseHistoryRxReqest reqest = new UseHistoryRxReqest();
    // Posts to the same endpoint as useRxTemplate; the only difference in the request is
    // operateType set to 2.
    reqest.operateType = 2;
    reqest.rxTemplateId = rxTemplateId;
    reqest.drugStoreId = drugStoreId;
    RequestBody body = createRequestBody(new Gson().toJson(reqest));
    return transformHealthGatewayWithoutData(rxService.useRxTemplate(body));
  }

  public Observable<QueryRxTemplatesResponseEntity.ListBean> getRxTpDetail(long rxTemplateId) {
    Map<String, Object> map = new HashMap<>();
    // The map is sent as the JSON body with a single rxTemplateId key, serialised by the Retrofit
    // converter.
    map.put("rxTemplateId", rxTemplateId);
    return transformHealthGatewayWithoutData(rxService.getRxTpDetail(map));
  }
}
