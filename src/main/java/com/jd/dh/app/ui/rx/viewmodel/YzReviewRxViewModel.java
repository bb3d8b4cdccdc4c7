/*
 * Backs the prescription review step: it fetches a prescription's price, submits the prescription
 * and lays out the review screen. submitTcmRx copies chosen fields of a YzRxEntity into a
 * SubmitTcmRxRequestBean and hands it to its own YZOpenRxRepository, returning an Observable of
 * YzMedicalShelfEntity. convertItemEntity reads both the price response and the prescription
 * entity, so the price query has to complete before the list can be built. It returns six cards in
 * fixed order: patient, diagnosis, detail, advice, money and signatures.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.bean.request.SubmitTcmRxRequestBean;
import com.jd.dh.app.api.yz.bean.response.QueryRxMoneyResponseBean;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalShelfEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDiseaseDiagnosisEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDoctorAdviceEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxDoctorEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxPatientEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxRxDetailEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzReviewRxRxMoneyEntity;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class YzReviewRxViewModel extends BaseViewModel {
    YZOpenRxRepository repository = new YZOpenRxRepository();

    /**
     * All three arguments go to the repository unchanged; nothing is validated here.
     */
    public Observable<QueryRxMoneyResponseBean> queryRxMoney(int rxCategory, String drugstorId, long rxId) {
        return repository.queryRxMoney(rxCategory, drugstorId, rxId);
    }

    //提交处方
    public Observable<YzMedicalShelfEntity> submitTcmRx(YzRxEntity rxEntity) {
        // Only the fields set below reach the request. Display fields of the entity, such as
        // patient name, chineseHerbalTypeDesc, boilDesc and the signatures, are not sent. A new
        // request field must be copied here before it can be submitted. A null rxEntity throws
        // NullPointerException on the first read.
        SubmitTcmRxRequestBean rxRequestBean = new SubmitTcmRxRequestBean();
        rxRequestBean.amount = rxEntity.amount;
        rxRequestBean.boil = rxEntity.boil;
        rxRequestBean.chineseHerbalType = rxEntity.chineseHerbalType;
        rxRequestBean.dailyDose = rxEntity.dailyDose;
        rxRequestBean.diagId = rxEntity.diagId;
        rxRequestBean.diagnosisDesc = rxEntity.diagnosisDesc;
        rxRequestBean.diagnosisIcd = rxEntity.diagnosisIcd;
        rxRequestBean.doctorPin = rxEntity.doctorPin;
        rxRequestBean.drugstoreId = rxEntity.drugstoreId;
        rxRequestBean.drugstoreName = rxEntity.drugstoreName;
        rxRequestBean.noticeInfo = rxEntity.noticeInfo;
        rxRequestBean.patientId = rxEntity.patientId;
        rxRequestBean.preDoseUseTimes = rxEntity.preDoseUseTimes;
        rxRequestBean.processType = rxEntity.processType;
        rxRequestBean.rxCategory = rxEntity.rxCategory;
        rxRequestBean.rxId = rxEntity.rxId;
        rxRequestBean.rxType = rxEntity.rxType;
        rxRequestBean.syndromeType = rxEntity.syndromeType;
        rxRequestBean.syndromeTypeIcd = rxEntity.syndromeTypeIcd;
        rxRequestBean.tcmDiagnosisDesc = rxEntity.tcmDiagnosisDesc;
        rxRequestBean.tcmDiagnosisIcd = rxEntity.tcmDiagnosisIcd;
        // The bean is built fresh on each call, so it carries whatever values the entity's fields
        // hold at that moment.
        return repository.submitTcmRx(rxRequestBean);

    }

    /**
     * Both arguments must be non-null, because fields of each are read without a guard. Unlike the
     * conversion in YzOpenRxViewModel, no default dosage is filled in here, so a zero amount,
     * dailyDose or preDoseUseTimes reaches the card as zero.
     */
    public List<MultiItemEntity> convertItemEntity(QueryRxMoneyResponseBean moneyResponseBean, YzRxEntity rxEntity) {
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        //患者基本信息
        YzReviewRxPatientEntity patientEntity = new YzReviewRxPatientEntity();
        patientEntity.patName = rxEntity.patientName;
        patientEntity.patAge = rxEntity.patientAge;
        patientEntity.patSex = rxEntity.patientSex;
        patientEntity.patDep = rxEntity.secondDepartmentName;
        // rxtime takes the raw rxCreateTime, not the formatted rxCreateTimeStr.
        patientEntity.rxtime = rxEntity.rxCreateTime;
        // patHospitalName is set only in this view model; the list built in YzRxDetailViewModel
        // leaves it unset.
        patientEntity.patHospitalName = rxEntity.hospitalTitleName;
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
        // The prices map under different names: drugTotalMoney becomes drugPrice, boilMoney
        // becomes friedPrice and totalMoney becomes allPrice. showBoilMoney is copied alongside
        // them.
        moneyEntity.drugPrice = moneyResponseBean.drugTotalMoney;
        moneyEntity.friedPrice = moneyResponseBean.boilMoney;
        moneyEntity.showBoilMoney = moneyResponseBean.showBoilMoney;
        moneyEntity.allPrice = moneyResponseBean.totalMoney;
        multiItemEntityList.add(moneyEntity);
        //医师签字
        YzReviewRxDoctorEntity reviewRxDoctorEntity = new YzReviewRxDoctorEntity();
        // doctorSignature is placed both on this card and on the detail card above.
        // checkerSignature and pharmacistSignature appear only here.
        reviewRxDoctorEntity.docUrl = rxEntity.doctorSignature;
        reviewRxDoctorEntity.checkUrl = rxEntity.checkerSignature;
        reviewRxDoctorEntity.phaUrl = rxEntity.pharmacistSignature;
        multiItemEntityList.add(reviewRxDoctorEntity);
        return multiItemEntityList;
    }

}
