/*
 * Event object carrying only the id of a prescription to open.
 */
package com.jd.dh.app.api.yz.event;

public class GoToRxDetailEvent {
    //处方单Id
    public long rxId;
}
