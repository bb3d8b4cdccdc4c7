/*
 * Serializable follow-up task item returned by InquireService.queryPatientItemTask.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 患者的随访任务
 */
public class PatientFollowupTaskResponse implements Serializable {

    public int taskType;
    public int taskStatus;

    /**
     * Returns the raw number as text, e.g. taskType 3 gives "3"; no name lookup happens here.
     */
    public String mapTaskTypeById() {
        return String.valueOf(taskType);
    }

    public String mapTaskStatusById() {
        return String.valueOf(taskStatus);
    }
}
