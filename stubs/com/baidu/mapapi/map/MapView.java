/*
 * 替身 (stand-in) for the map vendor's map view, a renderer that is not rebuilt here:
 * a plain view that shows the centre the map was moved to.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends TextView {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE8F0E0);
        setText("地图");
    }

    public BaiduMap getMap() {
        return mMap;
    }

    void showCenter(LatLng center) {
        setText("地图中心: " + center.latitude + ", " + center.longitude);
    }
}
