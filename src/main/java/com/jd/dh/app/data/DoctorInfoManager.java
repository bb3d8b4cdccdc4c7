/*
 * Keeps the logged-in doctor's info and audit info in memory, each backed by its own
 * SharedPreferences file keyed by the MD5 of the doctor pin. A getter returns the in-memory object
 * only when it was loaded or set for the same hashed pin. Otherwise it reloads from the cache, so
 * switching pins swaps the data. Setters update memory first and then write the object as Gson
 * JSON. Both kinds of data share the load, store and hash helpers, which differ only by file name
 * and target type.
 */
package com.jd.dh.app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jd.dh.app.api.home.HomeDoctorAuditInfo;
import com.jd.dh.app.api.mine.DocInfoEntity;

import jd.cdyjy.inquire.util.Md5EncryptUtil;

public class DoctorInfoManager {

    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls produce
     * a single instance.
     */
    @Nullable
    private static DoctorInfoManager managerInstance;
    @Nullable
    private DocInfoEntity doctorInfo;
    @Nullable
    private HomeDoctorAuditInfo doctorAudit;
    /**
     * The hashed pin that doctorInfo belongs to. getDoctorInfo compares against it to decide
     * whether the memory copy can be reused.
     */
    @Nullable
    private String doctorInfoKey;
    @Nullable
    private String doctorAuditKey;

    /**
     * The two kinds of data live in separate preference files but use the same hashed-pin entry
     * keys.
     */
    private static final String DOCTOR_AUDIT_CACHE = "cacheDoctorAudit";
    // 用户数据缓存文件名
    private static final String DOCTOR_INFO_CACHE = "cacheDoctorInfo";

    private DoctorInfoManager() {
    }

    public static synchronized DoctorInfoManager getInstance() {
        if (managerInstance == null) {
            managerInstance = new DoctorInfoManager();
        }
        return managerInstance;
    }

    /**
     * 获取当前登陆的用户数据
     *
     * @param context
     * @param docPin
     * @return
     */
    @Nullable
    public DocInfoEntity getDoctorInfo(@NonNull Context context, @NonNull String docPin) {
        String key = md5DoctorPin(docPin);
        // When hashing fails, the method returns null rather than the memory copy of some other
        // pin.
        if (key == null) {
            return null;
        }
        // doctorInfo is returned only for the pin it was loaded or set for. Another pin reloads
        // its own cache entry.
        if (doctorInfo == null || !key.equals(doctorInfoKey)) {
            // 内存中没有时从缓存读取
            doctorInfo = loadCacheDoctorInfo(context, DOCTOR_INFO_CACHE, key, DocInfoEntity.class);
            // The key is recorded even when the cache had nothing. doctorInfo then stays null, so
            // the next call with the same pin tries the load again.
            doctorInfoKey = key;
        }
        return doctorInfo;
    }

    /**
     * 设置当前登陆的用户数据
     *
     * @param context
     * @param docPin  用户的pin，md5做key
     * @param docInfo 用户的infoEntity
     */
    public void setDoctorInfo(@NonNull Context context, @NonNull String docPin, @NonNull DocInfoEntity docInfo) {
        // The memory copy is replaced before hashing, and the preferences are written only when
        // the pin hashes successfully.
        this.doctorInfo = docInfo;
        String key = md5DoctorPin(docPin);
        this.doctorInfoKey = key;
        if (key != null) {
            setCacheDoctorInfo(context, DOCTOR_INFO_CACHE, key, this.doctorInfo);
        }
    }

    /**
     * The doctor's audit info, kept like the doctor info: in memory, backed by the
     * "cacheDoctorAudit" preferences keyed by the MD5 of the pin.
     */
    @Nullable
    public HomeDoctorAuditInfo getDoctorAudit(@NonNull Context context, @NonNull String docPin) {
        String key = md5DoctorPin(docPin);
        if (key == null) {
            return null;
        }
        // Same reuse rule as getDoctorInfo, tracked by doctorAuditKey instead.
        if (doctorAudit == null || !key.equals(doctorAuditKey)) {
            doctorAudit = loadCacheDoctorInfo(context, DOCTOR_AUDIT_CACHE, key, HomeDoctorAuditInfo.class);
            doctorAuditKey = key;
        }
        return doctorAudit;
    }

    /**
     * A null audit clears the memory and the cached entry.
     */
    public void setDoctorAudit(@NonNull Context context, @NonNull String docPin, @Nullable HomeDoctorAuditInfo audit) {
        this.doctorAudit = audit;
        String key = md5DoctorPin(docPin);
        this.doctorAuditKey = key;
        if (key != null) {
            setCacheDoctorInfo(context, DOCTOR_AUDIT_CACHE, key, audit);
        }
    }

    /**
     * 从缓存获取用户数据
     *
     * @param context
     * @param key
     * @return
     */
    @Nullable
    private <T> T loadCacheDoctorInfo(@NonNull Context context, @NonNull String cacheName, @NonNull String key, @NonNull Class<T> type) {
        // Returns null for a missing entry, for an empty stored string (as written when an entity
        // is cleared), or for JSON that Gson rejects. Parse errors are logged, not thrown.
        SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String docJson = sharedPreferences.getString(key, null);
            if (!TextUtils.isEmpty(docJson)) {
                Gson gson = new Gson();
                try {
                    return gson.fromJson(docJson, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 缓存用户数据
     *
     * @param context
     * @param key
     * @param entity
     */
    private void setCacheDoctorInfo(@NonNull Context context, @NonNull String cacheName, @NonNull String key, Object entity) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // A null entity is stored as an empty string, which loadCacheDoctorInfo treats as no
            // entry, so passing null clears the cached value. apply() writes in the background.
            String json = "";
            if (entity != null) {
                Gson gson = new Gson();
                json = gson.toJson(entity);
            }
            sharedPreferences.edit().putString(key, json).apply();
        }
    }

    /**
     * 用户pin的md5，失败时返回null
     */
    @Nullable
    private String md5DoctorPin(@NonNull String docPin) {
        // Any exception from the hash helper is caught, so callers only see null and skip the
        // cache.
        try {
            return Md5EncryptUtil.md5(docPin);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
