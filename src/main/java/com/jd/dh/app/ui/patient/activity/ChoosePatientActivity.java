/*
 * Hosts the JDReactPatientManagement React Native module as a full-screen page. onCreate writes
 * the loading flags into the launching intent, and getReactEntity then passes the intent extras, a
 * fixed controllerType of 6, the login pin and the device id to the module. getBundlePath points
 * the base activity at the module's downloaded bundle file. Most other framework hooks are
 * answered with empty or fixed values.
 */
package com.jd.dh.app.ui.patient.activity;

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

public class ChoosePatientActivity extends JDReactNativeBasePureActivity {
    public static final String MODULE_NAME = "JDReactPatientManagement";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // react native 加载参数
        getIntent().putExtra("type", 4);
        getIntent().putExtra("forceCheckUpdate", false);
        getIntent().putExtra("forceLoadAfterUpdateCheck", true);
        // The flags are written into the launching intent before the base onCreate runs, so they
        // are already there when it runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the activity still gets an empty bundle, so the three values below are
        // always sent.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Fixed at 6 here. PatientManageOtherPageActivity reads the same key from its intent
        // instead.
        bundle.putInt("controllerType", 6);
        bundle.putString("userPin", LoginSession.getPin());
        bundle.putString("deviceId", DeviceUtil.getDeviceId());
        // The module name is passed twice, apparently as both the component name and the bundle
        // name.
        JDReactModuleEntity entity = new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
        return entity;
    }

    @Override
    public void clearImageMemory() {

    }

    @Override
    public Fragment createMFragement(String modulename) {
        return null;
    }

    @Override
    public void enablePV(boolean enablePV) {

    }

    @Override
    public ReactPackage getReactPackage() {
        return new JDReactPackage();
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
    public boolean isHiden() {
        // Returning true here is the only non-default visibility answer this activity gives.
        return true;
    }
    @Override
    public boolean launchActivityWithOpenapp(String string) {
        return false;
    }

    @Override
    public boolean launchMpage(String string) {
        return false;
    }



    @Override
    public String getBundlePath() {
        PluginVersion pluginVerion = ReactNativeFileManager.getPluginDir(this, MODULE_NAME);
        if (pluginVerion != null && pluginVerion.pluginDir != null) {
            // Yields pluginDir + "/JDReactPatientManagement.jsbundle". If no plugin directory is
            // known, null is returned.
            return pluginVerion.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }
        return null;
    }




    @Override
    public boolean showLoading() {
        return true;
    }
}
