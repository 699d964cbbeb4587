/*
 * Reports device details: the ANDROID_ID setting, a fixed android type string and this app's
 * version name.
 */
package com.valmedex.shanghai.newversion.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.valmedex.shanghai.MyApplication;

/**
 * 设备信息
 */
public class SystemInfoUtils {

    public static String getDeviceId() {
        String deviceId = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID is returned as an empty string instead of null.
        return deviceId == null ? "" : deviceId;
    }

    public static String getDeviceType() {
        return "android";
    }

    public static String getVersionName() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found the version name is an empty string.
            return "";
        }
    }
}
