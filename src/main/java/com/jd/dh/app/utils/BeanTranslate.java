/*
 * Copies fields from a chat-message record or a diagnosis-detail record onto an InquireBean,
 * either into a new bean or into one the caller passes in and gets back.
 */
package com.jd.dh.app.utils;

import android.support.annotation.NonNull;

import com.jd.dh.app.api.Bean.InquireBean;

import jd.cdyjy.inquire.http.entities.IepGetDiagGeneralById;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class BeanTranslate {
     public static @NonNull  InquireBean translateToInquireBean(TbChatMessages chatMessage){
        InquireBean inquireBean = new InquireBean();
        // diag_id is held as a string and parsed with Long.parseLong, so a null or non-numeric id
        // throws NumberFormatException and no bean is returned.
        inquireBean.setDiagId(Long.parseLong(chatMessage.diag_id));
        inquireBean.setDiagStatus(chatMessage.diag_stu);
        inquireBean.setDiagType(chatMessage.diag_service_type);
         inquireBean.setBusinessType(chatMessage.diag_business_type);
        return inquireBean;
    }

    /**
     * 接口参数转化为bean
     */
    public static InquireBean iepGetDiagGeneralByIdConvertToInquireBean(IepGetDiagGeneralById.Data original, InquireBean bean) {
        // Fills the given bean in place and returns that same instance; original.patient is
        // dereferenced for every patient field, so both original and its patient must be non-null.
        bean.setDiagId(original.diagId);
        bean.setPatientId(original.patient.id);
        bean.setPatientPin(original.patient.pin);
        bean.setName(original.patient.name);
        bean.setAge(original.patient.age);
        bean.setAgeString(original.patient.getAgeString());
        bean.setGender(original.patient.gender);
        bean.setDiagType(original.serviceType);
        bean.setBusinessType(original.businessType);
        bean.setDiagStatus(original.diagStu);
        bean.setTimeout(original.timeout);
        bean.setFreeReplyCount(original.freeReplyCount);
        bean.setRxStu(original.rxStu);
        bean.setRxAuth(original.rxAuth);
        bean.setName(original.patient.name);
        bean.setAge(original.patient.age);
        bean.setGender(original.patient.gender);
        bean.setPatientId(original.patient.id);
        bean.setPatientPin(original.patient.pin);
        return bean;
    }
}
