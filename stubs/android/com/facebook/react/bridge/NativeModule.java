package com.facebook.react.bridge;

/**
 * Stand-in for React Native's native module: a named object that JavaScript would call.
 */
public interface NativeModule {
    String getName();
}
