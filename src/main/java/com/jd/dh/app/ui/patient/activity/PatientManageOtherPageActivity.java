/*
 * Hosts the JDReactPatientManagement module for the secondary patient-management pages.
 * PatientManagerFragment opens it with a "controller_type" extra, and getReactEntity forwards that
 * value together with the pin and device id. It also lets the React side pick a picture through
 * UploadPictureProxyActivity. uploadPicture stores a callback and starts that activity with
 * request code 34, and onActivityResult passes the returned "picUrl" to the stored callback when
 * the result code is 35.
 */
package com.jd.dh.app.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactPackage;
import com.jd.dh.app.module.JDPhotoModule;
import com.jd.dh.app.module.JDReactPackage;
import com.jd.dh.app.ui.UploadPictureProxyActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.DeviceUtil;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBasePureActivity;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.io.File;

public class PatientManageOtherPageActivity extends JDReactNativeBasePureActivity {
    private static final String MODULE_NAME = "JDReactPatientManagement";
    /**
     * Holds only the callback from the most recent uploadPicture call, so a second call before a
     * result arrives replaces the first.
     */
    private JDPhotoModule.PictureCallback pictureCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // react native 加载参数
        getIntent().putExtra("type", 4);
        getIntent().putExtra("forceCheckUpdate", false);
        getIntent().putExtra("forceLoadAfterUpdateCheck", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Defaults to 3 when the launcher gave no "controller_type". For example, the fragment
        // passing "5" ends up sending controllerType 5.
        bundle.putInt("controllerType", getIntent().getIntExtra("controller_type", 3));
        bundle.putString("userPin", LoginSession.getPin());
        bundle.putString("deviceId", DeviceUtil.getDeviceId());
        JDReactModuleEntity entity = new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
        return entity;
    }

    //调用原生上传图片
    public void uploadPicture(int controllerType,JDPhotoModule.PictureCallback callback){
        // Stored before the launch because the result comes back asynchronously in
        // onActivityResult.
        pictureCallback = callback;
        Intent intent = new Intent(PatientManageOtherPageActivity.this, UploadPictureProxyActivity.class);
        intent.putExtra("type", controllerType);
        // Request code 34 is the value onActivityResult checks for.
        startActivityForResult(intent, 34);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other outcomes, such as a cancelled picker that returns a different code, never reach
        // the callback, so the React side gets no reply in those cases.
        if (34 == requestCode && 35 == resultCode) {
            String picUrl = data.getStringExtra("picUrl");
            // A missing callback simply drops the URL.
            if (pictureCallback != null){
                pictureCallback.onSuccess(picUrl);
            }
        }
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
            // Same lookup as the other patient activities: pluginDir +
            // "/JDReactPatientManagement.jsbundle", or null when no plugin is found.
            return pluginVerion.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }
        return null;
    }


    @Override
    public boolean showLoading() {
        return true;
    }
}
