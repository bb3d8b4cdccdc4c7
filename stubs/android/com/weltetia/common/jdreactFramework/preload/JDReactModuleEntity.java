package com.weltetia.common.jdreactFramework.preload;

import android.os.Bundle;

/**
 * Stand-in for the JD React Native framework's page description: which bundle and module to run
 * and the properties the page starts with.
 */
public class JDReactModuleEntity {
    private final String bundleName;
    private final String moduleName;
    private final Bundle launchOptions;

    public JDReactModuleEntity(String bundleName, String moduleName, Bundle launchOptions) {
        this.bundleName = bundleName;
        this.moduleName = moduleName;
        this.launchOptions = launchOptions;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
