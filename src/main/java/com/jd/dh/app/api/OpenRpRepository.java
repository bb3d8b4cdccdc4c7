/*
 * Calls the drug search, drug detail and recommended-prescription endpoints of OpenRpService. Each
 * method builds a string map of parameters and unwraps the reply with
 * transformHealthGatewayWithoutData.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.prescription.OpenRpEntity;
import com.jd.dh.app.api.prescription.OpenRpSearchEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 药品的query
 */
public class OpenRpRepository extends BaseRepository {

    /**
     * Fetched once per instance from the ApiManager singleton.
     */
    private OpenRpService openRpService = ApiManager.INSTANCE.getOpenRpService();

    /**
     * 搜索药品
     */
    public Observable<List<OpenRpSearchEntity>> searchMedicine(String searchWord, int docTitle, long rxId) {
        Map<String, String> map = new HashMap<>();
        map.put("value", searchWord);
        map.put("docTitle", String.valueOf(docTitle));
        // Numbers are sent as decimal strings through String.valueOf; for example, rxId 42 becomes
        // "42".
        map.put("rxId", String.valueOf(rxId));
        return transformHealthGatewayWithoutData(openRpService.searchDrugs(map));
    }


    /**
     * 通过药品ID 查询药品详情
     */
    public Observable<OpenRpEntity> getMedicineDetail(long rxId, long drugId) {
        Map<String, String> map = new HashMap<>();
        map.put("rxId", String.valueOf(rxId));
        map.put("drugId", String.valueOf(drugId));
        return transformHealthGatewayWithoutData(openRpService.getDrugDetail(map));
    }

    /**
     * 获取推荐处方
     */
    public Observable<List<OpenRpSearchEntity>> getRecommendRpList(long rxId, long docTitle, String departId) {
        Map<String, String> map = new HashMap<>();
        map.put("rxId", String.valueOf(rxId));
        map.put("docTitle", String.valueOf(docTitle));
        // The department id goes under the key value, the same key searchMedicine uses for the
        // search word.
        map.put("value", departId);
        return transformHealthGatewayWithoutData(openRpService.listRecommendDrugs(map));
    }
}
