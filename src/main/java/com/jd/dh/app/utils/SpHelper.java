package com.jd.dh.app.utils;

import com.jd.andcomm.utils.AppUserDefault;
import com.jd.dh.app.DoctorHelperApplication;

/**
 * The app's default key-value store, {@link AppUserDefault}.
 */
public class SpHelper {

    public static AppUserDefault defaultSp() {
        return AppUserDefault.defaultUser(DoctorHelperApplication.context());
    }
}
