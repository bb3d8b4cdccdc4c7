package com.jd.dh.app.utils.eventBus;

import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;

/**
 * Delete the prescription template shown at index of the list.
 */
public class DeleteRxTemplateEvent {
    public final QueryRxTemplatesResponseEntity.ListBean data;
    public final int index;

    public DeleteRxTemplateEvent(QueryRxTemplatesResponseEntity.ListBean data, int index) {
        this.data = data;
        this.index = index;
    }
}
