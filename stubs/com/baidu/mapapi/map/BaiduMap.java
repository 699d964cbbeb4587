/*
 * 替身 (stand-in) for the map vendor's SDK: the map controller of a MapView.
 */
package com.baidu.mapapi.map;

public class BaiduMap {
    private final MapView mMapView;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapView.showCenter(update.mCenter);
    }
}
