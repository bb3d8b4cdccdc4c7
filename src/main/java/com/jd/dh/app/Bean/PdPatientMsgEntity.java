/*
 * One page: its items, and isLastPage to tell whether more pages follow.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发消息列表的一页
 */
public class PdPatientMsgEntity implements Serializable {

    public List<PdPatientMsgItemEntity> list;
    public boolean isLastPage;
}
