/*
 * Holds one mutable reference in a public field, null after the no-arg constructor.
 */
package com.jd.dh.app.utils;

public class ObjectWrapper<F> {
    public F obj;

    public ObjectWrapper(F object){
        this.obj  = object;
    }

    public ObjectWrapper(){}
}
