package com.jd.dh.app.Bean;

/**
 * A special label of an inquiry; style 1 marks an emergency.
 */
public class DiagLabelEntity {
    public int style;
}
