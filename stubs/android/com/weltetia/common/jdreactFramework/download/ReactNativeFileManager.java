package com.weltetia.common.jdreactFramework.download;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the JD React Native framework's plugin store: a module's bundle is installed in
 * files/jdreact/<module name> of the app's private storage. Nothing downloads bundles here.
 */
public class ReactNativeFileManager {

    /** The module's installed plugin, or null when it is not installed. */
    public static PluginVersion getPluginDir(Context context, String moduleName) {
        File dir = new File(new File(context.getFilesDir(), "jdreact"), moduleName);
        return dir.isDirectory() ? new PluginVersion(dir.getAbsolutePath()) : null;
    }
}
