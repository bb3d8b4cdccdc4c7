package com.weltetia.common.jdreactFramework.download;

/**
 * Stand-in for the JD React Native framework's HTTP settings: the type of the settings object the
 * app hands to the framework's network plugin.
 */
public class JDReactHttpSetting {
    public abstract static class AbstractJDReactHttpSetting {
    }
}
