/*
 * Holds app-wide constants and mutable static state: the current doctor's info, the selected
 * inquiry tab and a volatile key, plus a title-code lookup. getDocInfo fills docInfo lazily from
 * SharedPreferences the first time it is null.
 */
package com.jd.dh.app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.mine.DocInfoEntity;

public class Contants {
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    public static final String IMG_HOST = "https://img.example/images/";
    public static volatile String key = "";
    //用户信息
    public static DocInfoEntity docInfo = null;
    //当前接诊Tab
    public static int current_inquiry_tab = 0;

    /**
     * 医生职称类型转为职称名称，未知类型返回空串
     */
    public static String mapDoctorTitle(long titleType) {
        // Only codes 3 to 6 have a title. For example, 5 yields the attending-physician title,
        // while 2 or 7 fall through and return the empty default.
        String ret = "";
        if (3L == titleType) {
            ret = "主任医师";
        } else if (4L == titleType) {
            ret = "副主任医师";
        } else if (5L == titleType) {
            ret = "主治医师";
        } else if (6L == titleType) {
            ret = "住院医师";
        }
        return ret;
    }

    /**
     * 内存中没有时从本地缓存读取用户信息
     */
    public static DocInfoEntity getDocInfo() {
        // The read happens only while docInfo is null, so once it is loaded, later changes to the
        // "DOCTOR_INFO" preferences are not seen here. A missing, empty or malformed JSON string
        // leaves docInfo null, and the read is tried again on the next call.
        if (docInfo == null) {
            SharedPreferences sharedPreferences = DoctorHelperApplication.context()
                    .getSharedPreferences("DOCTOR_INFO", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                String docJson = sharedPreferences.getString("DOCTOR_INFO", null);
                if (!TextUtils.isEmpty(docJson)) {
                    Gson gson = new Gson();
                    try {
                        docInfo = gson.fromJson(docJson, DocInfoEntity.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return docInfo;
    }
}
