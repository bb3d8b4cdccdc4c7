package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's device event module: the JavaScript module that receives events
 * sent from native code (ReactContext.getJSModule).
 */
public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
