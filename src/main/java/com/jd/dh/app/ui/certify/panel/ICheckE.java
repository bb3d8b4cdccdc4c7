package com.jd.dh.app.ui.certify.panel;

/**
 * A part of a certification form that can tell whether all its fields are filled in.
 */
public interface ICheckE {
    boolean checkIsE();
}
