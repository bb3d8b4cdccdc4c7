/*
 * Converts long arrays to Long arrays and back, element by element; a null array gives null and an
 * empty one an empty array.
 */
package com.jd.dh.app.utils;

/**
 * Boxing and unboxing of long arrays.
 */
public class ArrayUtils {

    public static Long[] toObject(long[] array) {
        if (array == null) {
            return null;
        }
        Long[] result = new Long[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    /**
     * A null element throws NullPointerException.
     */
    public static long[] toPrimitive(Long[] array) {
        if (array == null) {
            return null;
        }
        long[] result = new long[array.length];
        for (int i = 0; i < array.length; i++) {
            // Auto-unboxing here is what throws on a null element.
            result[i] = array[i];
        }
        return result;
    }
}
