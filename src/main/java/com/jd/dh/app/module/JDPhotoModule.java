/*
 * Lets JavaScript pick a photo through the patient-management screen. pickPhoto reads an integer
 * source from the options and passes it to PatientManageOtherPageActivity.uploadPicture. The
 * outcome comes back through PictureCallback to the JS success or error callback. With any other
 * activity on top, neither callback is called.
 */
package com.jd.dh.app.module;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.jd.dh.app.ui.patient.activity.PatientManageOtherPageActivity;

public class JDPhotoModule extends ReactContextBaseJavaModule {

    public JDPhotoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void pickPhoto(ReadableMap options, final Callback successCallback, final Callback errorCallback) {
        Activity topActivity = getCurrentActivity();
        if (topActivity instanceof PatientManageOtherPageActivity) {
            PatientManageOtherPageActivity activity = (PatientManageOtherPageActivity) topActivity;
            // ReadableMap.getInt throws when the options have no source key.
            int source = options.getInt("source");
            activity.uploadPicture(source, new PictureCallback() {
                @Override
                public void onSuccess(String uri) {
                    successCallback.invoke(uri);
                }

                @Override
                public void onError(int code, String msg) {
                    errorCallback.invoke(code, msg);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "JDPhotoModule";
    }


    /**
     * The activity reports a URI on success, or a code and a message on failure, which pickPhoto
     * passes on to JS.
     */
    public interface PictureCallback {
        void onSuccess(String uri);

        void onError(int code, String msg);
    }
}
