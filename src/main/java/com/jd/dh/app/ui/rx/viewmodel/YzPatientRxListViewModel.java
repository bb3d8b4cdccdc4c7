/*
 * Loads a patient's prescriptions page by page through its own YZOpenRxRepository and flattens
 * each YzRxEntity into a PatientRxEntity for a multi-type list adapter. The query passes the
 * patient id, page number, page size and a doctorShowStatus value through unchanged.
 * convertItemEntity takes a plain list of YzRxEntity, so the page response has to be unpacked
 * before it is converted.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.bean.response.QueryRxInfoByPageResponse;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.ui.inquiry.adapter.entity.PatientRxEntity;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class YzPatientRxListViewModel extends BaseViewModel {
    YZOpenRxRepository repository = new YZOpenRxRepository();

    /**
     * patientId is a boxed Long, so a null can reach the repository. The int arguments are passed
     * as given, with no range check.
     */
    public Observable<QueryRxInfoByPageResponse> queryRxInfoByPage(Long patientId, int page, int rows, int doctorShowStatus) {
        return repository.queryRxInfoByPage(patientId, page, rows, doctorShowStatus);
    }


    /**
     * Produces one PatientRxEntity per input entity, in input order. Null or empty input yields a
     * new empty mutable list rather than null, so callers need no null check.
     */
    public List<MultiItemEntity> convertItemEntity(List<YzRxEntity> rxEntities) {
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        if (rxEntities == null || rxEntities.isEmpty()) {
            return multiItemEntityList;
        } else {
            for (int i = 0; i < rxEntities.size(); i++) {
                // A null element in the list throws NullPointerException at the first field read
                // below. Only the fourteen fields listed are carried over.
                YzRxEntity rxEntity = rxEntities.get(i);
                PatientRxEntity patientRxEntity = new PatientRxEntity();
                patientRxEntity.patientName = rxEntity.patientName;
                patientRxEntity.patientSex = rxEntity.patientSex;
                patientRxEntity.patientAge = rxEntity.patientAge;
                patientRxEntity.doctorShowStatus = rxEntity.doctorShowStatus;
                patientRxEntity.doctorName = rxEntity.doctorName;
                patientRxEntity.secondDepartmentName = rxEntity.secondDepartmentName;
                patientRxEntity.doctorTitle = rxEntity.doctorTitle;
                patientRxEntity.doctorTitleId = rxEntity.doctorTitleId;
                patientRxEntity.diagnosisDesc = rxEntity.diagnosisDesc;
                patientRxEntity.diagnosisIcd = rxEntity.diagnosisIcd;
                patientRxEntity.rxCreateTimeStr = rxEntity.rxCreateTimeStr;
                patientRxEntity.rxCreateTime = rxEntity.rxCreateTime;
                patientRxEntity.rxId = rxEntity.rxId;
                patientRxEntity.diagId = rxEntity.diagId;
                multiItemEntityList.add(patientRxEntity);
            }
        }
        return multiItemEntityList;
    }
}
