package com.facebook.react.bridge;

/**
 * Stand-in for React Native's writable map (see ReadableNativeMap).
 */
public class WritableNativeMap extends ReadableNativeMap implements WritableMap {
    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }
}
