package com.weltetia.common.jdreactFramework.download;

/**
 * Stand-in for the JD React Native framework's installed plugin (a page's JS bundle): the
 * directory it is installed in.
 */
public class PluginVersion {
    public final String pluginDir;

    public PluginVersion(String pluginDir) {
        this.pluginDir = pluginDir;
    }
}
