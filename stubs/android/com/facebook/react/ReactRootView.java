package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for React Native's root view: an empty container for a page. With no JavaScript
 * runtime nothing is rendered into it; it keeps the page's instance.
 */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    /** The properties the page starts with (its launch options). */
    public void setAppProperties(Bundle appProperties) {
        this.appProperties = appProperties;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
