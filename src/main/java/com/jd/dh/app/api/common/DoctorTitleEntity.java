/*
 * Serializable pair of a numeric id and a display name.
 */
package com.jd.dh.app.api.common;

import java.io.Serializable;

/**
 * 医生职称
 */
public class DoctorTitleEntity implements Serializable {

    public int id;
    public String name;
}
