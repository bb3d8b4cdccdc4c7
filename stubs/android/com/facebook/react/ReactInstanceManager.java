package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Stand-in for React Native's instance manager: one page's context and the native modules its
 * package made (kept for the page's lifetime). There is no JavaScript runtime, so nothing calls
 * the modules.
 */
public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules;

    public ReactInstanceManager(ReactApplicationContext reactContext, ReactPackage reactPackage) {
        this.reactContext = reactContext;
        this.nativeModules = reactPackage.createNativeModules(reactContext);
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }
}
