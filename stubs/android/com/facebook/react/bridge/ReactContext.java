package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Stand-in for React Native's context: the app context plus the activity showing the page. There
 * is no JavaScript runtime, so a JavaScript module's calls (events sent to JS) are only logged.
 */
public class ReactContext extends ContextWrapper {
    private static final String TAG = "ReactContext";
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Log.d(TAG, "no JS runtime, dropped " + jsInterface.getSimpleName() + "." + method.getName()
                                + (args == null ? "()" : Arrays.toString(args)));
                        return null;
                    }
                }));
    }
}
