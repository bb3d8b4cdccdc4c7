/*
 * Holds the tag string for the pharmacy selection popup.
 */
package com.jd.dh.base.widget.dialog.contants;

public interface DialogFragmentContants {
    //选药PopupTag
    String SELECT_PHARMACY_POPU = "select_pharmacy_popu";
}
