/*
 * Converts between objects and JSON through one shared Gson instance, which is thread-safe and
 * reused by every call.
 */
package com.valmedex.shanghai.newversion.utils;

import com.google.gson.Gson;

/**
 * json 转换(gson)
 */
public class GsonUtils {
    private static final Gson sGson = new Gson();

    public static String toJsonString(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }
}
