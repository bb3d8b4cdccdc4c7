/*
 * Holds the message data and type as strings, the receiver count, and the receiving patients' ids
 * as Integers.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群发消息请求
 */
public class PdMassMsgRequest implements Serializable {

    public String data;
    public String msgType;
    public int receiverNumber;
    public ArrayList<Integer> patientIdList;
}
