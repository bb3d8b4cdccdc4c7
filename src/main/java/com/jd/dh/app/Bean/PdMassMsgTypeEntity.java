package com.jd.dh.app.Bean;

/**
 * One entry of the mass-message choose bar: its name and icon.
 */
public class PdMassMsgTypeEntity {
    public String msgTypeName;
    public int imgId;
}
