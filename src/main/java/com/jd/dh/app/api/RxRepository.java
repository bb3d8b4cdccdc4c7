/*
 * Builds prescription requests for RxService: creating and saving a prescription, fetching it,
 * paging and searching prescriptions, and adding, updating or deleting its drug entries. Each call
 * is independent, and the only state is the injected service. Most results go through
 * transformHealthGatewayWithoutData, while searchRxPage uses the other inherited transform.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.api.prescription.RpOperaRequest;
import com.jd.dh.app.api.prescription.RxDetailEntity;
import com.jd.dh.app.api.prescription.RxPageEntity;
import com.jd.dh.app.api.prescription.RxPageRequest;
import com.jd.dh.app.api.prescription.RxPageRequestNew;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class RxRepository extends BaseRepository {
    private RxService rxService;

    public RxRepository(RxService rxService) {
        this.rxService = rxService;
    }

    public Observable<Long> createRx(int entrance, long diagId, long patientId) {
        HashMap<String, Long> params = new HashMap<>();
        // 入口为1时按问诊开方，否则按患者开方
        if (entrance == 1) {
            // Only one key is ever sent: for example, entrance 2 with diagId 5 and patientId 9
            // yields {patientId=9}, and diagId is ignored.
            params.put("diagId", diagId);
        } else {
            params.put("patientId", patientId);
        }
        return transformHealthGatewayWithoutData(rxService.createRx(params))

                ;
    }

    public Observable<Long> saveRx(long diagId, long patientId, int rxType) {
        HashMap<String, String> params = new HashMap<>();
        // Here the choice depends on diagId itself: any positive diagId wins, and diagId 0 falls
        // back to patientId. The values go as strings, unlike the Longs in createRx.
        if (diagId > 0) {
            params.put("diagId", String.valueOf(diagId));
        } else {
            params.put("patientId", String.valueOf(patientId));
        }
        params.put("rxType", String.valueOf(rxType));
        params.put("tenantType", "POP10331302");
        return transformHealthGatewayWithoutData(rxService.saveRx(params));
    }

    public Observable<RxDetailEntity> getRx(long rxId) {
        // getRx and getRxByRxId take the same id but call different service endpoints.
        return transformHealthGatewayWithoutData(rxService.getRx(rxId));
    }
    public Observable<RxDetailEntity> getRxByRxId(long rxId) {
        return transformHealthGatewayWithoutData(rxService.getRxByRxId(rxId));
    }

    public Observable<RxPageEntity> getRxPage(int status, int pageNo, int pageSize) {
        RxPageRequestNew requestNew = new RxPageRequestNew();
        // 状态为0时不按状态筛选
        if (status != 0) {
            requestNew.rxStatus = status;
        }
        requestNew.pageNo = pageNo;
        requestNew.pageSize = pageSize;
        return transformHealthGatewayWithoutData(rxService.queryRxInfoForPage(requestNew));
    }

    public Observable<RxPageEntity> searchRxPage(String jdPin, String patientName) {
        RxPageRequest request = new RxPageRequest();
        // Always requests page index 1 with page size 30, both as strings, filtered by the given
        // pin and patient name.
        request.pageIndex = "1";
        request.pageSize = "30";
        RxPageRequest.Param param = new RxPageRequest.Param();
        param.doctorPin = jdPin;
        param.patientName = patientName;
        request.param = param;
        return transform(rxService.getRxPage(request));
    }

    public Observable<Boolean> addRp(RpEntity rp) {
        RpOperaRequest request = new RpOperaRequest();
        // addRp, updateRp and delRp all call operateDrug and differ by operateType 1, 2 and 3;
        // here parse(rp) is called after the type is set.
        request.operateType = 1;
        request.parse(rp);
        return transformHealthGatewayWithoutData(rxService.operateDrug(request));
    }

    public Observable<Boolean> updateRp(RpEntity rp) {
        RpOperaRequest request = new RpOperaRequest();
        request.operateType = 2;
        request.parse(rp);
        return transformHealthGatewayWithoutData(rxService.operateDrug(request));
    }

    public Observable<Boolean> delRp(long rxId, long id) {
        RpOperaRequest request = new RpOperaRequest();
        // Deletion builds no entity: only rxId and the drug id are set on the request.
        request.operateType = 3;
        request.rxId = rxId;
        request.drugId = id;
        return transformHealthGatewayWithoutData(rxService.operateDrug(request));
    }

    public Observable<List<RpEntity>> getRpPage(long rxId) {
        return transformHealthGatewayWithoutData(rxService.listRxDrugs(rxId));
    }

    public Observable<RxDetailEntity> againCreateRxResponse(long rxId) {
        return transformHealthGatewayWithoutData(rxService.reduceRx(rxId));
    }
}
