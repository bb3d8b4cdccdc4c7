package com.jd.dh.app.api.template;

import java.io.Serializable;

/**
 * 与某药品相反（十八反）或相畏（十九畏）的药品
 */
public class TpDrug1819VO implements Serializable {

    public TpSearchDrug contraindicationDrug;
}
