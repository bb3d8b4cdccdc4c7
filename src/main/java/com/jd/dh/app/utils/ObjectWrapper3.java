/*
 * Holds three values of any types in public final fields set once by the constructor.
 */
package com.jd.dh.app.utils;

/**
 * Three values carried together.
 */
public class ObjectWrapper3<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public ObjectWrapper3(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
