/*
 * Fetches the doctor's binding status through CommonRepository and reports it to a listener. The
 * doctor info returned with the status is kept in a lazily created singleton. getDoctorBindStatus
 * creates the instance if needed and starts the request. getDoctorInfo returns null until a
 * response carrying data has arrived.
 */
package com.jd.dh.app.data;

import com.jd.dh.app.Bean.DoctorBindInfoEntity;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.mine.DocInfoEntity;

public class DoctorBindInfoManager {

    private DocInfoEntity doctorInfo;
    private static DoctorBindInfoManager doctorBindInfoManager;

    public static DoctorBindInfoManager getInstance() {
        if (doctorBindInfoManager == null) {
            doctorBindInfoManager = new DoctorBindInfoManager();
        }
        return doctorBindInfoManager;
    }

    public DocInfoEntity getDoctorInfo() {
        return doctorInfo;
    }

    private DoctorBindInfoManager() {

    }

    /**
     * Static entry point that goes through the shared instance, so the doctorInfo stored by this
     * request is visible via getInstance().getDoctorInfo().
     */
    public static void getDoctorBindStatus(OnDoctorBindInfoListener<Boolean> listener) {
        if (doctorBindInfoManager == null) {
            doctorBindInfoManager = new DoctorBindInfoManager();
        }
        doctorBindInfoManager.getDoctorBindInfo(listener);
    }


    CommonRepository commonRepository = new CommonRepository();

    /**
     * The listener is optional, and each callback is skipped when it is null. The subscription is
     * not kept, so the request can't be cancelled from here.
     */
    private void getDoctorBindInfo(OnDoctorBindInfoListener<Boolean> listener) {
        commonRepository.getDoctorBindInfo()
                .subscribe(new DefaultErrorHandlerSubscriber<DoctorBindInfoEntity>() {
                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onNext(DoctorBindInfoEntity info) {
                        if (info != null) {
                            // doctorInfo is stored before the listener is told, so onSuccess can
                            // already read it. A bindStatus of 1 yields true and any other value
                            // yields false. A null entity is reported through onError and leaves
                            // doctorInfo unchanged.
                            doctorInfo = info.bindData;
                            if (listener != null) {
                                listener.onSuccess(info.bindStatus == 1);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }


                    @Override
                    public void onErrorCompleted() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

    /**
     * Callbacks follow the subscriber: onStart when the subscription starts, then onSuccess with
     * the bind flag or onError.
     */
    public interface OnDoctorBindInfoListener<T> {
        public void onSuccess(T result);

        public void onError();

        public void onStart();
    }
}
