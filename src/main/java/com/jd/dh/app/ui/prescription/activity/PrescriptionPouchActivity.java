/*
 * Hosts a React Native page from the JDReactJDDoctorPrescription bundle and picks its route and
 * JSON parameters from the launching intent. onCreate reads the rx id, diagnosis and remarks, and
 * writes extra flags into the intent before super.onCreate. getReactEntity later turns routeName
 * and the intent extras into a bundle holding the route and a "params" JSON string. While alive,
 * the activity listens on the default EventBus. A submit event closes it with RESULT_OK, and a
 * reopen event opens the edit screen for the event's rx id.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactPackage;
import com.google.gson.Gson;
import com.jd.dh.app.api.home.HomeDoctorAuditInfo;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.module.JDReactPackage;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.utils.eventBus.PrescriptionReopenEvent;
import com.jd.dh.app.utils.eventBus.PrescriptionSubmitEvent;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBasePureActivity;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PrescriptionPouchActivity extends JDReactNativeBasePureActivity {

    public static final String REQ_PARAM_RXID = "rx_id";
    public static final String REQ_PARAM_DIAG_ID = "diag_id";
    public static final String REQ_PARAM_LAUNCH_TYPE = "launch_type";

    public static final String REQ_PARAM_DIAGNOSIS = "rx_diagnosis";
    public static final String REQ_PARAM_REMARKS = "rx_remarks";


    /**
     * Sent to the page as launchType. LAUNCH_TYPE_PREVIEW is used when the intent carries no
     * launch type.
     */
    public static final int LAUNCH_TYPE_NORMAL = 0;
    public static final int LAUNCH_TYPE_PREVIEW = 1;
    public static final int LAUNCH_TYPE_REOPEN = 2;

    private long rxId;
    private String diagnosis;
    private String rxRemark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The value is -1 when the caller passed no id, and it is forwarded unchanged as rxId.
        rxId = getIntent().getLongExtra(REQ_PARAM_RXID, -1);
        // These extras are added before super.onCreate, so they are already in the intent whenever
        // the base class reads it during its own onCreate.
        getIntent().putExtra("type", 4);
        diagnosis = getIntent().getStringExtra(REQ_PARAM_DIAGNOSIS);
        rxRemark = getIntent().getStringExtra(REQ_PARAM_REMARKS);
        getIntent().putExtra("forceCheckUpdate", false);
        getIntent().putExtra("forceLoadAfterUpdateCheck", true);
        super.onCreate(savedInstanceState);

        // This registration is paired with unregister in onDestroy. The onEventMainThread handlers
        // are delivered on the main thread, so they may finish the activity or start another one
        // directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public Fragment createMFragement(String s) {
        return null;
    }


    @Override
    public boolean isHiden() {
        return true;
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        Bundle bundle = new Bundle();
        // A missing or unmatched routeName leaves the bundle without a route, and params becomes
        // the empty JSON object "{}".
        String r = getIntent().getStringExtra("routeName");
        Map<String, Object> parMap = new HashMap<String, Object>();
        // Both prescription routes are sent as route "prescription"; only the preview route adds
        // diagnosis, remarks and patient fields. Example: routeName "prescriptionPreview" with no
        // diag id produces params with diagId -1, the rx id, launchType 1 and the patient fields.
        if("prescription".equals(r)
                || "prescriptionPreview".equals(r)){
            bundle.putString("routeName", "prescription");
            parMap.put("diagId", getIntent().getLongExtra(REQ_PARAM_DIAG_ID, -1));
            parMap.put("rxId", rxId);
            parMap.put("launchType", getIntent().getIntExtra(REQ_PARAM_LAUNCH_TYPE, LAUNCH_TYPE_PREVIEW));
            if("prescriptionPreview".equals(r)){
                parMap.put("diagnosis", diagnosis);
                parMap.put("rxRemarks", rxRemark);
                parMap.put("byDiag", getIntent().getBooleanExtra("byDiag", false));
                // The id is sent as a string, so an absent patientId becomes "-1", not a number.
                parMap.put("patientId", "" + getIntent().getLongExtra("patientId", -1));
                parMap.put("patientName", getIntent().getStringExtra("patientName"));
                parMap.put("patientSex", getIntent().getIntExtra("patientSex", 1));
            }
        } else if("consultSummaryPreview".equals(r)){
            bundle.putString("routeName", r);
            parMap.put("byDiag", getIntent().getBooleanExtra("byDiag", false));
            parMap.put("diagId", getIntent().getLongExtra(REQ_PARAM_DIAG_ID, -1));
            parMap.put("rxId", rxId);
        } else if("consultSummary".equals(r)){
            bundle.putString("routeName", r);
            parMap.put("byDiag", getIntent().getBooleanExtra("byDiag", false));
            parMap.put("patientId", "" + getIntent().getLongExtra("patientId", -1));
            parMap.put("patientName", getIntent().getStringExtra("patientName"));
            parMap.put("patientSex", getIntent().getIntExtra("patientSex", 1));
            parMap.put("patientAge", getIntent().getStringExtra("patientAge"));
            parMap.put("diagId", getIntent().getLongExtra(REQ_PARAM_DIAG_ID, -1));
            //--医生信息
            parMap.put("doctorPin", Contants.docInfo.pin);
            parMap.put("doctorName", Contants.docInfo.name);
            parMap.put("doctorTitle", Contants.docInfo.titleName);
            parMap.put("departmentCode", Contants.docInfo.secondDepartmentId);
            parMap.put("departmentName", Contants.docInfo.secondDepartmentName);
        } else if("medicationManage".equals(r)){
            bundle.putString("routeName", r);
            parMap.put("authFlag", getIntent().getBooleanExtra("authFlag", false));
            // This tenant value is fixed and does not depend on the intent.
            parMap.put("tenantType", "POP10331302");
        }

        Gson gson = new Gson();
        // Gson turns the map into one JSON object. The long ids become JSON numbers, and patientId
        // becomes a JSON string.
        String jsonStr = gson.toJson(parMap);
        bundle.putString("params", jsonStr);
        return new JDReactModuleEntity("JDReactJDDoctorPrescription", "JDReactJDDoctorPrescription", bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new JDReactPackage();
    }

    @Override
    public void enablePV(boolean b) {

    }

    @Override
    public boolean launchActivityWithOpenapp(String s) {
        return false;
    }

    @Override
    public boolean launchMpage(String s) {
        return false;
    }

    /**
     * Reports success with RESULT_OK to the caller, then closes the page.
     */
    public void onEventMainThread(PrescriptionSubmitEvent event){
        ToastUtils.show(this, "开方成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Starts the edit screen for the event's rx id and leaves this activity open.
     */
    public void onEventMainThread(PrescriptionReopenEvent event){
        PrescriptionEditActivity.gotoReopenPrescription(this, event.rxId);
    }

    /**
     * Returns true only when audit info exists for the current login pin and its rxAuth equals 1;
     * a missing record counts as no authority.
     */
    public boolean hasRxAuth() {
        HomeDoctorAuditInfo info = DoctorInfoManager.getInstance().getDoctorAudit(this, LoginSession.getPin());
        if (info != null && info.rxAuth == 1) {
            return true;
        }
        return false;
    }

    @Override
    public String getBundlePath() {
        // Returns null when no plugin directory is known for the module. Otherwise it returns that
        // directory joined with the bundle file name.
        PluginVersion splashPlugin = ReactNativeFileManager.getPluginDir(this, "JDReactJDDoctorPrescription");
        if(splashPlugin == null || splashPlugin.pluginDir == null){
            return null;
        }
        return splashPlugin.pluginDir+File.separator+"JDReactJDDoctorPrescription.jsbundle";
    }

    @Override
    public boolean showLoading() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void clearImageMemory() {

    }


    @Override
    public String getRNTitle() {
        return "";
    }

    @Override
    protected void onDestroy() {
        // The unregister comes after super.onDestroy, so events can still arrive while the base
        // class tears down.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
