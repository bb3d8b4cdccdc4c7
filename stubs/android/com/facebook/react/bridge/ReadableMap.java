package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's read-only map of values from JavaScript.
 */
public interface ReadableMap {
    int getInt(String name);

    double getDouble(String name);

    HashMap<String, Object> toHashMap();
}
