/*
 * Backs the read-only prescription detail screen: it loads a prescription by id, and its price,
 * through its own YZOpenRxRepository, then turns both into a card list for a multi-type adapter.
 * convertItemEntity takes the price response and the entity together, so both queries must finish
 * before it is called. The list follows the review screen's layout with a status card added at the
 * front, giving seven cards in fixed order.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.bean.response.QueryRxMoneyResponseBean;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDiseaseDiagnosisEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDoctorAdviceEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDoctorEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxPatientEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxRxDetailEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxRxMoneyEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzRxStatusDesEntity;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class YzRxDetailViewModel extends BaseViewModel {
    YZOpenRxRepository repository = new YZOpenRxRepository();

    /**
     * Returns the repository's Observable unchanged. Nothing is cached in this view model, so each
     * call asks the repository again.
     */
    public Observable<YzRxEntity> queryRxInfoDetail(long rxId) {
        return repository.queryRxInfoDetail(rxId);
    }

    public Observable<QueryRxMoneyResponseBean> queryRxMoney(int rxCategory, String drugstorId, long rxId) {
        return repository.queryRxMoney(rxCategory, drugstorId, rxId);
    }


    /**
     * Both arguments must be non-null. The status card comes first, so doctorShowStatus and
     * originAuditOpinion lead the list. The remaining cards match the conversion in
     * YzReviewRxViewModel, except that patHospitalName is never set.
     */
    public List<MultiItemEntity> convertItemEntity(QueryRxMoneyResponseBean moneyResponseBean, YzRxEntity rxEntity) {
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        //状态描述
        YzRxStatusDesEntity yzRxStatusDesEntity = new YzRxStatusDesEntity();
        yzRxStatusDesEntity.doctorShowStatus = rxEntity.doctorShowStatus;
        yzRxStatusDesEntity.originAuditOpinion = rxEntity.originAuditOpinion;
        multiItemEntityList.add(yzRxStatusDesEntity);
        //患者基本信息
        YzReviewRxPatientEntity patientEntity = new YzReviewRxPatientEntity();
        patientEntity.patName = rxEntity.patientName;
        patientEntity.patAge = rxEntity.patientAge;
        patientEntity.patSex = rxEntity.patientSex;
        patientEntity.patDep = rxEntity.secondDepartmentName;
        // rxtime gets the raw rxCreateTime value; the formatted rxCreateTimeStr is not used here.
        patientEntity.rxtime = rxEntity.rxCreateTime;
        multiItemEntityList.add(patientEntity);
        //诊断
        YzReviewRxDiseaseDiagnosisEntity diagnosisEntity = new YzReviewRxDiseaseDiagnosisEntity();
        diagnosisEntity.diagnosisDesc = rxEntity.diagnosisDesc;
        diagnosisEntity.diagnosisIcd = rxEntity.diagnosisIcd;
        diagnosisEntity.tcmDiagnosisDesc = rxEntity.tcmDiagnosisDesc;
        diagnosisEntity.tcmDiagnosisIcd = rxEntity.tcmDiagnosisIcd;
        diagnosisEntity.syndromeType = rxEntity.syndromeType;
        diagnosisEntity.syndromeTypeIcd = rxEntity.syndromeTypeIcd;
        multiItemEntityList.add(diagnosisEntity);
        //处方详情
        YzReviewRxRxDetailEntity rxDetailEntity = new YzReviewRxRxDetailEntity();
        rxDetailEntity.chineseHerbalTypeDesc = rxEntity.chineseHerbalTypeDesc;
        rxDetailEntity.drugStoreName = rxEntity.drugstoreName;
        rxDetailEntity.rxItemVOS = rxEntity.rxItemVOS;
        rxDetailEntity.doctorSignature = rxEntity.doctorSignature;
        rxDetailEntity.boil = rxEntity.boil;
        rxDetailEntity.boilDesc = rxEntity.boilDesc;
        // The dosage counts pass through as stored, with no default filling, so zero stays zero.
        rxDetailEntity.amount = rxEntity.amount;
        rxDetailEntity.dailyDose = rxEntity.dailyDose;
        rxDetailEntity.preDoseUseTimes = rxEntity.preDoseUseTimes;
        rxDetailEntity.rxCategory = rxEntity.rxCategory;
        multiItemEntityList.add(rxDetailEntity);
        //医嘱
        YzReviewRxDoctorAdviceEntity adviceEntity = new YzReviewRxDoctorAdviceEntity();
        adviceEntity.doctorAdvice = rxEntity.noticeInfo;
        multiItemEntityList.add(adviceEntity);
        //处方费用
        YzReviewRxRxMoneyEntity moneyEntity = new YzReviewRxRxMoneyEntity();
        // Field names change on the way: drugTotalMoney becomes drugPrice, boilMoney becomes
        // friedPrice and totalMoney becomes allPrice, with showBoilMoney copied as it is.
        moneyEntity.drugPrice = moneyResponseBean.drugTotalMoney;
        moneyEntity.friedPrice = moneyResponseBean.boilMoney;
        moneyEntity.showBoilMoney = moneyResponseBean.showBoilMoney;
        moneyEntity.allPrice = moneyResponseBean.totalMoney;
        multiItemEntityList.add(moneyEntity);
        //医师签字
        YzReviewRxDoctorEntity reviewRxDoctorEntity = new YzReviewRxDoctorEntity();
        // doctorSignature also sits on the detail card above. checkerSignature and
        // pharmacistSignature appear only on this card.
        reviewRxDoctorEntity.docUrl = rxEntity.doctorSignature;
        reviewRxDoctorEntity.checkUrl = rxEntity.checkerSignature;
        reviewRxDoctorEntity.phaUrl = rxEntity.pharmacistSignature;
        multiItemEntityList.add(reviewRxDoctorEntity);
        return multiItemEntityList;
    }

}
