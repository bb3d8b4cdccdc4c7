/*
 * Forwards analytics events from React Native to StatisticsEngine under the module name
 * DataStatisticsModule. An event with a parameter map is tracked with those parameters turned into
 * a HashMap; without one it is tracked as a simple event. An empty event name is only logged and
 * nothing is tracked.
 */
package com.jd.dh.app.module;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.jd.dh.statistics.StatisticsEngine;

public class JDReactDataStatisticsModule extends ReactContextBaseJavaModule {

    public static final String TAG = "DataStatisticsModule";

    public JDReactDataStatisticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }


    @ReactMethod
    public void dataStatisticsEvent(String event, ReadableMap param) {
        if (!TextUtils.isEmpty(event)) {
            if (param == null) {
                // Every branch logs at error level, so each event also shows up in logcat.
                Log.e(TAG, "Event ID : " + event);
                StatisticsEngine.trackSimpleEvent(getReactApplicationContext().getApplicationContext(), event);
            } else {
                Log.e(TAG, "Event ID : " + event + " | Param : " + param.toString());
                // The application context is passed, so tracking works whatever activity is on
                // top.
                StatisticsEngine.trackEventByParam(getReactApplicationContext().getApplicationContext(), event, param.toHashMap());
            }
        }else{
            Log.e(TAG,"Event is null");
        }
    }


}
