package com.jd.dh.app.doctorCertify;

import android.content.Context;

import com.jd.dh.app.api.home.HomeDoctorAuditInfo;

/**
 * 医生认证状态：页面实现后通过DoctorCertifyImp查询，结果回调到本接口
 */
public interface DoctorCertifyInterface {

    /**
     * 查询医生认证状态
     */
    void getDoctorCertify();

    /**
     * 查询成功，homeDoctorAuditInfo可能为null
     */
    void handleDoctorCertifySuccess(HomeDoctorAuditInfo homeDoctorAuditInfo, Context context);

    /**
     * 查询返回了需要页面处理的错误码
     */
    void handleDoctorCertifyError(String errorCode, Context context);
}
