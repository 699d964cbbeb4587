/*
 * 替身 (stand-in) for the map vendor's SDK: a change of the map's status (here: its centre).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng mCenter;

    MapStatusUpdate(LatLng center) {
        mCenter = center;
    }
}
