/*
 * Starts a Baidu location client and returns it so the caller can stop it later.
 */
package com.valmedex.shanghai.newversion.utils;

import android.app.Activity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位
 */
public class LocationUtils {

    /**
     * 开始定位, option 为空时用默认设置(打开GPS)
     */
    public static LocationClient getLocation(Activity activity, LocationClientOption option, BDLocationListener listener) {
        // Uses the application context, so the client does not hold on to the activity.
        LocationClient client = new LocationClient(activity.getApplicationContext());
        // The listener is registered before start so the first location result reaches it.
        client.registerLocationListener(listener);
        if (option == null) {
            option = new LocationClientOption();
            // A caller-supplied option is used exactly as given; GPS is only switched on in the
            // default.
            option.setOpenGps(true);
        }
        client.setLocOption(option);
        client.start();
        return client;
    }
}
