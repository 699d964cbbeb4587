/*
 * Shows a short toast using the application context, so it works without an activity.
 */
package com.valmedex.shanghai.newversion.utils;

import android.widget.Toast;

import com.valmedex.shanghai.MyApplication;

/**
 * 吐司
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
