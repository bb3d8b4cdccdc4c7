/*
 * Carries only the diagId, as a long.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 跳过抢单的请求参数
 */
public class DiagOrderBean implements Serializable {

    public long diagId;
}
