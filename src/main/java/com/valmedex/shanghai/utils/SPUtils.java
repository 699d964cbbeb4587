/*
 * Forwards each call unchanged to SpUtils, covering boolean and string reads and string writes
 * only.
 */
package com.valmedex.shanghai.utils;

import com.valmedex.shanghai.newversion.utils.SpUtils;

/**
 * 旧版配置存储入口, 与 SpUtils 读写同一份配置
 */
public class SPUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return SpUtils.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return SpUtils.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SpUtils.putString(key, value);
    }
}
