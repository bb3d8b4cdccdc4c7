/*
 * Turns each CertifyService call into an Observable for the certification steps, practice
 * information and home-screen audit and diagnosis data. Nearly every method wraps its call with
 * BaseRepository.transform. The two home-screen queries use transformHealthGatewayWithoutData
 * instead, so their responses are unwrapped by that other helper.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.api.certify.DocCerStep1Entity;
import com.jd.dh.app.api.certify.DocCerStep2Entity;
import com.jd.dh.app.api.home.HomeDiagNumEntity;
import com.jd.dh.app.api.home.HomeDoctorAuditInfo;

import rx.Observable;

public class CertifyRepository extends BaseRepository {

    /**
     * Set once in the constructor. Every method delegates to it and adds nothing but the wrapping
     * helper.
     */
    private CertifyService certifyService;

    public CertifyRepository(CertifyService certifyService) {
        this.certifyService = certifyService;
    }

    /**
     * 保存认证信息1
     */
    public Observable<Boolean> saveCertifyStep1(DocCerStep1Entity docCerStep1Entity) {
        return transform(certifyService.saveCertifyStep1(docCerStep1Entity));
    }

    /**
     * 保存扩展信息接口
     */
    public Observable<Boolean> saveQualifyExtendInfo(DocCerStep1Entity docCerStep1Entity) {
        // Takes the same step-1 entity type as saveCertifyStep1 but sends it through a different
        // service call.
        return transform(certifyService.saveQualifyExtendInfo(docCerStep1Entity));
    }

    /**
     * 获取认证信息
     */
    public Observable<DocCerInfoEntity> getCertifyInfo(String pin) {
        return transform(certifyService.getCertifyInfo(pin));
    }

    /**
     * 保存认证信息2
     */
    public Observable<Boolean> saveCertifyStep2(DocCerStep2Entity docCerStep2Entity) {
        return transform(certifyService.saveCertifyStep2(docCerStep2Entity));
    }

    /**
     * 保存线上认证信息1
     */
    public Observable<Boolean> saveCertifyOnlineStep1(DocCerStep2Entity docCerStep2Entity) {
        // Despite the "step 1" name, this takes the step-2 entity type.
        return transform(certifyService.saveCertifyOnlineStep1(docCerStep2Entity));
    }

    public Observable<Boolean> getPracticeSwitch() {
        // Takes no pin, unlike getPracticeInfo and getCertifyInfo.
        return transform(certifyService.getPracticeSwitch());
    }

    public Observable<DocCerInfoEntity> getPracticeInfo(String pin) {
        return transform(certifyService.getPracticeInfo(pin));
    }

    public Observable<HomeDoctorAuditInfo> getHomeDoctorAuditInfo() {
        // Uses the health-gateway wrapper rather than transform, so the response is unwrapped the
        // other way.
        return transformHealthGatewayWithoutData(certifyService.getHomeDoctorAuditInfo());
    }

    public Observable<HomeDiagNumEntity> getHomeDiagNumEntity() {
        return transformHealthGatewayWithoutData(certifyService.getHomeDiagNumInfo());
    }

}
