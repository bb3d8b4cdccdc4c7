/*
 * Hosts the React Native module JDReactJDDoctorMine inside the shared pure React Native base
 * activity. onCreate writes launch options into the intent before the base class starts.
 * getReactEntity passes the doctor's name as the module's initial bundle, and getBundlePath points
 * to the module's downloaded jsbundle file. Most of the remaining overrides return fixed values or
 * do nothing, which turns off those base-class features for this screen.
 */
package com.jd.dh.app.ui.mine.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.module.JDReactPackage;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBasePureActivity;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.io.File;

/**
 * jd react native activity
 *
 */
public class PatientsEvaluationActivity extends JDReactNativeBasePureActivity {

    /**
     * The same string serves as the module name, the entity's second argument and the bundle
     * file's base name.
     */
    private static final String MODULE_NAME = "JDReactJDDoctorMine";

    @Override
    protected void onCreate(Bundle bundle) {
        // These extras are written before super.onCreate so they are already on the intent when
        // the base class runs its creation.
        getIntent().putExtra("type", 4);
        getIntent().putExtra("forceCheckUpdate", false);
        getIntent().putExtra("forceLoadAfterUpdateCheck", true);
        super.onCreate(bundle);
    }


    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        Bundle bundle = new Bundle();
        // TextUtils.isEmpty is true for null and for "", so either case sends "-".
        // Contants.docInfo itself must be non-null here.
        bundle.putString("doctorName",TextUtils.isEmpty(Contants.docInfo.name)?"-":Contants.docInfo.name);
        return new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new JDReactPackage();
    }

    @Override
    public String getBundlePath() {
        // Example: a pluginDir of "d" gives "d" + File.separator + "JDReactJDDoctorMine.jsbundle".
        // When no plugin version or directory is known, the method returns null.
        PluginVersion pluginVersion = ReactNativeFileManager.getPluginDir(this, MODULE_NAME);
        if (pluginVersion != null && pluginVersion.pluginDir != null) {
            return pluginVersion.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }
        return null;
    }

    @Override
    public String getRNTitle() {
        return "";
    }

    @Override
    public boolean isHiden() {
        return true;
    }

    @Override
    public Fragment createMFragement(String moduleID) {
        return null;
    }

    @Override
    public void enablePV(boolean b) {

    }

    @Override
    public boolean launchMpage(String url) {
        return false;
    }

    @Override
    public void clearImageMemory() {

    }

    @Override
    public boolean launchActivityWithOpenapp(String url) {
        return false;
    }

    @Override
    public boolean showLoading() {
        return false;
    }
}
