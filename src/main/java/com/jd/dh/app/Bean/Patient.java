package com.jd.dh.app.Bean;

/**
 * 患者；与 com.jd.dh.app.api.Bean.Patient 相同
 */
public class Patient extends com.jd.dh.app.api.Bean.Patient {
}
