package com.jd.dh.app.ui.prescription.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.ui.prescription.activity.RpDetailActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRpActivity;

import java.util.Map;

/**
 * Opens the native drug screens for the React Native prescription page and tells it when a drug
 * was saved: addRp goes through the drug search to the usage screen, editRp straight to the usage
 * screen. Only the listener of the latest call is kept.
 */
public class PrescriptionManager {

    private static PrescriptionManager instance;

    private RpAddListener addListener;
    private RpEditListener editListener;

    public static synchronized PrescriptionManager getInstance() {
        if (instance == null) {
            instance = new PrescriptionManager();
        }
        return instance;
    }

    public void addRp(Activity activity, long rxId, @Nullable String diagnosis, long doctorTitleId, RpAddListener listener) {
        addListener = listener;
        editListener = null;
        Intent intent = new Intent(activity, SearchRpActivity.class);
        intent.putExtra(SearchRpActivity.REQ_PARAM_RX_ID, rxId);
        intent.putExtra(SearchRpActivity.REQ_PARAM_DIAGNOSIS, diagnosis);
        intent.putExtra(SearchRpActivity.REQ_PARAM_DOCTOR_TITLE_ID, doctorTitleId);
        activity.startActivity(intent);
    }

    /**
     * rp holds the drug line as the page sends it; rxId must be among its entries.
     */
    public void editRp(Activity activity, Map<String, Object> rp, RpEditListener listener) {
        editListener = listener;
        addListener = null;
        Gson gson = new Gson();
        RpEntity rpEntity = gson.fromJson(gson.toJson(rp), RpEntity.class);
        RpDetailActivity.toRpDetailActivityForResult(activity, rpEntity, rpEntity.rxId, 0);
    }

    /**
     * Called by the usage screen after a drug was added or updated.
     */
    public void onRpSaved() {
        if (addListener != null) {
            addListener.onSucceed();
        }
        if (editListener != null) {
            editListener.onSucceed();
        }
        addListener = null;
        editListener = null;
    }
}
