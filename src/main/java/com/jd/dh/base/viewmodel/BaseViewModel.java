/*
 * Base for the app's view models, giving each one the application context, read when the model is
 * constructed.
 */
package com.jd.dh.base.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.jd.dh.app.DoctorHelperApplication;

public abstract class BaseViewModel extends ViewModel {
    protected Context mContext;

    public BaseViewModel() {
        mContext = DoctorHelperApplication.context();
    }
}
