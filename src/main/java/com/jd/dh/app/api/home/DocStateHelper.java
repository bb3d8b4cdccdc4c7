/*
 * Keeps one process-wide packed certification state and converts between it, its three per-stage
 * values and the DocState enum. Each stage value from 0 to 3 fills one base-4 digit: qualification
 * counts 16, practice counts 4, service counts 1. Reads and writes of the stored value are
 * synchronized; both convertState methods leave it untouched.
 */
package com.jd.dh.app.api.home;

/**
 * 保存并换算医生认证状态（DocState）。状态只保存在内存中，由我的页面按服务端的审核信息刷新。
 */
public class DocStateHelper {

    public static final Short POSITION_QUALIFICATION_STATUS = 0;
    public static final Short POSITION_PRACTICE_STATUS = 1;

    public static final Short STATE_NOT = 0;
    public static final Short STATE_ING = 1;
    public static final Short STATE_DONE = 2;
    public static final Short STATE_FAILED = 3;

    private static int state = DocState.UNKOWN.index;

    public static synchronized int getState() {
        return state;
    }

    public static synchronized void updateState(int index) {
        state = index;
    }

    /**
     * @return 三段状态，下标 0 资质、1 执业、2 服务；状态未知时三段都是 STATE_NOT
     */
    public static synchronized int[] getDocStateIntArray() {
        int index = Math.max(state, 0);
        // Example: 36 splits into 36/16 = 2, 36/4%4 = 1 and 36%4 = 0, that is qualification done,
        // practice in review and service not submitted.
        return new int[]{index / 16, index / 4 % 4, index % 4};
    }

    /**
     * 只改一段的状态，其他两段不变
     */
    public static synchronized void updateDocSingleState(short position, short singleState) {
        int[] states = getDocStateIntArray();
        states[position] = singleState;
        // Repacks all three digits, so setting practice to STATE_DONE on 36 gives 2*16 + 2*4 + 0 =
        // 40.
        state = states[0] * 16 + states[1] * 4 + states[2];
    }

    public static DocState convertState(int index) {
        for (DocState docState : DocState.values()) {
            if (docState.index == index) {
                return docState;
            }
        }
        // A packed value that matches no DocState index falls back to UNKOWN.
        return DocState.UNKOWN;
    }

    public static DocState convertState(HomeDoctorAuditInfo info) {
        return convertState(toSingleState(info.qualificationStatus) * 16
                + toSingleState(info.practiceStatus) * 4 + toSingleState(info.extendStatus));
    }

    /**
     * 服务端的审核状态 1 审核中、2 通过、3 未通过与 STATE_* 一致，其余（空、-1、0）为未提交
     */
    private static int toSingleState(Integer status) {
        return status == null || status < STATE_ING || status > STATE_FAILED ? STATE_NOT : status;
    }
}
