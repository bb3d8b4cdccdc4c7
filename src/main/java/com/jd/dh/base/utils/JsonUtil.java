/*
 * Thin helpers over org.json that build a one-entry object, parse a string, or add a value. A
 * JSONException is printed rather than thrown.
 */
package com.jd.dh.base.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static JSONObject getJsonObject(String key, Object object) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, object);
        return new JSONObject(map);
    }
    public static JSONObject getJsonObject(String s) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when s is not valid JSON, so callers must check.
        return jsonObject;
    }

    public static JSONObject put(JSONObject jsonObject,String key,Object obj){
        try {
            // putOpt skips the put if key or value is null; the same object comes back for
            // chaining.
            jsonObject.putOpt(key,obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
