package com.jd.dh.app.widgets.recyclerview.entity;

/**
 * An item of a list with several row types.
 */
public interface MultiItemEntity {
    int getItemType();
}
