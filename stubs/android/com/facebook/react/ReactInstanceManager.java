package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Stand-in for React Native's instance manager: one page's context, its JS bundle file and the
 * native modules its package made (kept for the page's lifetime). There is no JavaScript runtime, so nothing calls
 * the modules.
 */
public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules;
    private final String jsBundleFile;

    public ReactInstanceManager(ReactApplicationContext reactContext, ReactPackage reactPackage, String jsBundleFile) {
        this.reactContext = reactContext;
        this.nativeModules = reactPackage.createNativeModules(reactContext);
        this.jsBundleFile = jsBundleFile;
    }

    /** The page's JS bundle file as the host gave it (null when its plugin is not installed). */
    public String getJSBundleFile() {
        return jsBundleFile;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }
}
