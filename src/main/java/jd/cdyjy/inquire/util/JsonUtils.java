/*
 * Wraps one shared Gson, which reads and writes only fields marked @Expose, behind a lazily
 * created singleton. Each fromJson and toJson call is forwarded to it. Callers go through
 * getInstance() first, because the Gson is only built in the private constructor.
 */
package jd.cdyjy.inquire.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtils {

    private static JsonUtils sInstance;
    private static Gson mGson;

    private JsonUtils() {
        // With excludeFieldsWithoutExposeAnnotation, a model field without @Expose is skipped both
        // ways: it stays at its default on reading and is left out on writing.
        mGson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    public static JsonUtils getInstance() {
        if (sInstance == null) {
            synchronized (JsonUtils.class) {
                sInstance = new JsonUtils();
            }
        }
        return sInstance;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T fromJson(Reader reader, Class<T> classOfT) {
        return mGson.fromJson(reader, classOfT);
    }

    /**
     * Unlike the other overloads, returns null for a null or empty string or a null type instead
     * of passing them to Gson.
     */
    public <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        return mGson.fromJson(json, type);
    }

    public <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T fromJson(JsonElement json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    public <T> T fromJson(Reader json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    /**
     * Parses str as a JSON tree and requires its root to be an object; a root array or primitive
     * makes getAsJsonObject throw IllegalStateException.
     */
    public JsonObject getEl(String str) {
        return new JsonParser().parse(str).getAsJsonObject();
    }

    public String toJson(Object src, Type typeOfSrc) {
        return mGson.toJson(src, typeOfSrc);
    }
}
