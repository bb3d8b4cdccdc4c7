/*
 * Plain public ints and strings: diagPeriod, the last message id and lastReplyRole, and restTime
 * against totalTime.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 限时问诊的剩余回合信息
 */
public class TimeLimitRestInfo implements Serializable {

    public int diagPeriod;
    public long lastMid;
    public String lastReplyRole;
    public int restTime;
    public int totalTime;
}
