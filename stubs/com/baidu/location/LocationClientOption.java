/*
 * 替身 (stand-in) for the map vendor's location SDK: the request options.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean mOpenGps;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public boolean isOpenGps() {
        return mOpenGps;
    }
}
