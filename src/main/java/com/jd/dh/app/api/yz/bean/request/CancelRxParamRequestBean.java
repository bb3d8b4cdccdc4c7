/*
 * Serializable request carrying the identifiers, operation code and type needed to cancel a
 * prescription.
 */
package com.jd.dh.app.api.yz.bean.request;

import java.io.Serializable;

public class CancelRxParamRequestBean implements Serializable {
    public long rxId;
    /**
     * diagId and patientId are boxed, so unlike rxId they can be null.
     */
    public Long diagId;
    public Long patientId;
    public int operateType;
    public String doctorPin;
    public int rxType;
}
