package com.jd.dh.app.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊的回复标识
 */
public class DoctorReplyListBean implements Serializable {

    public List<DoctorReplyBean> list;
}
