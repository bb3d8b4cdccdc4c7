/*
 * Hosts a React Native screen inside a FrameLayout and lets that screen open PatientRemarkActivity
 * for a patient note. The overrides supply what the base fragment needs to start the module: an
 * entity with the user, device and patient id, fixed launch extras, the package and the bundle
 * file path. initView keeps the ReactRootView and attaches it when the container already exists,
 * and onViewCreated attaches a kept root view to a freshly inflated container. A remark request
 * stores its callback, starts the activity with request code 21 and hands the returned note to
 * that callback in onActivityResult.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.module.JDReactPackage;
import com.jd.dh.app.ui.inquiry.activity.PatientRemarkActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.DeviceUtil;
import com.jd.yz.R;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeFragment;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.io.File;

public class ChattingPatientFileFragment extends JDReactNativeFragment {

    /**
     * Serves as module name, entity name and bundle file name, so getBundlePath resolves to the
     * plugin directory plus "JDReactPatientManagement.jsbundle".
     */
    private static final String MODULE_NAME = "JDReactPatientManagement";

    /**
     * Null until onCreateView runs; initView skips attaching while it is null.
     */
    protected FrameLayout frameRootView;

    /**
     * Outlives the fragment's view, so a rebuilt view can take the same root view back.
     */
    ReactRootView reactRootView;

    private InquiryDetailEntity inquiryDetail;

    /**
     * Only the most recent callback is kept; each startPatientRemarkActivity call replaces it.
     */
    private PatientNoteCallback callback;

    /**
     * The entity goes in the "inquiry_detail" argument, so a fragment that the system recreates
     * still has it. getReactEntity reads it from there.
     */
    public static ChattingPatientFileFragment newInstance(@NonNull InquiryDetailEntity inquiryDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inquiry_detail", inquiryDetail);
        ChattingPatientFileFragment patientFileFragment = new ChattingPatientFileFragment();
        patientFileFragment.setArguments(bundle);
        return patientFileFragment;
    }

    /**
     * The note travels under the key "patiendNote" and the id under "patientId"; the result comes
     * back through onActivityResult.
     */
    public void startPatientRemarkActivity(String patientNote, String patientId, PatientNoteCallback callback) {

        this.callback = callback;

        Intent intent = new Intent(getActivity(), PatientRemarkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patiendNote", patientNote);
        bundle.putString("patientId", patientId);

        intent.putExtras(bundle);

        startActivityForResult(intent, 21);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or any other request code is ignored and the callback is not invoked.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            String returnVal = data.getStringExtra("patientNote");
            if (callback != null) {
                callback.onPatientNoteReturned(returnVal);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frameRootView = (FrameLayout) inflater.inflate(R.layout.chatting_patient_file_fragment, container, false);

        return frameRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view may have only one parent and addView throws if it already has one, so the root
        // view is detached from its old container before joining the new one.
        if (reactRootView != null) {
            if (reactRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) reactRootView.getParent()).removeView(reactRootView);
            }
            frameRootView.addView(reactRootView);
        }

    }

    /**
     * Always puts userPin, deviceId, controllerType 1 and a patientId string; a patient id of 42
     * becomes "42".
     */
    @Override
    protected JDReactModuleEntity getReactEntity() {
        // Reads this fragment's own entity at the moment the React entity is built.
        inquiryDetail = (InquiryDetailEntity) getArguments().getSerializable("inquiry_detail");


        Bundle bundle = new Bundle();
        bundle.putString("userPin", LoginSession.getPin());
        bundle.putString("deviceId", DeviceUtil.getDeviceId());
        bundle.putInt("controllerType", 1);
        // With no entity or no patient the id falls back to "0" instead of failing.
        if (inquiryDetail != null && inquiryDetail.patient != null) {
            bundle.putString("patientId", String.valueOf(inquiryDetail.patient.id));
        } else {
            bundle.putString("patientId", "0");
        }

        return new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
    }

    @Override
    protected Intent getCreateIntent() {
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.putExtra("forceCheckUpdate", false);
        intent.putExtra("forceLoadAfterUpdateCheck", true);
        return intent;
    }

    /**
     * Keeps the root view in every case but adds it only when module name and initial properties
     * are non-empty and the container exists; the two -1 values are MATCH_PARENT for width and
     * height.
     */
    @Override
    public void initView(ReactRootView reactRootView, String netSceneMode, boolean isJoint, String moduleName, String initialProperties) {
        this.reactRootView = reactRootView;
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(initialProperties) && (null !=frameRootView)) {
            frameRootView.addView(this.reactRootView, -1, -1);
        }
    }

    @Override
    public ReactPackage getReactPackage() {
        return new JDReactPackage();
    }

    @Override
    public String getBundlePath() {
        PluginVersion pluginInfo = ReactNativeFileManager.getPluginDir(DoctorHelperApplication.instance, MODULE_NAME);
        // Returns null when no plugin directory is known for the module.
        if (pluginInfo != null && pluginInfo.pluginDir != null) {
            return pluginInfo.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
