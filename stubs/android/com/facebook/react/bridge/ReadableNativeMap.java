package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's map: a HashMap. Numbers are read as JavaScript gives them, so
 * getInt and getDouble take any Number.
 */
public class ReadableNativeMap implements ReadableMap {
    protected final HashMap<String, Object> values = new HashMap<>();

    @Override
    public int getInt(String name) {
        return ((Number) values.get(name)).intValue();
    }

    @Override
    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
