/*
 * Exposes prescription operations to the screen as RxJava Observables, each handed straight to the
 * view model's own YZOpenRxRepository, and turns one loaded YzRxEntity into the ordered card list
 * that a multi-type RecyclerView adapter renders. convertItemEntity always yields four items in
 * fixed order: patient, diagnosis, prescription detail and doctor advice. When amount, daily dose
 * and uses per dose are all zero, it writes default values back into the entity it was given.
 * Later reads of that same entity therefore see the filled-in values.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.bean.request.CancelRxParamRequestBean;
import com.jd.dh.app.api.yz.bean.request.SaveRxParamRequestBean;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrDiseaseDiagnosisEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrDoctorAdviceEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrPatientEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzOpenOrRxDetailEntity;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class YzOpenRxViewModel extends BaseViewModel {
    /**
     * Created once per view model instance; every method below delegates to it with no extra
     * logic.
     */
    YZOpenRxRepository repository = new YZOpenRxRepository();

    public Observable<Long> saveRx(SaveRxParamRequestBean requestParam) {
        return repository.saveRx(requestParam);
    }

    public Observable<Boolean> cancelRxByDiagId(CancelRxParamRequestBean bean) {
        return repository.cancelRxByDiagId(bean);
    }

    public Observable<YzRxEntity> reduceRx(long rxId) {
        return repository.reduceRx(rxId);
    }

    public Observable<YzRxEntity> queryRxInfoDetail(long rxId) {
        return repository.queryRxInfoDetail(rxId);
    }

    public Observable<List<YzRxDrugEntity>> queryRxItemList(long rxId, String keyWord) {
        return repository.queryRxItemList(rxId, keyWord);
    }


    /**
     * The order of the adds sets the display order, and an adapter keyed by item type depends on
     * it. A null rx throws NullPointerException on the first field read.
     */
    public List<MultiItemEntity> convertItemEntity(YzRxEntity rx) {
        List<MultiItemEntity> list = new ArrayList<>();
        //患者信息
        YzOpenOrPatientEntity patientEntity = new YzOpenOrPatientEntity();
        patientEntity.patName = rx.patientName;
        patientEntity.patAge = rx.patientAge;
        patientEntity.patSex = rx.patientSex;
        patientEntity.patDep = rx.secondDepartmentName;
        list.add(patientEntity);
        //疾病诊断
        YzOpenOrDiseaseDiagnosisEntity diseaseDiagnosisEntity = new YzOpenOrDiseaseDiagnosisEntity();
        diseaseDiagnosisEntity.diagnosisDesc = rx.diagnosisDesc;
        diseaseDiagnosisEntity.diagnosisIcd = rx.diagnosisIcd;
        diseaseDiagnosisEntity.tcmDiagnosisDesc = rx.tcmDiagnosisDesc;
        diseaseDiagnosisEntity.tcmDiagnosisIcd = rx.tcmDiagnosisIcd;
        diseaseDiagnosisEntity.syndromeType = rx.syndromeType;
        diseaseDiagnosisEntity.syndromeTypeIcd = rx.syndromeTypeIcd;
        list.add(diseaseDiagnosisEntity);
        //处方明细
        YzOpenOrRxDetailEntity rxDetailEntity = new YzOpenOrRxDetailEntity();
        rxDetailEntity.rxId = rx.rxId;
        rxDetailEntity.chineseHerbalTypeDesc = rx.chineseHerbalTypeDesc;
        rxDetailEntity.drugStoreName = rx.drugstoreName;
        rxDetailEntity.drugstoreId = rx.drugstoreId;
        rxDetailEntity.rxItemVOS = rx.rxItemVOS;
        rxDetailEntity.doctorSignature = rx.doctorSignature;
        rxDetailEntity.boil = rx.boil;
        rxDetailEntity.boilDesc = rx.boilDesc;
        rxDetailEntity.boilSetting = rx.boilSetting;
        rxDetailEntity.rxCategory = rx.rxCategory;

        // All three counts being zero is treated as not yet filled in. Example: rxCategory 2 gives
        // amount 1, dailyDose 1 and preDoseUseTimes 1, and any other category gives 7, 1 and 2. If
        // even one count is nonzero, none is changed, so a partial value such as amount 3 with the
        // other two at zero passes through as it is.
        if (rx.amount == 0 && rx.dailyDose == 0 && rx.preDoseUseTimes == 0) {
            // This changes the caller's entity, not just the card, so the defaults stay on rx
            // after this call returns.
            rx.amount = rx.rxCategory == 2 ? 1 : 7;
            rx.dailyDose = 1;
            rx.preDoseUseTimes = rx.rxCategory == 2 ? 1 : 2;
        }
        rxDetailEntity.amount = rx.amount;
        rxDetailEntity.dailyDose = rx.dailyDose;
        rxDetailEntity.preDoseUseTimes = rx.preDoseUseTimes;
        list.add(rxDetailEntity);
        //医嘱
        YzOpenOrDoctorAdviceEntity doctorAdviceEntity = new YzOpenOrDoctorAdviceEntity();
        doctorAdviceEntity.doctorAdvice = rx.noticeInfo;
        list.add(doctorAdviceEntity);
        return list;
    }

}
