/*
 * Error logging through android.util.Log; a null message is logged as the text null.
 */
package com.valmedex.shanghai.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
