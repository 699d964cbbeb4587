/*
 * 替身 (stand-in) for the map vendor's location SDK (a device service).
 * start() hands on to Android's LocationManager: the last known fix of the GPS provider
 * (when the option opens it) or the network provider, delivered on the main thread.
 * With no fix it delivers a BDLocation with Double.MIN_VALUE coordinates; a client stopped
 * before then delivers nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation bdLocation = new BDLocation();
                Location fix = lastKnown();
                if (fix != null) {
                    bdLocation.setLatitude(fix.getLatitude());
                    bdLocation.setLongitude(fix.getLongitude());
                }
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(bdLocation);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = mOption.isOpenGps() ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
