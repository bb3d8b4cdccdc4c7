/*
 * Supplies the pharmacy selection step with two calls to its own YZOpenRxRepository. One loads the
 * list of DosageFromEntity choices and takes no arguments. The other sends a
 * BindTcmDrugStoreRequestBean and emits a YzRxEntity.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.bean.request.BindTcmDrugStoreRequestBean;
import com.jd.dh.app.api.yz.bean.response.DosageFromEntity;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.base.viewmodel.BaseViewModel;

import java.util.List;

import rx.Observable;

public class YzSelectPharmacyViewModel extends BaseViewModel {
    YZOpenRxRepository repository = new YZOpenRxRepository();

    public Observable<List<DosageFromEntity>> dosageFormAndPharmacy() {
        return repository.dosageFormAndPharmacy();
    }

    public Observable<YzRxEntity> bindTcmDrugStore(BindTcmDrugStoreRequestBean bindTcmDrugStoreRequestBean) {
        return repository.bindTcmDrugStore(bindTcmDrugStoreRequestBean);
    }

}
