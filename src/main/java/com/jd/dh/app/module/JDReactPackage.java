/*
 * Registers four native modules with React Native. createNativeModules builds a new list and
 * passes the same ReactApplicationContext to every module it creates.
 */
package com.jd.dh.app.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native modules for its React Native pages.
 */
public class JDReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes new module objects, so separate calls never share a module instance.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new JDApplicationModule(reactContext));
        modules.add(new JDPhotoModule(reactContext));
        modules.add(new JDPrescriptionModule(reactContext));
        modules.add(new JDReactDataStatisticsModule(reactContext));
        return modules;
    }
}
