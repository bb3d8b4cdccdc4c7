package com.jd.dh.app.ui.rx.adapter.entity;

/**
 * One option of a drug's usage lists (dose unit, frequency, route) or of the special handlings of
 * a herb. id identifies a special handling, code a frequency or route.
 */
public class YzMedicalPropertyEntity {
    public int id;
    public String code;
    public String name;
}
