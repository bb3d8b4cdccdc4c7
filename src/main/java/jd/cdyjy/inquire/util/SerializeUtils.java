package jd.cdyjy.inquire.util;

import com.google.gson.Gson;

/**
 * 对象序列化为文本 (for logs).
 */
public class SerializeUtils {

    public static String serialize(Object object) {
        return new Gson().toJson(object);
    }
}
