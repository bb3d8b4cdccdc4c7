package com.facebook.react.bridge;

/**
 * Stand-in for React Native's factory of values sent to JavaScript.
 */
public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
