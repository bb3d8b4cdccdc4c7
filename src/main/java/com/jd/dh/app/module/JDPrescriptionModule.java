/*
 * Bridges prescription actions from React Native. After a submission it clears the local draft and
 * posts a submit event; reopening posts a reopen event carrying the parsed lock id. Adding or
 * editing a medicine entry runs through PrescriptionManager on the pouch screen, which then emits
 * refreshRpList to JS. Events go to the default EventBus, so every registered subscriber sees
 * them, and the doctor title and device id go back through callbacks.
 */
package com.jd.dh.app.module;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.cache.RxDraftCache;
import com.jd.dh.app.ui.prescription.activity.PrescriptionPouchActivity;
import com.jd.dh.app.ui.prescription.common.PrescriptionManager;
import com.jd.dh.app.ui.prescription.common.RpAddListener;
import com.jd.dh.app.ui.prescription.common.RpEditListener;
import com.jd.dh.app.utils.DeviceUtil;
import com.jd.dh.app.utils.eventBus.PrescriptionReopenEvent;
import com.jd.dh.app.utils.eventBus.PrescriptionSubmitEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.UUID;

public class JDPrescriptionModule extends ReactContextBaseJavaModule {

    public JDPrescriptionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JDPrescriptionModule";
    }


    @ReactMethod
    public void submitPrescriptionSuccess(String id) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Long.parseLong throws on a non-numeric id, and then the submit event below is not
            // posted.
            new RxDraftCache(activity).cleanRxDraft(Long.parseLong(id));
        }
        // Posted even when no activity is current, in which case the draft is left in place.
        EventBus.getDefault().post(new PrescriptionSubmitEvent(0));
    }

    @ReactMethod
    public void reopenPrescription(String lockId) {
        if (!TextUtils.isEmpty(lockId)) {
            try {
                long id = Long.parseLong(lockId);
                EventBus.getDefault().post(new PrescriptionReopenEvent(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void navigateToMedicineSearchPage(String prescriptionNumber, @Nullable String prescriptionId, String prescriptionName) {
        Activity activity = getCurrentActivity();
        if (activity instanceof PrescriptionPouchActivity) {
            // prescriptionNumber and prescriptionName must both be numeric strings, since each is
            // parsed to a long.
            PrescriptionManager.getInstance().addRp((PrescriptionPouchActivity) activity,
                    Long.parseLong(prescriptionNumber),
                    prescriptionId,
                    Long.parseLong(prescriptionName),
                    new RpAddListener() {
                        @Override
                        public void onSucceed() {
                            // Each refresh carries a new random UUID, so two refreshes in a row
                            // send different values.
                            getReactApplicationContext()
                                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("refreshRpList", UUID.randomUUID().toString());
                        }
                    });
        }
    }

    @ReactMethod
    public void navigateToEditMedicinePage(ReadableMap map) {
        Activity activity = getCurrentActivity();
        if (activity instanceof PrescriptionPouchActivity) {
            ReadableNativeMap readableNativeMap = (ReadableNativeMap) map;
            // JS numbers arrive as doubles, so rxId is read with getDouble and cut to a long. For
            // example, 12345.0 becomes 12345 and is stored back as "12345" over the double that
            // toHashMap produced.
            long rpId = (long) readableNativeMap.getDouble("rxId");
            HashMap<String, Object> stringObjectHashMap = readableNativeMap.toHashMap();
            stringObjectHashMap.put("rxId", rpId + "");
            PrescriptionManager.getInstance().editRp((PrescriptionPouchActivity) activity,
                    stringObjectHashMap,
                    new RpEditListener() {
                        @Override
                        public void onSucceed() {
                            getReactApplicationContext()
                                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("refreshRpList", UUID.randomUUID().toString());
                        }
                    });
        }
    }

    @ReactMethod
    public void getDoctorTitleId(Callback callback) {
        // Needs Contants.docInfo to be set before JS calls this; titleId is sent as a string.
        callback.invoke(Contants.docInfo.titleId + "");
    }

    @ReactMethod
    public void getDeviceId(Callback callback) {
        callback.invoke(DeviceUtil.getDeviceId());
    }
}
