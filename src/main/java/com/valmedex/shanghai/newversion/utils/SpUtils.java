/*
 * Reads and writes key-value settings in the private preferences file named config, looked up
 * through the application context on each call.
 */
package com.valmedex.shanghai.newversion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmedex.shanghai.MyApplication;

/**
 * 本地配置存储(SharedPreferences), 与 com.valmedex.shanghai.utils.SPUtils 是同一份
 */
public class SpUtils {
    private static final String FILE_NAME = "config";

    /**
     * Every call fetches the preferences again, so no instance is cached here.
     */
    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; the new value is readable at once in this
        // process.
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
