/*
 * Builds request bodies for the prescription-template and prescription-history endpoints and sends
 * them through the Retrofit service from ApiManager. Each gateway response goes through
 * BaseRepository's transformHealthGatewayWithoutData, so callers receive the unwrapped payload as
 * an Observable. Both paged queries ask for a fixed page size of 20.
 */
package com.jd.dh.app.api.yz.template;

import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.app.api.yz.bean.request.OperateRxTemplateRequestBean;
import com.jd.dh.app.api.yz.bean.response.QueryRxHistoryResponseEntity;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class YzRxTemplateRepository extends BaseRepository {
    private YzRxTemplateService service;

    public YzRxTemplateRepository() {
        service = ApiManager.INSTANCE.getYzRxTemplateService();
    }

    /**
     * 处方模板列表查询
     *
     * @param restType    模板类型
     * @param pageNo      页码
     * @param drugStoreId 处方医馆id
     * @param name        模糊搜索关键字
     */
    public Observable<QueryRxTemplatesResponseEntity> queryRxTemplatesByPage(int restType, int pageNo, long drugStoreId, String name) {
        // A negative restType or drugStoreId leaves out the matching field. For example, (-1, 1,
        // -1, "x") sends only templateName "x", pageNo "1" and pageSize "20". The name is put as
        // given, including null, since HashMap accepts null values.
        Map<String, String> map = new HashMap<>();
        if (restType >= 0) {
            //模板类型为负时不传该字段
            map.put("chineseHerbalType", String.valueOf(restType));
        }
        if (drugStoreId >= 0) {
            //医馆id为负时不传该字段
            map.put("drugstoreId", String.valueOf(drugStoreId));
        }
        map.put("templateName", name);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(20));
        return transformHealthGatewayWithoutData(service.queryRxTemplatesByPage(map));
    }

    /**
     * 处方变更接口（添加、修改、删除）
     */
    public Observable<Boolean> operateRxTemplate(OperateRxTemplateRequestBean bean) {
        // The bean is sent unchanged as the request body, and the Boolean comes from the gateway
        // payload.
        return transformHealthGatewayWithoutData(service.operateRxTemplate(bean));
    }

    /**
     * 医生开过的历史处方信息查询
     */
    public Observable<QueryRxHistoryResponseEntity> queryRxInfoHistoryByPage(int restType, int pageNo, long patientId, long drugStoreId) {
        // Unlike the template query, all five fields are always sent here, even negative ids.
        Map<String, String> map = new HashMap<>();
        //列表类型，是中药还是西药
        map.put("chineseHerbalType", String.valueOf(restType));
        //选择处方的处方医馆
        map.put("drugstoreId", String.valueOf(drugStoreId));
        //当前患者id
        map.put("patientId", String.valueOf(patientId));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(20));
        return transformHealthGatewayWithoutData(service.queryRxInfoHistoryByPage(map));
    }
}
