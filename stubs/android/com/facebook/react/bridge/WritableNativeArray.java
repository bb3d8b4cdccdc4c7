package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's array sent to JavaScript: a list.
 */
public class WritableNativeArray {
    private final List<Object> values = new ArrayList<>();

    public void pushString(String value) {
        values.add(value);
    }

    public void pushMap(WritableMap map) {
        values.add(map);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
