package com.facebook.react.bridge;

/**
 * Stand-in for React Native's map of values sent to JavaScript.
 */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
}
