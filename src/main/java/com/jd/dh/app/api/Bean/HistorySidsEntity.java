package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 患者历史问诊的会话 id
 */
public class HistorySidsEntity implements Serializable {
}
