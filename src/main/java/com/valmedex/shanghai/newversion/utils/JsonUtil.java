/*
 * Provides the same two conversions as GsonUtils, done with fastjson's static JSON methods.
 */
package com.valmedex.shanghai.newversion.utils;

import com.alibaba.fastjson.JSON;

/**
 * json 转换(fastjson)
 */
public class JsonUtil {

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
