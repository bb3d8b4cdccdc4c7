/*
 * Serializable pair whose two sides both use TpSearchDrug, so either side can be shown the same
 * way.
 */
package com.jd.dh.app.api.template;

import java.io.Serializable;

/**
 * 一对相反（十八反）或相畏（十九畏）的药品：originDrug 与 contraindicationDrug
 */
public class TpDrug1819VO implements Serializable {

    public TpSearchDrug originDrug;
    public TpSearchDrug contraindicationDrug;
}
