/*
 * Gives a screen one call, diseaseList, which passes a keyword and the thall value unchanged to
 * its own YZOpenRxRepository and returns the resulting Observable of disease entries.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.bean.response.YzDiseaseEntity;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.base.viewmodel.BaseViewModel;

import java.util.List;

import rx.Observable;

public class YzOrViewModel extends BaseViewModel {
    YZOpenRxRepository repository = new YZOpenRxRepository();

    public Observable<List<YzDiseaseEntity>> diseaseList(String kw,int thall) {
        return repository.diseaseList(kw,thall);
    }

}
