/*
 * Persists one prescription draft per session as a JSON string in a named local cache, keyed by
 * the session id's decimal text. Writing a null draft or cleaning stores an empty string, which
 * reads back as null.
 */
package com.jd.dh.app.data.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jd.andcomm.utils.JDLocalCache;
import com.jd.dh.app.api.prescription.RxDraftEntity;

/**
 * 处方草稿缓存
 */
public class RxDraftCache {
    public static final String CACHE_NAME = "rxDraftCache";
    private JDLocalCache draftCache;
    public RxDraftCache(@NonNull Context context) {
        draftCache = new JDLocalCache(context, CACHE_NAME);
    }

    public void putRxDraft(long sessionId, @Nullable RxDraftEntity rxDraftEntity) {
        String json = "";
        if (rxDraftEntity != null) {
            Gson gson = new Gson();
            json = gson.toJson(rxDraftEntity);
        }
        draftCache.putString(String.valueOf(sessionId), json);
    }

    @Nullable
    public RxDraftEntity getRxDraft(long sessionId) {
        // A missing key (default null) and a blanked entry both fail the isEmpty check, so either
        // yields null. Malformed JSON is caught and also returns null rather than throwing.
        String json = draftCache.getString(String.valueOf(sessionId), null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, RxDraftEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void cleanRxDraft(long sessionId) {
        if (draftCache != null) {
            draftCache.putString(String.valueOf(sessionId), "");
        }
    }
}
