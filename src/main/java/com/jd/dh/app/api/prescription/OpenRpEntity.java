package com.jd.dh.app.api.prescription;

import java.io.Serializable;

/**
 * 药品详情
 */
public class OpenRpEntity implements Serializable {
}
