package com.jd.dh.app.doctorCertify;

import android.content.Context;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.home.HomeDoctorAuditInfo;

import rx.Subscription;

/**
 * 查询医生认证状态并回调给DoctorCertifyInterface
 */
public class DoctorCertifyImp {

    /**
     * The caller manages the returned subscription. Error codes that the default handler passes on
     * (login expired, operation not supported, ...) go to handleDoctorCertifyError; the others are
     * toasted by the default handler.
     */
    public static Subscription getDoctorCertify(CertifyRepository certifyRepository, final Context context, final DoctorCertifyInterface certifyInterface) {
        return certifyRepository.getHomeDoctorAuditInfo()
                .subscribe(new DefaultErrorHandlerSubscriber<HomeDoctorAuditInfo>() {
                    @Override
                    public void onNext(HomeDoctorAuditInfo homeDoctorAuditInfo) {
                        certifyInterface.handleDoctorCertifySuccess(homeDoctorAuditInfo, context);
                    }

                    @Override
                    public void onErrorCompleted() {
                    }

                    @Override
                    public void onErrorHandled(String code) {
                        certifyInterface.handleDoctorCertifyError(code, context);
                    }
                });
    }
}
