/*
 * 替身 (stand-in) for the map vendor's location SDK (device location), which no registry here serves.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
