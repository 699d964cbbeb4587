/*
 * Wraps runtime permission requests and checks. Results of requestPermissions arrive later in the
 * activity's onRequestPermissionsResult under the same requestCode.
 */
package com.valmedex.shanghai.newversion.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valmedex.shanghai.MyApplication;

/**
 * 运行时权限
 */
public class PermissionUtils {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True only if every listed permission is granted to the application; with no permissions
     * given it returns true.
     */
    public static boolean isHasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApplication.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionGranted(int[] grantResults) {
        // An empty results array counts as not granted; otherwise all results must be granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
