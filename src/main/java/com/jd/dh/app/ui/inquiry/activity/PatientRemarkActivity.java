/*
 * Hosts the React Native module JDReactPatientManagement in a pure React activity. onCreate puts
 * launch flags into the intent before the base activity starts. getReactEntity builds the module's
 * initial props from the intent extras plus user and device data. getBundlePath locates the
 * module's bundle file in its plugin directory, and getReactPackage supplies the native package.
 * The remaining hooks return fixed values or do nothing.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactPackage;
import com.jd.dh.app.module.JDReactPackage;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.DeviceUtil;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBasePureActivity;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.io.File;

/**
 * 备注患者
 */
public class PatientRemarkActivity extends JDReactNativeBasePureActivity {

    public static final String MODULE_NAME = "JDReactPatientManagement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are written before super.onCreate so they are already in the intent when
        // the base activity starts. They ask for type 4, no forced update check, and loading after
        // the update check.
        getIntent().putExtra("type", 4);
        getIntent().putExtra("forceCheckUpdate",false);
        getIntent().putExtra("forceLoadAfterUpdateCheck",true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        // Props start from the intent extras, which include the flags put in onCreate, or from an
        // empty Bundle when there are none. controllerType, userPin and deviceId are then written
        // over any extras of the same name.
        Bundle data = getIntent().getExtras();

        if (data == null) {
            data = new Bundle();
        }
        data.putInt("controllerType", 2);
        data.putString("userPin", LoginSession.getPin());
        data.putString("deviceId", DeviceUtil.getDeviceId());
        // The same module name is passed as both the first and the second argument.
        return new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, data);
    }

    @Override
    public boolean showLoading() {
        return true;
    }

    @Override
    public boolean isHiden() {
        return true;
    }

    @Override
    public boolean launchActivityWithOpenapp(String s) {
        return false;
    }

    @Override
    public boolean launchMpage(String s) {
        return false;
    }

    @Override
    public void clearImageMemory() {

    }

    @Override
    public void enablePV(boolean b) {

    }

    @Override
    public ReactPackage getReactPackage() {
        return new JDReactPackage();
    }

    @Override
    public String getBundlePath() {
        // With a plugin directory of /p, the result is /p/JDReactPatientManagement.jsbundle. It is
        // null when no plugin version or directory is found.
        PluginVersion pluginVersion = ReactNativeFileManager.getPluginDir(this, MODULE_NAME);
        if (pluginVersion == null || pluginVersion.pluginDir == null) {
            return null;
        } else {
            return pluginVersion.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }
    }

    @Override
    public String getRNTitle() {
        return "";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public Fragment createMFragement(String s) {
        // No fragment is created for any name; null is always returned.
        return null;
    }
}
