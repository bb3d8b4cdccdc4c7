package com.jd.dh.app.api.yz.event;

/**
 * 剂数等数量修改；type 1 剂数，2 每日剂量，3 每剂分几次
 */
public class RefreshOrRxAmountEvent {

    public int type;
    public int value;
}
