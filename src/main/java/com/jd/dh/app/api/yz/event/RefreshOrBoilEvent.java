/*
 * Event object carrying a selected dose count and its description text.
 */
package com.jd.dh.app.api.yz.event;

public class RefreshOrBoilEvent {

    //选择的剂数
    public String boil;
    //当前的描述（比如协定处方0剂01剂1剂2剂3剂4剂5剂）
    public String boilDesc;

}
