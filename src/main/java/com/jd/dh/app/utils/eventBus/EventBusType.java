package com.jd.dh.app.utils.eventBus;

/**
 * Events that carry nothing but their kind.
 */
public enum EventBusType {
    CloseInquireFitterMenu,
    OnlineMedicalVerifySuccess
}
