/*
 * Carries both a history prescription id and a template id; unset primitive longs stay zero.
 */
package com.jd.dh.app.api.template;

import java.io.Serializable;

/**
 * 使用历史处方或处方模板的请求；operateType 2 只查询模板内容
 */
public class UseHistoryRxReqest implements Serializable {

    public long rxId;
    public long historyRxId;
    public long rxTemplateId;
    public long drugStoreId;
    public int operateType;
}
