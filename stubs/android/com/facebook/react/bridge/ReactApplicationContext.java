package com.facebook.react.bridge;

import android.content.Context;

/**
 * Stand-in for React Native's application-level context (see ReactContext).
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context base) {
        super(base);
    }
}
