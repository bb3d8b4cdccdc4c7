package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 问诊的回复标识
 */
public class DoctorReplyListBean implements Serializable {
}
