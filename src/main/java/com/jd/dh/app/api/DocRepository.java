/*
 * Doctor-profile gateway. It queries the profile, saves extended info and consultation price,
 * checks pending or failed audits, submits profile changes for audit, and checks a department
 * whitelist for follow-up. Methods acting for the current doctor read the pin from LoginSession at
 * call time, so they apply to whoever is logged in when they are called. Each result passes
 * through transform or transformHealthGatewayWithoutData from BaseRepository.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.Bean.FollowupWhiteListResponse;
import com.jd.dh.app.api.certify.DocSaveExtendInfo;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.mine.DocSetPriceRequest;
import com.jd.dh.app.api.mine.QualificationDTOEntity;
import com.jd.dh.app.api.mine.UpdateDocDepRequest;
import com.jd.dh.app.api.mine.UpdateDocHosRequest;
import com.jd.dh.app.api.mine.UpdateDocImgRequest;
import com.jd.dh.app.api.mine.UpdateDocInfoRequest;
import com.jd.dh.app.api.mine.UpdateDocLicenseRequest;
import com.jd.dh.app.api.mine.UpdateDocSignatureRequest;
import com.jd.dh.app.api.mine.UpdateDocTitRequest;
import com.jd.dh.app.ui.login.LoginSession;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DocRepository extends BaseRepository {

    /**
     * Codes for modified profile items. The values jump from 0x04 to 0x06, with no 0x05.
     */
    public static final int MODIFIED_ITEM_AVATAR = 0x01;
    public static final int MODIFIED_ITEM_DOCTITLE = 0x02;
    public static final int MODIFIED_ITEM_DEPARTMENT = 0x03;
    public static final int MODIFIED_ITEM_HOSPITAL = 0x04;
    public static final int MODIFIED_ITEM_LICENSE = 0x06;

    DocService docService;

    public DocRepository(DocService docService) {
        this.docService = docService;
    }

    public Observable<DocInfoEntity> queryDoctorInfo() {
        return transformHealthGatewayWithoutData(docService.queryDoctorInfo());
    }


    /**
     * 保存扩展信息
     */
    public Observable<Boolean> saveExtendInfo(DocSaveExtendInfo saveInfo) {
        return transform(docService.saveExtendInfo(saveInfo));
    }

    /**
     * 修改扩展信息
     */
    public Observable<Boolean> updateExtendInfo(DocSaveExtendInfo saveInfo) {
        return transform(docService.updateExtendInfo(saveInfo));
    }

    /**
     * 设置问诊费用
     */
    public Observable<Boolean> updateExtendPrice(String pin, BigDecimal money) {
        // The price travels as a BigDecimal, so an amount such as 12.50 reaches the request
        // without binary floating-point rounding.
        DocSetPriceRequest docSetPriceRequest = new DocSetPriceRequest();
        docSetPriceRequest.pin = pin;
        docSetPriceRequest.price = money;
        return transform(docService.updatePrice(docSetPriceRequest));
    }


    /**
     * 查询扩展信息
     */
    public Observable<DocSaveExtendInfo> getExtendInfo(String pin) {
        return transform(docService.getExtendInfo(pin));
    }

    public Observable<List<QualificationDTOEntity>> getAuditUnpass() {
        // The pin is read per call, not cached, so a later login changes which doctor is queried.
        String pin = LoginSession.getPin();
        return transform(docService.getAuditUnpass(pin));
    }

    public Observable<Boolean> getAuditWait(int auditType) {
        String pin = LoginSession.getPin();
        return transform(docService.getAuditWait(pin, auditType));
    }


    /**
     * Stamps the session pin onto the request, then picks the service overload by the request's
     * runtime subtype. Five subtypes are tested explicitly. Any other subtype falls to the last
     * branch and is cast to UpdateDocTitRequest, which throws ClassCastException if it is not one.
     */
    public <T extends UpdateDocInfoRequest> Observable<Boolean> updateWithAudit(T t) {
        // This overwrites any pin the caller already set on the request object.
        t.pin = LoginSession.getPin();
        if (t instanceof UpdateDocImgRequest) {
            return transform(docService.updateWithAudit((UpdateDocImgRequest) t));
        } else if (t instanceof UpdateDocHosRequest) {
            return transform(docService.updateWithAudit((UpdateDocHosRequest) t));
        } else if (t instanceof UpdateDocDepRequest) {
            return transform(docService.updateWithAudit((UpdateDocDepRequest) t));
        } else if (t instanceof UpdateDocLicenseRequest) {
            return transform(docService.updateWithAudit((UpdateDocLicenseRequest) t));
        } else if (t instanceof UpdateDocSignatureRequest) {
            return transform(docService.updateWithAudit((UpdateDocSignatureRequest) t));
        } else {
            return transform(docService.updateWithAudit((UpdateDocTitRequest) t));
        }
    }

    public Observable<Boolean> ignore() {
        // Like the audit queries, this uses the logged-in pin rather than taking one as a
        // parameter.
        String pin = LoginSession.getPin();
        return transform(docService.ignore(pin));
    }

    /**
     * 判断医生科室是否在白名单内
     *
     * @param firstDep  一级科室 id
     * @param secondDep 二级科室 id
     */
    public Observable<FollowupWhiteListResponse> checkDocDeptSupportsFollowup(long firstDep, long secondDep) {

        // The map keys are the request's field names. The long ids are boxed into Long values, so
        // a department id of 3 is sent as 3 under "firstDepartmentId".
        Map<String, Long> firstAndSecondDepMap = new HashMap<>();
        firstAndSecondDepMap.put("firstDepartmentId", firstDep);
        firstAndSecondDepMap.put("secondDepartmentId", secondDep);
        return transformHealthGatewayWithoutData(docService.queryIsInWhiteListWithPlanScaleInquiry(firstAndSecondDepMap));
    }

}
